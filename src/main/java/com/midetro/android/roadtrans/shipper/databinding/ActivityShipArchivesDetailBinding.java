/*
 * Binds one ship-archive record and its detail activity to a fixed layout of a root LinearLayout,
 * thirteen TextViews and an edit and a delete button. The static bind checks the root's layout tag
 * and builds the binding, whose constructor collects the sixteen views and schedules a full bind.
 * setActivity and setShipArchives, called directly or through setVariable, store a value, set one
 * bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and
 * refreshes only the views that depend on what changed: the activity supplies both buttons' click
 * targets and the record supplies every text.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.midetro.android.roadtrans.shipper.R;

public class ActivityShipArchivesDetailBinding extends ViewDataBinding {

    /**
     * Both tables are null: this layout includes no other binding layouts and registers no view
     * that is looked up by id alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * Each textViewN holds slot N of the bindings array, so the digit is the view's binding index
     * in the layout, not its position among the fields.
     */
    private final android.widget.TextView textView1;
    private final android.widget.TextView textView10;
    private final android.widget.TextView textView11;
    private final android.widget.TextView textView12;
    private final android.widget.TextView textView13;
    /**
     * Slots 14 and 15 hold the two buttons; their listeners depend only on the activity, never on
     * the record.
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
    private com.midetro.android.roadtrans.shipper.activity.inland.ShipArchivesDetailActivity mActivity;
    /**
     * Read once per rebind. When it is null the plain texts are cleared, but the length and weight
     * views still receive the string "null" followed by their unit suffix, because Java string
     * concatenation renders a null reference that way.
     */
    private com.midetro.android.roadtrans.shipper.deal.ShipArchiveItem mShipArchives;
    // listeners
    private OnClickListenerImpl mActivityOnEditClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mActivityOnDeleteClickAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 marks the activity as changed, 0x2 the record and 0x4 a full invalidation. Starting
     * at -1 sets every bit, so hasPendingBindings is true from construction until the
     * constructor's invalidateAll narrows the value to 0x4.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and returns a 16-entry array indexed by each view's binding tag. Each
     * cast below throws ClassCastException if a slot holds a different view type.
     */
    public ActivityShipArchivesDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is reset to null once the view is held in its field.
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
        this.editButton = (android.support.v7.widget.AppCompatButton) bindings[14];
        this.editButton.setTag(null);
        this.deleteButton = (android.support.v7.widget.AppCompatButton) bindings[15];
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
        // Records this binding on the root view, then schedules the first full bind instead of
        // running it inside the constructor.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x4, which both masks in executeBindings contain: 0x4 & 0x5 = 0x4 and
     * 0x4 & 0x6 = 0x4, both nonzero. The next pass therefore rewrites every text and both
     * listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True from the moment a setter or invalidateAll sets a bit until executeBindings clears
     * mDirtyFlags.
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
     * Dispatches on the binding-resource id. Id 1 goes to setActivity and id 6 to setShipArchives,
     * and both return true; any other id changes nothing and returns false. Passing a value of the
     * wrong type for id 1 or 6 throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((com.midetro.android.roadtrans.shipper.activity.inland.ShipArchivesDetailActivity) variable);
        } else if (6 == variableId) {
            setShipArchives((com.midetro.android.roadtrans.shipper.deal.ShipArchiveItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets only bit 0x1, so the next pass rebuilds just the button listeners: 0x1 & 0x6 = 0 skips
     * the text branch. A null activity leaves both listener locals null, which detaches the click
     * handlers on that pass.
     */
    public void setActivity(com.midetro.android.roadtrans.shipper.activity.inland.ShipArchivesDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Sets only bit 0x2, which matches the 0x6 mask and not the 0x5 mask. The next pass rewrites
     * the thirteen texts and leaves the listeners untouched.
     */
    public void setShipArchives(com.midetro.android.roadtrans.shipper.deal.ShipArchiveItem ShipArchives) {
        this.mShipArchives = ShipArchives;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * The super constructor was given 0 as the count of watched fields, so no field change can
     * mark this binding dirty; rebinds come only from the setters and invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs on the rebind that requestRebind schedules. It reads mActivity and mShipArchives once
     * into locals, computes values only for the branches whose mask matches the snapshot, and then
     * writes those values to the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the snapshot and clearing it under the same lock means a setter running during
        // this pass keeps its bit for the next pass instead of having it wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String activityWeightResourcesStringSuffixTonText = null;
        java.lang.String activityLengthResourcesStringSuffixMeterText = null;
        java.lang.String shipArchivesPalletId = null;
        com.midetro.android.roadtrans.shipper.activity.inland.ShipArchivesDetailActivity activity = mActivity;
        java.lang.String shipArchivesLength = null;
        java.lang.String shipArchivesCargomark = null;
        java.lang.String shipArchivesCargoUnit = null;
        android.view.View.OnClickListener activityOnEditClickAndroidViewViewOnClickListener = null;
        java.lang.String shipArchivesAdder = null;
        java.lang.String shipArchivesLinker = null;
        java.lang.String shipArchivesRemark = null;
        java.lang.String shipArchivesContactNo = null;
        java.lang.String shipArchivesValidUntil = null;
        java.lang.String shipArchivesCodeStartCity = null;
        com.midetro.android.roadtrans.shipper.deal.ShipArchiveItem shipArchives = mShipArchives;
        java.lang.String shipArchivesShipTime = null;
        java.lang.String shipArchivesWeight = null;
        java.lang.String shipArchivesVesselType = null;
        android.view.View.OnClickListener activityOnDeleteClickAndroidViewViewOnClickListener = null;

        // Mask 0x5 matches the activity bit or a full invalidation.
        if ((dirtyFlags & 0x5L) != 0) {



            if (activity != null) {
                // read activity.onEditClick()
                activityOnEditClickAndroidViewViewOnClickListener = (((mActivityOnEditClickAndroidViewViewOnClickListener == null) ? (mActivityOnEditClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnEditClickAndroidViewViewOnClickListener).setValue(activity));
                // read activity.onDeleteClick()
                activityOnDeleteClickAndroidViewViewOnClickListener = (((mActivityOnDeleteClickAndroidViewViewOnClickListener == null) ? (mActivityOnDeleteClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActivityOnDeleteClickAndroidViewViewOnClickListener).setValue(activity));
            }
        }
        // Mask 0x6 matches the record bit or a full invalidation. The unit texts are looked up
        // through the resources of textView4 and textView5. For example, a length of "120" becomes
        // "120" followed by the suffix_meter_text string.
        if ((dirtyFlags & 0x6L) != 0) {


            if (shipArchives != null) {
                // read shipArchives.palletId
                shipArchivesPalletId = shipArchives.getPalletId();
                // read shipArchives.cargomark
                shipArchivesCargomark = shipArchives.getCargomark();
                // read shipArchives.CodeStartCity
                shipArchivesCodeStartCity = shipArchives.getStartCity();
                // read shipArchives.VesselType
                shipArchivesVesselType = shipArchives.getShipType();
                // read shipArchives.CargoUnit
                shipArchivesCargoUnit = shipArchives.getCargoUnit();
                // read shipArchives.length
                shipArchivesLength = shipArchives.getShipLength();
                // read shipArchives.remark
                shipArchivesRemark = shipArchives.getRemark();
                // read shipArchives.validUntil
                shipArchivesValidUntil = shipArchives.getValidUntil();
                // read shipArchives.linker
                shipArchivesLinker = shipArchives.getLinker();
                // read shipArchives.contactNo
                shipArchivesContactNo = shipArchives.getLinkNo();
                // read shipArchives.shipTime
                shipArchivesShipTime = shipArchives.getShipTime();
                // read shipArchives.adder
                shipArchivesAdder = shipArchives.getAdder();
                // read shipArchives.weight
                shipArchivesWeight = shipArchives.getWeight();
            }


            // read (shipArchives.length + @string/suffix_meter_text)
            activityLengthResourcesStringSuffixMeterText = (shipArchivesLength) + (textView4.getResources().getString(R.string.suffix_meter_text));
            // read (shipArchives.weight + @string/suffix_ton_text)
            activityWeightResourcesStringSuffixTonText = (shipArchivesWeight) + (textView5.getResources().getString(R.string.suffix_ton_text));
        }
        // The same 0x6 mask guards the writes, so the texts are set only when the record or
        // everything changed, and each value goes through TextViewBindingAdapter.setText.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView1, shipArchivesContactNo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView10, shipArchivesRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView11, shipArchivesValidUntil);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView12, shipArchivesCargomark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView13, shipArchivesAdder);

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, shipArchivesShipTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, shipArchivesCargoUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, activityLengthResourcesStringSuffixMeterText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView5, activityWeightResourcesStringSuffixTonText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView6, shipArchivesCodeStartCity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView7, shipArchivesLinker);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView8, shipArchivesPalletId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView9, shipArchivesVesselType);
        }
        // On a pass that runs after setActivity(null), these calls pass null and remove any
        // listener that was set earlier.
        if ((dirtyFlags & 0x5L) != 0) {

            this.editButton.setOnClickListener(activityOnEditClickAndroidViewViewOnClickListener);
            this.deleteButton.setOnClickListener(activityOnDeleteClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Activity that receives onEditClick. It is set only through setValue.
         */
        private com.midetro.android.roadtrans.shipper.activity.inland.ShipArchivesDetailActivity value;
        /**
         * Returns this object for a non-null activity and null otherwise, so the result can go
         * straight to setOnClickListener.
         */
        public OnClickListenerImpl setValue(com.midetro.android.roadtrans.shipper.activity.inland.ShipArchivesDetailActivity value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because the object reaches a button only after setValue has
            // returned it for a non-null activity.
            this.value.onEditClick(arg0); 
        }
    }
    /**
     * Follows the same pattern as OnClickListenerImpl but routes clicks to onDeleteClick. It is
     * cached in its own field, so the two buttons never share a listener object.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.midetro.android.roadtrans.shipper.activity.inland.ShipArchivesDetailActivity value;
        public OnClickListenerImpl1 setValue(com.midetro.android.roadtrans.shipper.activity.inland.ShipArchivesDetailActivity value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDeleteClick(arg0); 
        }
    }

    /**
     * Accepts only a root whose tag equals "layout/activity_ship_archives_detail_0". Any other
     * tag, including null, throws RuntimeException before any view is looked up.
     */
    public static ActivityShipArchivesDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_ship_archives_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShipArchivesDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): shipArchives
        flag 2 (0x4L): null
    flag mapping end*/
}
