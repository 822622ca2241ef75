/*
 * Binds a fold-out info block in which tapping a TextView expands or collapses a TableLayout. The
 * binding takes no variables. Its only bind work is attaching its single click listener when
 * invalidateAll has set bit 0x1, which happens in the constructor. Each click passes the clicked
 * view and the table to ContractActionDialogs.toggleExpandView.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.quotes.ContractActionDialogs;

public class LayoutFoldBulkgroceryOthersInfoBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViews;

    static {
        sIncludes = null;
        sViews = new SparseIntArray();
        // The table is found by its id rather than by a tag, and this entry puts it in slot 2. The
        // container layout and the info text use slots 0 and 1.
        sViews.put(R.id.layout_fold_contract_others_info_detail_tableLayout, 2);
    }

    /**
     * Built with number 1 in the constructor. It is the only listener, so the callback does not
     * check the sourceId.
     */
    private final View.OnClickListener clickListener;

    /**
     * Public so that code holding this binding can reach the table that the toggle acts on.
     */
    public final TableLayout tableLayout;
    private final TextView infoText;

    private final LinearLayout containerLayout;

    private long mDirtyFlags = -1L;

    public LayoutFoldBulkgroceryOthersInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViews);
        this.tableLayout = (TableLayout) bindings[2];
        containerLayout = (LinearLayout) bindings[0];
        containerLayout.setTag(null);
        infoText = (TextView) bindings[1];
        infoText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag, and it marks that the click listener still needs to be
            // attached.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1) != 0) {
            // 点击时收起或展开表格
            this.infoText.setOnClickListener(this.clickListener);
        }
    }

    public static LayoutFoldBulkgroceryOthersInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Precondition: the view's tag must equal this layout's tag, otherwise a RuntimeException
        // reports the tag it found.
        if (!"layout/layout_fold_bulkgrocery_others_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutFoldBulkgroceryOthersInfoBinding(bindingComponent, view);
    }

    /**
     * Every click, whatever its sourceId, toggles the same table, using the clicked info text as
     * the first argument.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // 收起或展开表格
        ContractActionDialogs.toggleExpandView(callbackArg_0, tableLayout);
    }
}
