/*
 * Binds the list_item_my_entrust_show layout: it maps the root LinearLayout and three TextViews by
 * index and keeps a CargoDeclaration item variable with id 6. Setters set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears the flags under a lock, then writes the
 * item's wtNo, ctnInfo and remark into the three text views when bit 0x1 or 0x2 is set. bind
 * checks the view tag before building the binding.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.deal.CargoDeclaration;

/**
 * Binds one row of the entrust list that is only shown (list_item_my_entrust_show). The item
 * variable (id 6) fills the entrust number, the container info and the remark.
 */
public class CtnItemBinding extends ViewDataBinding {
    /**
     * Both null because this layout has no included layouts and no extra id-only views.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    private final TextView numberText;
    private final TextView ctnInfoText;
    private final TextView remarkText;
    // variables
    private CargoDeclaration mItem;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step, so a change made during binding sets
        // a fresh flag for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemWtNo = null;
        java.lang.String itemCtnInfo = null;
        java.lang.String itemRemark = null;
        CargoDeclaration item = mItem;

        // 0x3 covers bit 0x1, set by setItem, and bit 0x2, set by invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.wtNo
                    itemWtNo = item.getWtNo();
                    // read item.ctnInfo
                    itemCtnInfo = item.getCtnInfo();
                    // read item.remark
                    itemRemark = item.getRemark();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.numberText, itemWtNo);
            TextViewBindingAdapter.setText(this.ctnInfoText, itemCtnInfo);
            TextViewBindingAdapter.setText(this.remarkText, itemRemark);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed; either bit causes a full rebind, since
                // executeBindings tests both bits together.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 6 is the id of the item variable; any other id is not handled and returns false.
        if (6 == variableId) {
            setItem((CargoDeclaration) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(CargoDeclaration Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 6 changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public CargoDeclaration getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static CtnItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CtnItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag must name this layout; any other view is rejected with an exception.
        if (!"layout/list_item_my_entrust_show_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CtnItemBinding(bindingComponent, view);
    }
	/* flag bit */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public CtnItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Maps 4 views; indices 0 to 3 follow the order used below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each mapped view's tag is cleared, leaving only the root tag that setRootTag sets.
        this.rootLayout.setTag(null);
        this.numberText = (TextView) bindings[1];
        this.numberText.setTag(null);
        this.ctnInfoText = (TextView) bindings[2];
        this.ctnInfoText.setTag(null);
        this.remarkText = (TextView) bindings[3];
        this.remarkText.setTag(null);
        setRootTag(root);
        // Sets the dirty bits and schedules the first binding pass.
        invalidateAll();
    }

}
