/*
 * Binds a TruckDispatch record to a card that shows its truck number, driver name, bill number and
 * weight with a ton suffix. setCache stores the record, sets dirty bit 0x1 and requests a rebind;
 * invalidateAll sets 0x2. executeBindings takes and clears the bits under the lock. When either
 * bit is set it reads the record once and writes all four text views.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;

public class ListItemDispatchCacheBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView billNoView;
    private final TextView nameView;
    private final CardView rootCard;
    private final TextView truckNoView;
    private final TextView weightView;
    /**
     * Record last passed to setCache; it may be null.
     */
    private com.midetro.android.roadtrans.shipper.deal.TruckDispatch cache;
    /**
     * Bits 0x1 (new record) and 0x2 (full refresh); the constructor's invalidateAll replaces the
     * starting -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ListItemDispatchCacheBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root card and four text views, in the order cast below.
        final Object[] bindings = mapBindings(
                bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        this.truckNoView = (TextView) bindings[1];
        this.truckNoView.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.billNoView = (TextView) bindings[3];
        this.billNoView.setTag(null);
        this.weightView = (TextView) bindings[4];
        this.weightView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ListItemDispatchCacheBinding bind(View view) {
        // Uses the component set as default in DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemDispatchCacheBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view without this layout's marker tag gets a RuntimeException naming the tag it has.
        if (!"layout/list_item_dispatch_cache_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemDispatchCacheBinding(bindingComponent, view);
    }

    public void setCache(com.midetro.android.roadtrans.shipper.deal.TruckDispatch cache) {
        this.cache = cache;
        // Shares the lock with executeBindings, so a record set during a pass keeps its bit for
        // the next pass.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 6 is the cache variable id that setVariable matches.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cacheDriverName = null;
        java.lang.String cacheWeight = null;
        java.lang.String cacheBillNo = null;
        java.lang.String cacheTruckNo = null;
        com.midetro.android.roadtrans.shipper.deal.TruckDispatch cache = this.cache;
        java.lang.String cacheWeightWeightViewGetResourcesGetStringRStringSuffixTonText = null;

        // Weight is a String joined to the ton suffix by string concatenation: "12" gives "12"
        // plus the suffix, while a null record or a null weight gives "null" plus the suffix.
        if ((dirtyFlags & 0x3L) != 0) {


            // Each field is read once, so the four views show one snapshot of the record.
            if (cache != null) {
                // read cache.driverName
                cacheDriverName = cache.getDriverName();
                // read cache.weight
                cacheWeight = cache.getWeight();
                // read cache.billNo
                cacheBillNo = cache.getBillNo();
                // read cache.truckNo
                cacheTruckNo = cache.getTruckNo();
            }


            // read (cache.weight + weightView.getResources().getString(R.string.suffix_ton_text))
            cacheWeightWeightViewGetResourcesGetStringRStringSuffixTonText = cacheWeight + weightView.getResources().getString(R.string.suffix_ton_text);
        }
        // Views are written only under the same mask as the reads, so a pass never mixes old and
        // new values.
        if ((dirtyFlags & 0x3L) != 0) {
            // truckNoView gets the truck number, nameView the driver name and billNoView the
            // bill number.
            TextViewBindingAdapter.setText(this.truckNoView, cacheTruckNo);
            TextViewBindingAdapter.setText(this.nameView, cacheDriverName);
            TextViewBindingAdapter.setText(this.billNoView, cacheBillNo);
            TextViewBindingAdapter.setText(this.weightView, cacheWeightWeightViewGetResourcesGetStringRStringSuffixTonText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left over means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone passes the 0x3 mask, so a full refresh rewrites all four views.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 6 is accepted and any other id returns false; a value that is not a
        // TruckDispatch throws ClassCastException.
        if (6 == variableId) {
            setCache((com.midetro.android.roadtrans.shipper.deal.TruckDispatch) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
