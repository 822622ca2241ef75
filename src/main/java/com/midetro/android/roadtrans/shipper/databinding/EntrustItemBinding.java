/*
 * Keeps one entrust row in step with a CargoDeclaration and a selection flag. Each setter stores
 * its value, sets a dirty bit and schedules a rebind. executeBindings later takes the bits and
 * writes only the views they touch. Bit 0x1 stands for the item, 0x2 for the selection and 0x4 for
 * a full refresh, so both masks in executeBindings include 0x4. The constructor finds the views
 * and calls invalidateAll, so the first pass fills all of them.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.deal.CargoDeclaration;

/**
 * Binds one selectable row of the entrust list (list_item_my_entrust). The item variable (id 6)
 * fills the entrust number and the remark; selected (id 16) shows or hides the check mark.
 */
public class EntrustItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    private final TextView numberText;
    private final TextView remarkText;
    private final ImageView selectedImage;
    // variables
    private CargoDeclaration mItem;
    private boolean mSelected;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setter that runs during this pass
        // sets a fresh bit and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemWtNo = null;
        java.lang.String itemRemark = null;
        int selectedVisibility = 0;
        CargoDeclaration item = mItem;
        boolean selected = mSelected;

        // 0x5 matches an item change (0x1) or a full refresh (0x4). Flags of 0x2 alone skip these
        // reads and leave both texts untouched, and a null item passes null text to both views.
        if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    // read item.wtNo
                    itemWtNo = item.getWtNo();
                    // read item.remark
                    itemRemark = item.getRemark();
                }
        }
        // 0x6 matches a selection change or a full refresh; false uses GONE, so the check mark
        // also gives up its space.
        if ((dirtyFlags & 0x6L) != 0) {
                // read selected ? View.VISIBLE : View.GONE
                selectedVisibility = selected ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.numberText, itemWtNo);
            TextViewBindingAdapter.setText(this.remarkText, itemRemark);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.selectedImage.setVisibility(selectedVisibility);
        }
    }
    /**
     * Replaces the flags instead of adding to them, since the full-refresh bit already covers
     * every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    /**
     * Lets generic code set a variable by id; an unknown id changes nothing and returns false. A
     * value of the wrong type throws ClassCastException, and null for id 16 throws when it is
     * unboxed to boolean.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setItem((CargoDeclaration) variable);
        }
        else if (16 == variableId) {
            setSelected((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The views change only on the scheduled executeBindings pass, not inside this call.
     */
    public void setItem(CargoDeclaration Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public CargoDeclaration getItem() {
        return mItem;
    }

    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public boolean getSelected() {
        return mSelected;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static EntrustItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static EntrustItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/list_item_my_entrust_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EntrustItemBinding(bindingComponent, view);
    }
	/* flag bit */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * mapBindings returns the four tagged views, root first. Each tag is cleared once its view is
     * held, and setRootTag attaches this binding to the root.
     */
    public EntrustItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.numberText = (TextView) bindings[1];
        this.numberText.setTag(null);
        this.remarkText = (TextView) bindings[2];
        this.remarkText.setTag(null);
        this.selectedImage = (ImageView) bindings[3];
        this.selectedImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
