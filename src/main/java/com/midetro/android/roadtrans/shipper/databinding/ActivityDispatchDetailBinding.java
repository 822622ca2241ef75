/*
 * Binds a dispatch-detail screen to two inputs, a DeliveryStatusHelper presenter and a BillItem
 * detail, and turns the confirm and cancel buttons into calls on the presenter. Each setter stores
 * its variable, sets a bit in the shared mDirtyFlags word under a lock and requests a rebind.
 * executeBindings later snapshots and clears that word and refreshes only the view groups whose
 * inputs were marked. Bit 0x1 marks the presenter, 0x2 the detail and 0x4 a full invalidation,
 * which the constructor triggers so the first pass writes every view and attaches both click
 * listeners.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.view.View;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.BillItem;
import com.midetro.android.roadtrans.shipper.quotes.DeliveryStatusHelper;

public class ActivityDispatchDetailBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    /**
     * Both tables stay null: no included layouts and no extra id-only views are passed to
     * mapBindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * Each view field is read once in the constructor from a fixed slot of the mapBindings array.
     * Slot order does not follow field order: fieldOneText is slot 2 while fieldTwoText is slot
     * 20, so a layout change must keep these indices matched.
     */
    private final android.widget.TextView titleText;
    private final android.widget.LinearLayout sectionOneLayout;
    private final android.widget.TextView sectionOneText;
    private final android.widget.TextView sectionOneValue;
    private final android.widget.LinearLayout sectionTwoLayout;
    private final android.widget.TextView sectionTwoLabel;
    private final android.widget.TextView sectionTwoText;
    private final android.widget.LinearLayout sectionThreeLayout;
    private final android.widget.TextView sectionThreeLabel;
    private final android.widget.TextView sectionThreeText;
    private final android.widget.LinearLayout sectionFourLayout;
    private final android.widget.TextView fieldOneText;
    private final android.widget.TextView fieldTwoText;
    private final android.widget.TextView fieldThreeText;
    private final android.widget.TextView fieldFourText;
    private final android.widget.TextView cardStateLabel;
    private final android.widget.TextView cardStateText;
    private final android.widget.TextView preferentialStateText;
    private final android.widget.TextView fieldSevenText;
    private final android.widget.TextView fieldEightText;
    private final android.widget.TextView fieldNineText;
    private final android.widget.TextView fieldTenText;
    /**
     * photoOne is bound with bindProgress, while photoTwo to photoFour are bound with
     * bindNodeProgress using node indices 0, 1 and 2.
     */
    private final android.widget.ImageView photoOne;
    private final android.widget.TextView carrierText;
    private final android.support.v7.widget.AppCompatButton confirmButton;
    /**
     * confirmButton and cancelButton are the only views given click listeners, and their
     * visibility is driven by the presenter's action state.
     */
    private final android.support.v7.widget.AppCompatButton cancelButton;
    private final android.widget.ImageView photoTwo;
    private final android.widget.ImageView photoThree;
    private final android.widget.ImageView photoFour;
    /**
     * These three labels get their text colour from the presenter's progress step. statusTwoText
     * follows the test step == 2 and statusThreeText the test step >= 1.
     */
    private final android.widget.TextView statusOneText;
    private final android.widget.TextView statusThreeText;
    private final android.widget.TextView statusTwoText;
    // variables
    private DeliveryStatusHelper mPresenter;
    /**
     * Both variables are copied into locals once per executeBindings pass and once per click.
     * Either may be null, in which case its getters are skipped and the defaults stay.
     */
    private BillItem mDetail;
    // listeners
    private final OnClickListener mCallback2;
    /**
     * Ids 1 and 2 are the sourceId values later passed to _internalCallbackOnClick: 1 goes to the
     * confirm button and 2 to the cancel button, as attached in executeBindings.
     */
    private final OnClickListener mCallback1;

    public ActivityDispatchDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 33 is the number of bound view slots, indices 0 to 32, and each slot is cast to its
        // widget type below.
        final Object[] bindings = mapBindings(bindingComponent, root, 33        , sIncludes, sViewsWithIds);
        this.rootLayout =(android.widget.LinearLayout) bindings[0];
        // The tag is cleared once the view has been captured. setRootTag then records this binding
        // on the root view.
        this.rootLayout.setTag(null);
        this.titleText =(android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.sectionOneLayout =(android.widget.LinearLayout) bindings[10];
        this.sectionOneLayout.setTag(null);
        this.sectionOneText =(android.widget.TextView) bindings[11];
        this.sectionOneText.setTag(null);
        this.sectionOneValue =(android.widget.TextView) bindings[12];
        this.sectionOneValue.setTag(null);
        this.sectionTwoLayout =(android.widget.LinearLayout) bindings[13];
        this.sectionTwoLayout.setTag(null);
        this.sectionTwoLabel =(android.widget.TextView) bindings[14];
        this.sectionTwoLabel.setTag(null);
        this.sectionTwoText =(android.widget.TextView) bindings[15];
        this.sectionTwoText.setTag(null);
        this.sectionThreeLayout =(android.widget.LinearLayout) bindings[16];
        this.sectionThreeLayout.setTag(null);
        this.sectionThreeLabel =(android.widget.TextView) bindings[17];
        this.sectionThreeLabel.setTag(null);
        this.sectionThreeText =(android.widget.TextView) bindings[18];
        this.sectionThreeText.setTag(null);
        this.sectionFourLayout =(android.widget.LinearLayout) bindings[19];
        this.sectionFourLayout.setTag(null);
        this.fieldOneText =(android.widget.TextView) bindings[2];
        this.fieldOneText.setTag(null);
        this.fieldTwoText =(android.widget.TextView) bindings[20];
        this.fieldTwoText.setTag(null);
        this.fieldThreeText =(android.widget.TextView) bindings[21];
        this.fieldThreeText.setTag(null);
        this.fieldFourText =(android.widget.TextView) bindings[22];
        this.fieldFourText.setTag(null);
        this.cardStateLabel =(android.widget.TextView) bindings[23];
        this.cardStateLabel.setTag(null);
        this.cardStateText =(android.widget.TextView) bindings[24];
        this.cardStateText.setTag(null);
        this.preferentialStateText =(android.widget.TextView) bindings[25];
        this.preferentialStateText.setTag(null);
        this.fieldSevenText =(android.widget.TextView) bindings[26];
        this.fieldSevenText.setTag(null);
        this.fieldEightText =(android.widget.TextView) bindings[27];
        this.fieldEightText.setTag(null);
        this.fieldNineText =(android.widget.TextView) bindings[28];
        this.fieldNineText.setTag(null);
        this.fieldTenText =(android.widget.TextView) bindings[29];
        this.fieldTenText.setTag(null);
        this.photoOne =(android.widget.ImageView) bindings[3];
        this.photoOne.setTag(null);
        this.carrierText =(android.widget.TextView) bindings[30];
        this.carrierText.setTag(null);
        this.confirmButton =(android.support.v7.widget.AppCompatButton) bindings[31];
        this.confirmButton.setTag(null);
        this.cancelButton =(android.support.v7.widget.AppCompatButton) bindings[32];
        this.cancelButton.setTag(null);
        this.photoTwo =(android.widget.ImageView) bindings[4];
        this.photoTwo.setTag(null);
        this.photoThree =(android.widget.ImageView) bindings[5];
        this.photoThree.setTag(null);
        this.photoFour =(android.widget.ImageView) bindings[6];
        this.photoFour.setTag(null);
        this.statusOneText =(android.widget.TextView) bindings[7];
        this.statusOneText.setTag(null);
        this.statusThreeText =(android.widget.TextView) bindings[8];
        this.statusThreeText.setTag(null);
        this.statusTwoText =(android.widget.TextView) bindings[9];
        this.statusTwoText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Marks everything dirty (0x4) so the first executeBindings writes all views and attaches
        // the button listeners.
        invalidateAll();
    }

    public static ActivityDispatchDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this layout's marker string is accepted. Any other tag,
        // including null, throws RuntimeException before a binding is built.
        if (!"layout/activity_dispatch_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDispatchDetailBinding(bindingComponent, view);
    }

    /**
     * Replaces the flags with 0x4 rather than ORing it in. That bit alone passes the 0x7, 0x6 and
     * 0x4 masks in executeBindings, so every group of views is refreshed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set, reading the word under the same lock the
     * setters use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by numeric id: 13 goes to setPresenter, 6 to setDetail, and any other id
     * returns false with nothing stored. A wrong object type for a known id makes the cast throw
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setPresenter((DeliveryStatusHelper) variable);
        }
        else if (6 == variableId) {
            setDetail((BillItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which reaches only the 0x7 group: presenter texts, button visibility and
     * status colours. Detail-only texts are left alone. notifyPropertyChanged(13) uses the same id
     * that setVariable accepts.
     */
    public void setPresenter(DeliveryStatusHelper presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which reaches both the 0x6 detail group and the 0x7 group. Status, card state
     * and preferential state come from the detail but are interpreted by the presenter.
     */
    public void setDetail(BillItem detail) {
        this.mDetail = detail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so no field change triggers a rebind; the empty switch
     * falls through to false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock before reading any variable. A setter that runs
     * during this pass then sets a fresh bit and causes another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String detailStatus = null;
        java.lang.String detailFyrStartTime = null;
        java.lang.String detailSectionThreeText = null;
        java.lang.String detailCarrier = null;
        java.lang.String detailTitle = null;
        java.lang.String presenterCardStateText = null;
        java.lang.String detailCardStateLabel = null;
        DeliveryStatusHelper presenter = mPresenter;
        java.lang.String detailAdder = null;
        java.lang.String detailFieldThree = null;
        int presenterProgressStep = 0;
        BillItem detail = mDetail;
        java.lang.String detailFyer = null;
        java.lang.String detailSectionFourConfirm = null;
        java.lang.String detailFieldTen = null;
        java.lang.String detailSectionOneConfirm = null;
        java.lang.String detailFieldSeven = null;
        java.lang.String detailFieldFour = null;
        java.lang.String presenterPreferentialText = null;
        java.lang.String detailFieldNine = null;
        java.lang.String detailFieldOne = null;
        java.lang.String detailFyrEndTime = null;
        java.lang.String detailWeight = null;
        int sectionOneVisibility = 0;
        java.lang.String sectionOneConfirmText = null;
        int sectionTwoVisibility = 0;
        java.lang.String sectionTwoConfirmText = null;
        int sectionThreeVisibility = 0;
        java.lang.String sectionThreeConfirmText = null;
        int sectionFourVisibility = 0;
        java.lang.String sectionFourConfirmText = null;
        java.lang.String weightText = null;
        int confirmButtonVisibility = 0;
        int cancelButtonVisibility = 0;
        int statusOneColor = 0;
        int statusThreeColor = 0;
        int statusTwoColor = 0;

        // Any of the three bits reaches this block. With a null presenter, action state and
        // progress step stay 0, so the confirm button shows, the cancel button hides and
        // statusOneText alone gets the primary colour.
        if ((dirtyFlags & 0x7L) != 0) {
                java.lang.String detailCardState = null;
                java.lang.String detailPreferentialState = null;
                int presenterActionState = 0;

                // On a null detail, detailStatus and both state strings stay null and are still
                // handed to the presenter lookups below.
                if (detail != null) {
                    detailStatus = detail.getStatus();
                    detailPreferentialState = detail.getPreferentialState();
                    detailCardState = detail.getCardState();
                }
                if (presenter != null) {
                    presenterActionState = presenter.getArrivalLevel(detailStatus);
                    presenterProgressStep = presenter.getProgressLevel(detailStatus);
                    presenterPreferentialText = presenter.getPreferentialText(detailPreferentialState);
                    presenterCardStateText = presenter.getCardStateText(detailCardState);
                }

                // action state 0 offers the confirm button, 1 the cancel button
                boolean actionStateConfirm = presenterActionState == 0;
                boolean actionStateCancel = presenterActionState == 1;
                // progress step colours the three status labels
                boolean progressStarted = presenterProgressStep >= 0;
                boolean progressFinished = presenterProgressStep == 2;
                boolean progressAdvanced = presenterProgressStep >= 1;
            if((dirtyFlags & 0x7L) != 0) {
                if(actionStateConfirm) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(actionStateCancel) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(progressStarted) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(progressFinished) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(progressAdvanced) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // Action state 0 shows only confirm, 1 shows only cancel, and any other value, for
                // example 2, hides both buttons.
                confirmButtonVisibility = actionStateConfirm ? android.view.View.VISIBLE : android.view.View.GONE;
                cancelButtonVisibility = actionStateCancel ? android.view.View.VISIBLE : android.view.View.GONE;
                // For example, step 1 makes started and advanced true but finished false, so
                // statusOneText and statusThreeText use colorPrimary while statusTwoText uses
                // tertiary_text_light. Step 2 colours all three, and a negative step colours none.
                statusOneColor = getColorFromResource(statusOneText, progressStarted ? R.color.colorPrimary : android.R.color.tertiary_text_light);
                statusTwoColor = getColorFromResource(statusTwoText, progressFinished ? R.color.colorPrimary : android.R.color.tertiary_text_light);
                statusThreeColor = getColorFromResource(statusThreeText, progressAdvanced ? R.color.colorPrimary : android.R.color.tertiary_text_light);
        }
        // Runs only for the detail bit or a full invalidation, so a presenter-only change leaves
        // these texts untouched. On a null detail every getter is skipped and all values stay
        // null.
        if ((dirtyFlags & 0x6L) != 0) {

                if (detail != null) {
                    detailFyrStartTime = detail.getFyrStartTime();
                    detailSectionThreeText = detail.getSectionThreeText();
                    detailCarrier = detail.getCarrier();
                    detailTitle = detail.getTitle();
                    detailCardStateLabel = detail.getCardStateLabel();
                    detailAdder = detail.getAdder();
                    detailFieldThree = detail.getFieldThree();
                    detailFyer = detail.getFyer();
                    detailSectionFourConfirm = detail.getSectionFourConfirm();
                    detailFieldTen = detail.getFieldTen();
                    detailSectionOneConfirm = detail.getSectionOneConfirm();
                    detailFieldSeven = detail.getFieldSeven();
                    detailFieldFour = detail.getFieldFour();
                    detailFieldNine = detail.getFieldNine();
                    detailFieldOne = detail.getFieldOne();
                    detailFyrEndTime = detail.getFyrEndTime();
                    detailWeight = detail.getWeight();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(detailFyrStartTime != null) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(detailSectionFourConfirm != null) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(detailSectionOneConfirm != null) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(detailFyrEndTime != null) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // each section is shown only when its value is present
                sectionOneVisibility = ((detailSectionOneConfirm) != (null)) ? android.view.View.VISIBLE : android.view.View.GONE;
                // The suffix is appended after a space even when the value is null, which yields a
                // leading "null". The section's GONE visibility hides it in that case. For
                // example, "08:30" gives "08:30 " followed by the suffix_confirm_text string.
                sectionOneConfirmText = detailSectionOneConfirm + " " + sectionOneText.getResources().getString(R.string.suffix_confirm_text);
                // Sections two and three use the start and end times both as their visibility test
                // and as their label text, so each label only appears when its time is set.
                sectionTwoVisibility = ((detailFyrStartTime) != (null)) ? android.view.View.VISIBLE : android.view.View.GONE;
                sectionTwoConfirmText = detailFyrStartTime + " " + sectionTwoLabel.getResources().getString(R.string.suffix_confirm_text);
                sectionThreeVisibility = ((detailFyrEndTime) != (null)) ? android.view.View.VISIBLE : android.view.View.GONE;
                sectionThreeConfirmText = detailFyrEndTime + " " + sectionThreeLabel.getResources().getString(R.string.suffix_confirm_text);
                sectionFourVisibility = ((detailSectionFourConfirm) != (null)) ? android.view.View.VISIBLE : android.view.View.GONE;
                // The fourth section's confirm text goes to fieldTwoText, while the visibility for
                // that section is applied to sectionFourLayout.
                sectionFourConfirmText = detailSectionFourConfirm + " " + fieldTwoText.getResources().getString(R.string.suffix_confirm_text);
                // Weight and unit are joined with no space: a weight of "12" yields "12"
                // immediately followed by suffix_ton_text.
                weightText = detailWeight + fieldEightText.getResources().getString(R.string.suffix_ton_text);
        }

        // Every detail-derived view is written in one batch, null values included, so setting a
        // new detail overwrites all text left from the previous one.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, detailTitle);
            this.sectionOneLayout.setVisibility(sectionOneVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sectionOneText, sectionOneConfirmText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sectionOneValue, detailAdder);
            this.sectionTwoLayout.setVisibility(sectionTwoVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sectionTwoLabel, sectionTwoConfirmText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sectionTwoText, detailFyer);
            this.sectionThreeLayout.setVisibility(sectionThreeVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sectionThreeLabel, sectionThreeConfirmText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sectionThreeText, detailSectionThreeText);
            this.sectionFourLayout.setVisibility(sectionFourVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fieldOneText, detailFieldOne);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fieldTwoText, sectionFourConfirmText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fieldThreeText, detailFieldThree);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fieldFourText, detailFieldFour);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cardStateLabel, detailCardStateLabel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fieldSevenText, detailFieldSeven);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fieldEightText, weightText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fieldNineText, detailFieldNine);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fieldTenText, detailFieldTen);
            // The status string alone drives the image views. bindProgress and bindNodeProgress
            // are called statically, so these lines run even when mPresenter is null.
            com.midetro.android.roadtrans.shipper.quotes.DeliveryStatusHelper.bindProgress(this.photoOne, detailStatus);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.carrierText, detailCarrier);
            // Node indices 0, 1 and 2 are passed as the second argument so the helper can tell
            // which step each image stands for.
            com.midetro.android.roadtrans.shipper.quotes.DeliveryStatusHelper.bindNodeProgress(this.photoTwo, 0, detailStatus);
            com.midetro.android.roadtrans.shipper.quotes.DeliveryStatusHelper.bindNodeProgress(this.photoThree, 1, detailStatus);
            com.midetro.android.roadtrans.shipper.quotes.DeliveryStatusHelper.bindNodeProgress(this.photoFour, 2, detailStatus);
        }
        // These views are written for either variable or a full invalidation because each value
        // combines presenter logic with detail data.
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cardStateText, presenterCardStateText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.preferentialStateText, presenterPreferentialText);
            this.confirmButton.setVisibility(confirmButtonVisibility);
            this.cancelButton.setVisibility(cancelButtonVisibility);
            this.statusOneText.setTextColor(statusOneColor);
            this.statusThreeText.setTextColor(statusThreeColor);
            this.statusTwoText.setTextColor(statusTwoColor);
        }
        // Listeners are attached only on full invalidation, which the constructor sets up. They
        // never need reattaching because they carry no variable state.
        if ((dirtyFlags & 0x4L) != 0) {
            this.confirmButton.setOnClickListener(mCallback1);
            this.cancelButton.setOnClickListener(mCallback2);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches on the listener id. Each case reads mPresenter and mDetail once and does
        // nothing unless both are non-null, so a click before both variables are set is dropped
        // without any feedback.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter
                com.midetro.android.roadtrans.shipper.quotes.DeliveryStatusHelper presenter = mPresenter;
                // detail != null
                boolean detailJavaLangObjectNull = false;
                // detail
                com.midetro.android.roadtrans.shipper.deal.BillItem detail = mDetail;



                detailJavaLangObjectNull = (detail) != (null);
                // presenter != null & detail != null
                boolean PresenterDetailJavaLangObjectNull = (presenter) != (null) && detailJavaLangObjectNull;


                if (PresenterDetailJavaLangObjectNull) {
                    // read detail.classignId
                    int detailBillId = detail.getClassignId();
                    // The confirm button (id 1) calls deliver with the bill id read from
                    // getClassignId.
                    presenter.deliver(detailBillId);
                }
                // The break keeps case 1 from falling into the cancel action.
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter
                com.midetro.android.roadtrans.shipper.quotes.DeliveryStatusHelper presenter = mPresenter;
                // detail != null
                boolean detailJavaLangObjectNull = false;
                // detail
                com.midetro.android.roadtrans.shipper.deal.BillItem detail = mDetail;



                detailJavaLangObjectNull = (detail) != (null);
                // presenter != null & detail != null
                boolean PresenterDetailJavaLangObjectNull = (presenter) != (null) && detailJavaLangObjectNull;


                if (PresenterDetailJavaLangObjectNull) {
                    // read detail.classignId
                    int detailBillId = detail.getClassignId();
                    // The cancel button (id 2) calls arrive with the same id. Which button the
                    // user can reach is decided by the action state in executeBindings, not here.
                    presenter.arrive(detailBillId);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
