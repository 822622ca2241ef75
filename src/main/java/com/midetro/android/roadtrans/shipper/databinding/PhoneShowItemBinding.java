/*
 * Holds direct references to a phone list item's views without binding any data into them. The
 * static table maps three resource ids to slots 1 to 3, which mapBindings fills by id, and the
 * root sits in slot 0. Callers fill the public views themselves, and executeBindings only clears
 * the dirty flags.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;

public class PhoneShowItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers in this table must match the indexes the constructor reads, or a field
        // gets the wrong view or the cast fails.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_phone, 1);
        sViewsWithIds.put(R.id.view_center, 2);
        sViewsWithIds.put(R.id.tv_remark, 3);
    }
    // views
    public final TextView phoneText;
    public final TextView remarkText;
    public final View centerView;
    private final LinearLayout rootLayout;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Nothing is bound, so a pass only consumes the flags, after which hasPendingBindings
        // reports false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables to track.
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
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static PhoneShowItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/list_item_phone_show_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PhoneShowItemBinding(bindingComponent, view);
    }
	/* flag bit */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public PhoneShowItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots, 0 to 3; only the root's tag is cleared here, the three id-mapped views keep
        // theirs.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.phoneText = (TextView) bindings[1];
        this.remarkText = (TextView) bindings[3];
        this.centerView = (View) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding on the root view before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

}
