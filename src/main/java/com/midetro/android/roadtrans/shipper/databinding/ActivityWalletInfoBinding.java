/*
 * Binds a wallet layout that declares no variables. The constructor resolves the root, a balance
 * TextView and a cash LinearLayout, and exposes the last two as public fields for the caller to
 * fill directly. The dirty-flag methods follow the usual cycle, but executeBindings only clears
 * the flags and writes no view.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.midetro.android.roadtrans.shipper.R;

public class ActivityWalletInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Both views are found by id, in slots 1 and 2.
        sViewsWithIds.put(R.id.tv_wallet_balance, 1);
        sViewsWithIds.put(R.id.lay_cash_call, 2);
    }
    // views
    public final android.widget.LinearLayout layCashCall;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView tvWalletBalance;
    // values
    private long mDirtyFlags = -1L;

    public ActivityWalletInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layCashCall = ((android.widget.LinearLayout) bindings[2]);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.tvWalletBalance = ((android.widget.TextView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The single invalidate bit; nothing checks it except hasPendingBindings.
                mDirtyFlags = 1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Reports success for every id while storing nothing.
            return true;
    }

    public static ActivityWalletInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // check if layout is used correctly
        if (!"layout/activity_wallet_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWalletInfoBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, after which hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
