/*
 * Fills a capacity detail screen from a Capacity model and wires its send-message button to a
 * CapacityDetailActivity. Setters store a variable, set a dirty bit and request a rebind.
 * executeBindings later reads and clears the bits under the object lock, derives display strings
 * and visibilities from the model, and pushes them into the views. Bit 0x1 marks the activity, 0x2
 * the model and 0x4 a full refresh, so the mask 0x5 gates listener work and 0x6 gates model work.
 * The constructor must map every view before invalidateAll, because the first bind pass writes
 * into those fields.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.capacity.CapacityDetailActivity;
import com.midetro.android.roadtrans.shipper.deal.Capacity;
import com.midetro.android.roadtrans.shipper.quotes.TruckInfoFormatter;

public class CapacityDetailActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Null here, so no view is placed into a slot by its resource id; every view in this layout is
     * found through mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * Each view field is final and filled once in the constructor from a fixed slot of the mapped
     * bindings array; executeBindings writes only to these fields.
     */
    private final android.widget.TextView statusText;
    private final android.widget.TextView truckTypeText;
    private final android.widget.TextView vehicleCountText;
    private final android.widget.TextView priceText;
    private final android.widget.TextView longTermText;
    private final android.widget.TextView fileText;
    private final android.widget.TextView routeText;
    private final android.support.v7.widget.AppCompatButton sendMsgButton;
    private final android.widget.TextView nameText;
    private final android.widget.TextView phoneText;
    private final android.widget.TextView typeText;
    private final android.widget.TextView cargoText;
    private final android.widget.TextView loadText;
    private final android.widget.LinearLayout remarkLayout;
    private final android.widget.TextView remarkText;
    private final android.widget.TextView truckLengthText;
    // variables
    private CapacityDetailActivity mActivity;
    /**
     * Null is allowed: executeBindings then keeps every model-derived local at its default, so
     * texts are cleared and the count and price show 0 and 0.0 with their suffixes.
     */
    private Capacity mModel;
    // listeners
    private OnsendMsgClickAndroidViewViewOnClickListenerImpl mOnsendMsgClickAndroidViewViewOnClickListener;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a setter running during this
        // pass either lands in this copy or leaves a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CapacityDetailActivity activity = mActivity;
        Capacity model = mModel;
        OnsendMsgClickAndroidViewViewOnClickListenerImpl sendMsgClickListener = null;
        // Runs only when the activity changed or everything was invalidated, and only with a
        // non-null activity; otherwise the local stays null and the button gets a null listener
        // when 0x5 is dirty.
        if ((dirtyFlags & 0x5L) != 0 && activity != null) {
            // One listener object is created lazily and reused across passes; only its target
            // activity is swapped.
            if (mOnsendMsgClickAndroidViewViewOnClickListener == null) {
                mOnsendMsgClickAndroidViewViewOnClickListener = new OnsendMsgClickAndroidViewViewOnClickListenerImpl();
            }
            sendMsgClickListener = mOnsendMsgClickAndroidViewViewOnClickListener.setValue(activity);
        }
        String modelName = null;
        String modelRoute = null;
        String vehicleCountLabel = null;
        String truckTypeLabel = null;
        String modelValidDate = null;
        String statusLabel = null;
        int remarkVisibility = 0;
        boolean validDateEmpty = false;
        String modelCargo = null;
        String modelType = null;
        String priceLabel = null;
        String modelLoad = null;
        int fileVisibility = 0;
        String modelPhone = null;
        String modelRemark = null;
        String truckLengthLabel = null;

        // Everything in this block is recomputed together whenever the model or a full refresh is
        // flagged; a change to the activity alone skips it and leaves the texts untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            String modelFileFlag = null;
            String modelTruckType = null;
            String modelStatus = null;
            String modelTruckLength = null;
            int modelVehicleCount = 0;
            float modelPrice = 0f;
            if (model != null) {
                modelPhone = model.getPhone();
                modelValidDate = model.getValidDate();
                modelCargo = model.getCargo();
                modelRemark = model.getRemark();
                modelType = model.getType();
                modelFileFlag = model.getFileFlag();
                modelTruckType = model.getTruckType();
                modelStatus = model.getStatus();
                modelRoute = model.getRoute();
                modelTruckLength = model.getTruckLength();
                modelLoad = model.getLoad();
                modelVehicleCount = model.getTruckCount();
                modelName = model.getName();
                modelPrice = model.getPrice();
            }
            // TextUtils.isEmpty treats both null and a zero-length string as empty, so a missing
            // date and a blank date both count as no end date.
            validDateEmpty = TextUtils.isEmpty(modelValidDate);
            boolean remarkEmpty = TextUtils.isEmpty(modelRemark);
            truckTypeLabel = TruckInfoFormatter.getTruckTypeText(modelTruckType);
            // Only the exact string "0" counts as effective; null, "1" or any other status selects
            // the invalid prefix below.
            boolean statusEffective = "0".equals(modelStatus);
            truckLengthLabel = TruckInfoFormatter.getTruckLengthText(modelTruckLength);
            // Plain string concatenation: a count of 3 becomes "3" followed by the vehicle suffix
            // resource, looked up through the view's own resources.
            vehicleCountLabel = modelVehicleCount + this.vehicleCountText.getResources().getString(R.string.suffix_vehicle_text);
            // The float uses Java's default conversion, so 1200 becomes "1200.0" and 12.5 becomes
            // "12.5" before the currency suffix resource is appended.
            priceLabel = modelPrice + this.priceText.getResources().getString(R.string.suffix_yuan_text);
            // These nested checks repeat the outer mask, so they always pass here; each records
            // the branch taken as an extra bit on the local copy only, never on the stored flags.
            if ((dirtyFlags & 0x6L) != 0) {
                if (validDateEmpty) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (remarkEmpty) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (statusEffective) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // The file flag must equal "Y" exactly and case-sensitively; null or "y" hides the
            // file view.
            boolean hasFile = modelFileFlag != null ? modelFileFlag.equals("Y") : false;
            if ((dirtyFlags & 0x6L) != 0) {
                if (hasFile) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            // GONE rather than INVISIBLE, so an empty remark also removes the whole remark row
            // from the layout.
            remarkVisibility = remarkEmpty ? View.GONE : View.VISIBLE;
            // Both prefixes come from string resources read through the status view, so the label
            // follows the app's current resource configuration.
            statusLabel = statusEffective ? this.statusText.getResources().getString(R.string.prefix_effective_text)
                    : this.statusText.getResources().getString(R.string.prefix_invalid_text);
            fileVisibility = hasFile ? View.VISIBLE : View.GONE;
        }
        // When the model part is dirty and the date is empty, a fixed literal replaces it in the
        // long-term view; a non-empty date is shown as given.
        if ((dirtyFlags & 0x6L) != 0) {
            // no end date means the offer is long-term
            if (validDateEmpty) {
                modelValidDate = "\u957f\u671f";
            }
        } else {
            // When only the activity changed this value is never written to a view, so clearing it
            // has no visible effect.
            modelValidDate = null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Every model-driven view is written in one block under the same mask, so a model
            // change refreshes all of them even if only one field differs.
            TextViewBindingAdapter.setText(this.statusText, statusLabel);
            TextViewBindingAdapter.setText(this.truckTypeText, truckTypeLabel);
            TextViewBindingAdapter.setText(this.vehicleCountText, vehicleCountLabel);
            TextViewBindingAdapter.setText(this.priceText, priceLabel);
            TextViewBindingAdapter.setText(this.longTermText, modelValidDate);
            this.fileText.setVisibility(fileVisibility);
            TextViewBindingAdapter.setText(this.routeText, modelRoute);
            TextViewBindingAdapter.setText(this.nameText, modelName);
            TextViewBindingAdapter.setText(this.phoneText, modelPhone);
            TextViewBindingAdapter.setText(this.typeText, modelType);
            TextViewBindingAdapter.setText(this.cargoText, modelCargo);
            TextViewBindingAdapter.setText(this.loadText, modelLoad);
            this.remarkLayout.setVisibility(remarkVisibility);
            TextViewBindingAdapter.setText(this.remarkText, modelRemark);
            TextViewBindingAdapter.setText(this.truckLengthText, truckLengthLabel);
        }
        // With a null activity this removes any earlier click handler; otherwise the same cached
        // listener instance is set again.
        if ((dirtyFlags & 0x5L) != 0) {
            this.sendMsgButton.setOnClickListener(sendMsgClickListener);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x4 alone meets both the 0x5 and 0x6 masks, so the
                // next pass rebuilds the listener and every view. Before this first call the field
                // starts with every bit set, so hasPendingBindings already reports true.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any setter or invalidateAll bit is still waiting for executeBindings to
            // clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 1 and 4 match the ids passed to notifyPropertyChanged in the two setters; other ids
        // return false, and a wrong object type for a matching id throws ClassCastException at the
        // cast.
        if (1 == variableId) {
            setActivity((CapacityDetailActivity) variable);
        }
        else if (4 == variableId) {
            setModel((Capacity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the activity even when null, flags bit 0x1, notifies observers of property 1 and
     * schedules a rebind; the button changes only when that pass runs.
     */
    public void setActivity(CapacityDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Same sequence as setActivity but with bit 0x2 and property 4, which drives the whole model
     * block in executeBindings.
     */
    public void setModel(Capacity Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public Capacity getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The root's tag must equal the fixed layout tag string; any other tag, including null, throws
     * a RuntimeException naming the actual tag.
     */
    public static CapacityDetailActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_capacity_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CapacityDetailActivityBinding(bindingComponent, view);
    }
	/* flag bit */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public CapacityDetailActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects 17 slots, 0 through 16, from the view tree; the slot indexes and casts below
        // must match the layout or the casts fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each tag is cleared right after lookup so the binding tag does not stay on the view.
        this.rootLayout.setTag(null);
        this.statusText = (android.widget.TextView) bindings[1];
        this.statusText.setTag(null);
        this.truckTypeText = (android.widget.TextView) bindings[10];
        this.truckTypeText.setTag(null);
        this.vehicleCountText = (android.widget.TextView) bindings[11];
        this.vehicleCountText.setTag(null);
        this.priceText = (android.widget.TextView) bindings[12];
        this.priceText.setTag(null);
        this.longTermText = (android.widget.TextView) bindings[13];
        this.longTermText.setTag(null);
        this.fileText = (android.widget.TextView) bindings[14];
        this.fileText.setTag(null);
        this.routeText = (android.widget.TextView) bindings[15];
        this.routeText.setTag(null);
        this.sendMsgButton = (android.support.v7.widget.AppCompatButton) bindings[16];
        this.sendMsgButton.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.phoneText = (android.widget.TextView) bindings[3];
        this.phoneText.setTag(null);
        this.typeText = (android.widget.TextView) bindings[4];
        this.typeText.setTag(null);
        this.cargoText = (android.widget.TextView) bindings[5];
        this.cargoText.setTag(null);
        this.loadText = (android.widget.TextView) bindings[6];
        this.loadText.setTag(null);
        this.remarkLayout = (android.widget.LinearLayout) bindings[7];
        this.remarkLayout.setTag(null);
        this.remarkText = (android.widget.TextView) bindings[8];
        this.remarkText.setTag(null);
        this.truckLengthText = (android.widget.TextView) bindings[9];
        this.truckLengthText.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Must come last: every view field is already assigned, because the scheduled pass reads
        // all of them.
        invalidateAll();
    }
    /**
     * Click adapter that forwards to the activity's send-message handler; it holds one mutable
     * target reused by every pass of this binding.
     */
    public static class OnsendMsgClickAndroidViewViewOnClickListenerImpl implements android.view.View.OnClickListener{
        private CapacityDetailActivity value;
        /**
         * Returns this only for a non-null activity, so the caller gets null and installs no click
         * handler when there is no target.
         */
        public OnsendMsgClickAndroidViewViewOnClickListenerImpl setValue(CapacityDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Relies on setValue having stored a non-null activity; executeBindings installs this
            // object only after such a call.
            this.value.onSendMsgClick(arg0); 
        }
    }
}
