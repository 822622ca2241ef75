/*
 * Makes a fold button expand or collapse a contract table. The constructor creates a click
 * callback with source id 1, and executeBindings installs it on the button when the full-refresh
 * bit 0x2 is set. Each click comes back through _internalCallbackOnClick, which passes the clicked
 * view and the table to ContractActionDialogs.toggleExpandView.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.view.View;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.ShipOrder;
import com.midetro.android.roadtrans.shipper.quotes.ContractActionDialogs;

public class FoldContractBcInfoBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_fold_contract_bc_info_detail_tableLayout, 2);
    }
    // views
    public final android.widget.TableLayout contractTable;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView foldButton;
    // variables
    private ShipOrder contractInfo;
    // listeners
    private final android.view.View.OnClickListener foldCallback;
    // dirtyFlags
    private long dirtyFlags = 0xffffffffffffffffL;

    public FoldContractBcInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 and the fold button at 1 are found by binding tag, and the
        // table at 2 by the id registered in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.contractTable = (android.widget.TableLayout) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.foldButton = (android.widget.TextView) bindings[1];
        this.foldButton.setTag(null);
        setRootTag(root);
        // listeners
        foldCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is used here, and it alone decides whether executeBindings attaches
                // the click callback again.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 12 is the only variable this layout accepts; any other id returns false.
        if (12 == variableId) {
            setContractInfo((ShipOrder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContractInfo(ShipOrder ContractInfo) {
        this.contractInfo = ContractInfo;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.foldButton.setOnClickListener(foldCallback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // sourceId is not checked because this binding registers a single callback.
        ContractActionDialogs.toggleExpandView(view, contractTable);
    }

    public static FoldContractBcInfoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/layout_fold_contract_bc_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FoldContractBcInfoBinding(bindingComponent, view);
    }
}
