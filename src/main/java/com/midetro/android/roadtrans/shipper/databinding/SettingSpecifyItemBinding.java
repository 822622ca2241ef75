/*
 * Exposes a settings list item's publisher and remark text views and its root layout for callers
 * to fill directly. Two resource ids map to slots 1 and 2 of the array mapBindings builds, and the
 * root is slot 0. No data is bound, so executeBindings only clears the flag that invalidateAll
 * sets.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;

public class SettingSpecifyItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // These slot numbers must match the indexes the constructor reads; a mismatch puts the
        // wrong view behind a field or fails the cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_publisher, 1);
        sViewsWithIds.put(R.id.tv_remark, 2);
    }
    // views
    public final TextView publisherText;
    public final TextView remarkText;
    public final LinearLayout rootLayout;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock pairs with invalidateAll, so hasPendingBindings drops to false after this pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported as handled and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static SettingSpecifyItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/list_item_setting_specify_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingSpecifyItemBinding(bindingComponent, view);
    }
	/* flag bit */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public SettingSpecifyItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots, 0 to 2; unlike the phone item, the root layout is public here.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.publisherText = (TextView) bindings[1];
        this.remarkText = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding on the root before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

}
