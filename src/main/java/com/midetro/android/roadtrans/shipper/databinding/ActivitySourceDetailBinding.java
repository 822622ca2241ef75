/*
 * Binds one CargoInfo record and its SourceDetailActivity to a layout of sixteen TextViews, a
 * detailLayout section and an edit and a delete button. The static bind checks the root's layout
 * tag, and the constructor collects the twenty views and schedules a full bind. setActivity and
 * setSourceDetail store their value, set a dirty bit and request a rebind. executeBindings then
 * uses the activity for both click listeners and for detailLayout's visibility, based on its
 * ownSource field, and uses the record for every text.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.midetro.android.roadtrans.shipper.R;

public class ActivitySourceDetailBinding extends ViewDataBinding {

    /**
     * Both tables are null: there are no included binding layouts and no views registered only by
     * id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * textViewN holds slot N of the bindings array; slots 1 to 16 are text views.
     */
    private final android.widget.TextView textView1;
    private final android.widget.TextView textView10;
    private final android.widget.TextView textView11;
    private final android.widget.TextView textView12;
    private final android.widget.TextView textView13;
    private final android.widget.TextView textView14;
    private final android.widget.TextView textView15;
    private final android.widget.TextView textView16;
    /**
     * Slot 17 is the section shown only when activity.ownSource is true; otherwise it is GONE.
     */
    private final android.widget.LinearLayout detailLayout;
    /**
     * Slots 18 and 19 hold the buttons, whose listeners track the activity, not the record.
     */
    private final android.support.v7.widget.AppCompatButton editButton;
    private final android.support.v7.widget.AppCompatButton deleteButton;
    private final android.widget.TextView textView2;
    private final android.widget.TextView textView3;
    private final android.widget.TextView textView4;
    private final android.widget.TextView textView5;
    private final android.widget.TextView textView6;
    private final android.widget.TextView textView7;
    private final android.widget.TextView textView8;
    private final android.widget.TextView textView9;
    // variables
    private com.midetro.android.roadtrans.shipper.activity.inland.SourceDetailActivity mActivity;
    /**
     * A null record clears the plain texts, while the weight view still shows "null" followed by
     * the ton suffix.
     */
    private com.midetro.android.roadtrans.shipper.deal.CargoInfo mSourceDetail;
    // listeners
    private OnClickListenerImpl mActivityOnEditClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mActivityOnDeleteClickAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 is the activity, 0x2 the record and 0x4 a full invalidation. The initial -1 keeps
     * hasPendingBindings true until invalidateAll sets the value to 0x4.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings yields a 20-entry array indexed by binding tag, from 0 for the root to 19 for
     * the delete button. A mismatched view type throws ClassCastException at the cast.
     */
    public ActivitySourceDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is set to null after it is held in its field.
        this.rootLayout.setTag(null);
        this.textView1 = (android.widget.TextView) bindings[1];
        this.textView1.setTag(null);
        this.textView10 = (android.widget.TextView) bindings[10];
        this.textView10.setTag(null);
        this.textView11 = (android.widget.TextView) bindings[11];
        this.textView11.setTag(null);
        this.textView12 = (android.widget.TextView) bindings[12];
        this.textView12.setTag(null);
        this.textView13 = (android.widget.TextView) bindings[13];
        this.textView13.setTag(null);
        this.textView14 = (android.widget.TextView) bindings[14];
        this.textView14.setTag(null);
        this.textView15 = (android.widget.TextView) bindings[15];
        this.textView15.setTag(null);
        this.textView16 = (android.widget.TextView) bindings[16];
        this.textView16.setTag(null);
        this.detailLayout = (android.widget.LinearLayout) bindings[17];
        this.detailLayout.setTag(null);
        this.editButton = (android.support.v7.widget.AppCompatButton) bindings[18];
        this.editButton.setTag(null);
        this.deleteButton = (android.support.v7.widget.AppCompatButton) bindings[19];
        this.deleteButton.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[2];
        this.textView2.setTag(null);
        this.textView3 = (android.widget.TextView) bindings[3];
        this.textView3.setTag(null);
        this.textView4 = (android.widget.TextView) bindings[4];
        this.textView4.setTag(null);
        this.textView5 = (android.widget.TextView) bindings[5];
        this.textView5.setTag(null);
        this.textView6 = (android.widget.TextView) bindings[6];
        this.textView6.setTag(null);
        this.textView7 = (android.widget.TextView) bindings[7];
        this.textView7.setTag(null);
        this.textView8 = (android.widget.TextView) bindings[8];
        this.textView8.setTag(null);
        this.textView9 = (android.widget.TextView) bindings[9];
        this.textView9.setTag(null);
        // Attaches the binding to the root, then queues the first complete pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x4 matches both branch masks (0x5 and 0x6), so the next pass recomputes visibility,
     * listeners and all sixteen texts.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports any bit that is still set after a setter or invalidateAll and before executeBindings
     * clears it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 goes to setActivity and id 6 to setSourceDetail, and both return true; any other id
     * returns false with no effect. A value of the wrong class throws ClassCastException in the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((com.midetro.android.roadtrans.shipper.activity.inland.SourceDetailActivity) variable);
        } else if (6 == variableId) {
            setSourceDetail((com.midetro.android.roadtrans.shipper.deal.CargoInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1. Since 0x1 & 0x6 = 0, only visibility and listeners are recomputed on the next
     * pass.
     */
    public void setActivity(com.midetro.android.roadtrans.shipper.activity.inland.SourceDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Sets bit 0x2. Since 0x2 & 0x5 = 0, only the texts are recomputed on the next pass.
     */
    public void setSourceDetail(com.midetro.android.roadtrans.shipper.deal.CargoInfo SourceDetail) {
        this.mSourceDetail = SourceDetail;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * The super constructor received 0 watched fields, so nothing reaches this method that could
     * mark the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Applies the pending changes in two phases: it computes values for each matching mask, then
     * writes them to the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits inside one lock keeps a bit set during this pass for the
        // following pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String activityWeightResourcesStringSuffixTonText = null;
        java.lang.String sourceDetailWeight = null;
        java.lang.String sourceDetailAdder = null;
        java.lang.String sourceDetailCodeStartCity = null;
        java.lang.String sourceDetailMsgTime = null;
        com.midetro.android.roadtrans.shipper.activity.inland.SourceDetailActivity activity = mActivity;
        boolean activityIsOwner = false;
        int activityIsOwnerAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        java.lang.String sourceDetailCodeEndCity = null;
        java.lang.String sourceDetailVesselType = null;
        com.midetro.android.roadtrans.shipper.deal.CargoInfo sourceDetail = mSourceDetail;
        java.lang.String sourceDetailLinker = null;
        java.lang.String sourceDetailRemark = null;
        java.lang.String sourceDetailIntendPrice = null;
        java.lang.String sourceDetailDueTime = null;
        java.lang.String sourceDetailShipTime = null;
        java.lang.String sourceDetailCodePublisher = null;
        java.lang.String sourceDetailContactNo = null;
        java.lang.String sourceDetailCargomark = null;
        android.view.View.OnClickListener activityOnEditClickAndroidViewViewOnClickListener = null;
        java.lang.String sourceDetailValidUntil = null;
        java.lang.String sourceDetailCargoUnit = null;
        android.view.View.OnClickListener activityOnDeleteClickAndroidViewViewOnClickListener = null;

        // The activity branch runs for bit 0x1 or 0x4.
        if ((dirtyFlags & 0x5L) != 0) {



            // activityIsOwner is filled from ownSource, not from an isOwner field. With a null
            // activity it stays false, so detailLayout is hidden and both listener locals stay
            // null.
            if (activity != null) {
                // read activity.ownSource
                activityIsOwner = activity.ownSource;
                // read activity.onEditClick()
                activityOnEditClickAndroidViewViewOnClickListener = (((mActivityOnEditClickAndroidViewViewOnClickListener == null) ? (mActivityOnEditClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnEditClickAndroidViewViewOnClickListener).setValue(activity));
                // read activity.onDeleteClick()
                activityOnDeleteClickAndroidViewViewOnClickListener = (((mActivityOnDeleteClickAndroidViewViewOnClickListener == null) ? (mActivityOnDeleteClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActivityOnDeleteClickAndroidViewViewOnClickListener).setValue(activity));
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(activityIsOwner) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read activity.isOwner ? View.VISIBLE : View.GONE
                activityIsOwnerAndroidViewViewGONEAndroidViewViewVISIBLE = ((activityIsOwner) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The record branch runs for bit 0x2 or 0x4. The weight text is built with textView3's
        // resources, so a weight of "25" becomes "25" followed by the suffix_ton_text string.
        if ((dirtyFlags & 0x6L) != 0) {


            // Every getter below runs only for a non-null record; otherwise all the text locals
            // stay null.
            if (sourceDetail != null) {
                // read sourceDetail.Remark
                sourceDetailRemark = sourceDetail.getRemark();
                // read sourceDetail.validUntil
                sourceDetailValidUntil = sourceDetail.getValidUntil();
                // read sourceDetail.CodeStartCity
                sourceDetailCodeStartCity = sourceDetail.getCodeStartCity();
                // read sourceDetail.linker
                sourceDetailLinker = sourceDetail.getLinker();
                // read sourceDetail.cargomark
                sourceDetailCargomark = sourceDetail.getCargomark();
                // read sourceDetail.DueTime
                sourceDetailDueTime = sourceDetail.getDueTime();
                // read sourceDetail.CargoUnit
                sourceDetailCargoUnit = sourceDetail.getCargoUnit();
                // read sourceDetail.CodePublisher
                sourceDetailCodePublisher = sourceDetail.getCodePublisher();
                // read sourceDetail.ContactNo
                sourceDetailContactNo = sourceDetail.getContactNo();
                // read sourceDetail.VesselType
                sourceDetailVesselType = sourceDetail.getVesselType();
                // read sourceDetail.CodeEndCity
                sourceDetailCodeEndCity = sourceDetail.getCodeEndCity();
                // read sourceDetail.IntendPrice
                sourceDetailIntendPrice = sourceDetail.getIntendPrice();
                // read sourceDetail.MsgTime
                sourceDetailMsgTime = sourceDetail.getMsgTime();
                // read sourceDetail.ShipTime
                sourceDetailShipTime = sourceDetail.getShipTime();
                // read sourceDetail.weight
                sourceDetailWeight = sourceDetail.getWeight();
                // read sourceDetail.adder
                sourceDetailAdder = sourceDetail.getAdder();
            }


            // read (sourceDetail.weight + @string/suffix_ton_text)
            activityWeightResourcesStringSuffixTonText = (sourceDetailWeight) + (textView3.getResources().getString(R.string.suffix_ton_text));
        }
        // The texts are rewritten through TextViewBindingAdapter.setText only when the record or
        // everything changed.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView1, sourceDetailCargomark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView10, sourceDetailDueTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView11, sourceDetailIntendPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView12, sourceDetailAdder);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView13, sourceDetailRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView14, sourceDetailCodePublisher);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView15, sourceDetailLinker);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView16, sourceDetailContactNo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, sourceDetailMsgTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, activityWeightResourcesStringSuffixTonText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, sourceDetailValidUntil);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView5, sourceDetailVesselType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView6, sourceDetailCargoUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView7, sourceDetailCodeStartCity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView8, sourceDetailCodeEndCity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView9, sourceDetailShipTime);
        }
        // Writing null listeners here, after setActivity(null), removes any handlers set earlier.
        if ((dirtyFlags & 0x5L) != 0) {

            this.detailLayout.setVisibility(activityIsOwnerAndroidViewViewGONEAndroidViewViewVISIBLE);
            this.editButton.setOnClickListener(activityOnEditClickAndroidViewViewOnClickListener);
            this.deleteButton.setOnClickListener(activityOnDeleteClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Activity that receives edit clicks, assigned by setValue.
         */
        private com.midetro.android.roadtrans.shipper.activity.inland.SourceDetailActivity value;
        /**
         * Returns null for a null activity and this object otherwise, matching the null check that
         * guards the calls in executeBindings.
         */
        public OnClickListenerImpl setValue(com.midetro.android.roadtrans.shipper.activity.inland.SourceDetailActivity value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because the object is attached to the button only when
            // setValue returned it.
            this.value.onEditClick(arg0); 
        }
    }
    /**
     * Same shape as OnClickListenerImpl but forwards clicks to onDeleteClick, and it is cached in
     * its own field.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.midetro.android.roadtrans.shipper.activity.inland.SourceDetailActivity value;
        public OnClickListenerImpl1 setValue(com.midetro.android.roadtrans.shipper.activity.inland.SourceDetailActivity value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDeleteClick(arg0); 
        }
    }

    /**
     * Only a root tagged "layout/activity_source_detail_0" is accepted; any other tag, including
     * null, throws RuntimeException before any view is looked up.
     */
    public static ActivitySourceDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_source_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySourceDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): sourceDetail
        flag 2 (0x4L): null
    flag mapping end*/
}
