/*
 * Binds one VesselIntent and its ShipDetailActivity to a layout of seventeen TextViews, a
 * detailLayout section and an edit and a delete button. The static bind checks the root's layout
 * tag, and the constructor collects the twenty-one views and schedules a full bind. setActivity
 * and setShipDetail store a value, set a dirty bit and request a rebind. In executeBindings, the
 * activity bit drives the listeners of both buttons and whether detailLayout is shown, based on
 * the activity's isOwner field, while the record bit drives every text.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.midetro.android.roadtrans.shipper.R;

public class ActivityShipDetailBinding extends ViewDataBinding {

    /**
     * Both tables are null: there are no included binding layouts and no views registered only by
     * id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * textViewN holds slot N of the bindings array; slots 1 to 17 are text views.
     */
    private final android.widget.TextView textView1;
    private final android.widget.TextView textView10;
    private final android.widget.TextView textView11;
    private final android.widget.TextView textView12;
    private final android.widget.TextView textView13;
    private final android.widget.TextView textView14;
    private final android.widget.TextView textView15;
    private final android.widget.TextView textView16;
    private final android.widget.TextView textView17;
    /**
     * Slot 18 is the section whose visibility follows activity.isOwner: VISIBLE when it is true
     * and GONE otherwise.
     */
    private final android.widget.LinearLayout detailLayout;
    /**
     * Slots 19 and 20 are the edit and delete buttons; their listeners depend only on the
     * activity.
     */
    private final android.support.v7.widget.AppCompatButton editButton;
    private final android.widget.TextView textView2;
    private final android.support.v7.widget.AppCompatButton deleteButton;
    private final android.widget.TextView textView3;
    private final android.widget.TextView textView4;
    private final android.widget.TextView textView5;
    private final android.widget.TextView textView6;
    private final android.widget.TextView textView7;
    private final android.widget.TextView textView8;
    private final android.widget.TextView textView9;
    // variables
    private com.midetro.android.roadtrans.shipper.activity.inland.ShipDetailActivity mActivity;
    /**
     * Record read on each pass that the 0x6 mask admits. When it is null the plain texts are
     * cleared, and the weight view shows "null" followed by the ton suffix.
     */
    private com.midetro.android.roadtrans.shipper.deal.VesselIntent mShipDetail;
    // listeners
    private OnClickListenerImpl mActivityOnEditClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mActivityOnDeleteClickAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 is the activity, 0x2 the record and 0x4 a full invalidation. Starting at -1 marks
     * everything pending until invalidateAll sets the value to 0x4.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings returns a 21-entry array indexed by binding tag, from 0 for the root to 20 for
     * the delete button. A slot of another type makes the cast throw ClassCastException.
     */
    public ActivityShipDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Tags are reset to null once each view is held in its field.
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
        this.textView17 = (android.widget.TextView) bindings[17];
        this.textView17.setTag(null);
        this.detailLayout = (android.widget.LinearLayout) bindings[18];
        this.detailLayout.setTag(null);
        this.editButton = (android.support.v7.widget.AppCompatButton) bindings[19];
        this.editButton.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[2];
        this.textView2.setTag(null);
        this.deleteButton = (android.support.v7.widget.AppCompatButton) bindings[20];
        this.deleteButton.setTag(null);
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
        // Ties the binding to the root view, then schedules the first full pass instead of running
        // it here.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the value to exactly 0x4, which both 0x5 and 0x6 contain, so the next pass recomputes
     * the visibility, both listeners and all seventeen texts.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports any bit left over from a setter or invalidateAll that executeBindings has not yet
     * consumed.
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
     * Id 1 goes to setActivity and id 6 to setShipDetail, and both return true. Other ids return
     * false with no effect. A value of the wrong class throws ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((com.midetro.android.roadtrans.shipper.activity.inland.ShipDetailActivity) variable);
        } else if (6 == variableId) {
            setShipDetail((com.midetro.android.roadtrans.shipper.deal.VesselIntent) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1. Since 0x1 & 0x6 = 0, the next pass skips the texts and only recomputes the
     * detailLayout visibility and the button listeners.
     */
    public void setActivity(com.midetro.android.roadtrans.shipper.activity.inland.ShipDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Sets bit 0x2. Since 0x2 & 0x5 = 0, the next pass rewrites the texts only, and visibility and
     * listeners stay as they were.
     */
    public void setShipDetail(com.midetro.android.roadtrans.shipper.deal.VesselIntent ShipDetail) {
        this.mShipDetail = ShipDetail;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Zero watched fields were passed to the super constructor, so this never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Consumes the pending bits and applies only the branches they select. Values are computed
     * first and written to the views afterwards.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock makes reading and clearing the bits one step, so a concurrent setter's bit
        // survives for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String activityWeightResourcesStringSuffixTonText = null;
        java.lang.String shipDetailRemark = null;
        java.lang.String shipDetailTitle = null;
        java.lang.String shipDetailFhTime = null;
        java.lang.String shipDetailToCity = null;
        com.midetro.android.roadtrans.shipper.activity.inland.ShipDetailActivity activity = mActivity;
        boolean activityIsOwner = false;
        int activityIsOwnerAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        java.lang.String shipDetailLinker = null;
        com.midetro.android.roadtrans.shipper.deal.VesselIntent shipDetail = mShipDetail;
        java.lang.String shipDetailIntendSource = null;
        java.lang.String shipDetailWeight = null;
        java.lang.String shipDetailLinkNo = null;
        java.lang.String shipDetailVesselType = null;
        java.lang.String shipDetailFromCity = null;
        android.view.View.OnClickListener activityOnEditClickAndroidViewViewOnClickListener = null;
        java.lang.String shipDetailIntendPrice = null;
        java.lang.String shipDetailVesselName = null;
        java.lang.String shipDetailVesselNo = null;
        java.lang.String shipDetailMsgTime = null;
        java.lang.String shipDetailCodePublisher = null;
        java.lang.String shipDetailValidUntil = null;
        java.lang.String shipDetailDueTime = null;
        android.view.View.OnClickListener activityOnDeleteClickAndroidViewViewOnClickListener = null;

        // The activity branch runs for bit 0x1 or 0x4.
        if ((dirtyFlags & 0x5L) != 0) {



            // With a null activity, activityIsOwner keeps its false default and both listeners
            // stay null. Example: setActivity(null) hides detailLayout and clears both click
            // handlers.
            if (activity != null) {
                // read activity.isOwner
                activityIsOwner = activity.isOwner;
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
        // The record branch runs for bit 0x2 or 0x4. The weight text is built with textView4's
        // resources, so a weight of "30" becomes "30" followed by the suffix_ton_text string.
        if ((dirtyFlags & 0x6L) != 0) {


            // Every getter below runs only for a non-null record; otherwise all the locals keep
            // their null defaults.
            if (shipDetail != null) {
                // read shipDetail.Remark
                shipDetailRemark = shipDetail.getRemark();
                // read shipDetail.Title
                shipDetailTitle = shipDetail.getTitle();
                // read shipDetail.fhTime
                shipDetailFhTime = shipDetail.getFhTime();
                // read shipDetail.CodeEndCity
                shipDetailToCity = shipDetail.getCodeEndCity();
                // read shipDetail.linker
                shipDetailLinker = shipDetail.getLinker();
                // read shipDetail.IntendSource
                shipDetailIntendSource = shipDetail.getIntendSource();
                // read shipDetail.weight
                shipDetailWeight = shipDetail.getWeight();
                // read shipDetail.LinkNo
                shipDetailLinkNo = shipDetail.getLinkNo();
                // read shipDetail.VesselType
                shipDetailVesselType = shipDetail.getVesselType();
                // read shipDetail.CodeStartCity
                shipDetailFromCity = shipDetail.getCodeStartCity();
                // read shipDetail.IntendPrice
                shipDetailIntendPrice = shipDetail.getIntendPrice();
                // read shipDetail.VesselName
                shipDetailVesselName = shipDetail.getVessel();
                // read shipDetail.VesselNo
                shipDetailVesselNo = shipDetail.getShipType();
                // read shipDetail.MsgTime
                shipDetailMsgTime = shipDetail.getMsgTime();
                // read shipDetail.CodePublisher
                shipDetailCodePublisher = shipDetail.getCodePublisher();
                // read shipDetail.validUntil
                shipDetailValidUntil = shipDetail.getYxq();
                // read shipDetail.DueTime
                shipDetailDueTime = shipDetail.getDueTime();
            }


            // read (shipDetail.weight + @string/suffix_ton_text)
            activityWeightResourcesStringSuffixTonText = (shipDetailWeight) + (textView4.getResources().getString(R.string.suffix_ton_text));
        }
        // Visibility and listeners are written together under the activity mask, so they always
        // reflect the same activity.
        if ((dirtyFlags & 0x5L) != 0) {

            this.detailLayout.setVisibility(activityIsOwnerAndroidViewViewGONEAndroidViewViewVISIBLE);
            this.editButton.setOnClickListener(activityOnEditClickAndroidViewViewOnClickListener);
            this.deleteButton.setOnClickListener(activityOnDeleteClickAndroidViewViewOnClickListener);
        }
        // Each text is written through TextViewBindingAdapter.setText, and only when the record or
        // everything changed.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView1, shipDetailTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView10, shipDetailFhTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView11, shipDetailValidUntil);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView12, shipDetailIntendSource);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView13, shipDetailIntendPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView14, shipDetailDueTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView15, shipDetailRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView16, shipDetailLinker);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView17, shipDetailLinkNo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, shipDetailVesselName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, shipDetailVesselNo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, activityWeightResourcesStringSuffixTonText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView5, shipDetailMsgTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView6, shipDetailToCity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView7, shipDetailVesselType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView8, shipDetailFromCity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView9, shipDetailCodePublisher);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target of edit clicks, assigned by setValue.
         */
        private com.midetro.android.roadtrans.shipper.activity.inland.ShipDetailActivity value;
        /**
         * Returns null for a null activity and this object otherwise, so the caller's result can
         * be passed straight to setOnClickListener.
         */
        public OnClickListenerImpl setValue(com.midetro.android.roadtrans.shipper.activity.inland.ShipDetailActivity value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here: the object is attached only after setValue returned it for a
            // non-null activity.
            this.value.onEditClick(arg0); 
        }
    }
    /**
     * Mirrors OnClickListenerImpl but forwards clicks to onDeleteClick. It has its own cached
     * instance, separate from the edit listener.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.midetro.android.roadtrans.shipper.activity.inland.ShipDetailActivity value;
        public OnClickListenerImpl1 setValue(com.midetro.android.roadtrans.shipper.activity.inland.ShipDetailActivity value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDeleteClick(arg0); 
        }
    }

    /**
     * Requires the root's tag to equal "layout/activity_ship_detail_0"; any other tag, including
     * null, throws RuntimeException and no binding is built.
     */
    public static ActivityShipDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_ship_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShipDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): shipDetail
        flag 2 (0x4L): null
    flag mapping end*/
}
