/*
 * Shows one wallet cash-call entry in a card: a title from the detail text and the amount followed
 * by a currency suffix. setCashCall stores the WalletDetail, sets bit 0x1 and schedules a rebind;
 * invalidateAll sets bit 0x2, and either bit under the 0x3 mask makes executeBindings recompute
 * and write both texts. A null entry still binds, showing an empty title and a zero amount.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.WalletDetail;

public class WalletCashCallItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Null, so all three views are placed by mapBindings without an id table.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.support.v7.widget.CardView cardView;
    private final android.widget.TextView titleText;
    private final android.widget.TextView amountText;
    // variables
    private WalletDetail mCashCall;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String callAmountTextAndroidStringSuffixYuanText = null;
        java.lang.String cashCallTitle = null;
        double cashCallMoney = 0.0;
        com.midetro.android.roadtrans.shipper.deal.WalletDetail cashCall = mCashCall;

        // One mask covers both the variable change and a full refresh, so the two texts are always
        // recomputed together.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null entry the defaults stay: a null title and money 0.0, shown as "0.0"
                // plus the suffix; a value of 25.5 gives "25.5" and 100 gives "100.0".
                if (cashCall != null) {
                    // read cashCall.money
                    cashCallMoney = cashCall.getMoney();
                    // read cashCall.detail
                    cashCallTitle = cashCall.getDetail();
                }


                // read (cashCall.money) + (@string/suffix_yuan_text)
                callAmountTextAndroidStringSuffixYuanText = (cashCallMoney) + (amountText.getResources().getString(R.string.suffix_yuan_text));
        }
        // Written only under the same mask, so a pass with no flagged bits leaves the card
        // untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, cashCallTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, callAmountTextAndroidStringSuffixYuanText);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh uses 0x2, distinct from the setter bit 0x1; both pass the 0x3
                // test.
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
        // Only id 6 is accepted; it matches the id notified in setCashCall, and any other object
        // type there throws ClassCastException.
        if (6 == variableId) {
            setCashCall((WalletDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the entry, flags bit 0x1, notifies property 6 and schedules a rebind; the card text
     * changes only when that pass runs.
     */
    public void setCashCall(com.midetro.android.roadtrans.shipper.deal.WalletDetail CashCall) {
        this.mCashCall = CashCall;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Uses the default binding component from DataBindingUtil, then applies the same tag check as
     * the two-argument form.
     */
    public static WalletCashCallItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static WalletCashCallItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must equal the fixed layout tag string exactly; otherwise a
        // RuntimeException reports the tag that was found.
        if (!"layout/list_item_wallet_cash_call_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WalletCashCallItemBinding(bindingComponent, view);
    }
	/* flag bit */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public WalletCashCallItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the card root in 0, the title in 1 and the amount in 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.amountText = (android.widget.TextView) bindings[2];
        this.amountText.setTag(null);
        setRootTag(root);
        // Called last so the initial pass sees all three views assigned.
        invalidateAll();
    }

}
