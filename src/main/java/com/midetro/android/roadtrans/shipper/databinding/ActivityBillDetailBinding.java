/*
 * Binds a bill detail screen to three variables: the activity that handles pay clicks, a formatter
 * that turns the bill state into status text, and the settlement info that fills names, amounts,
 * message time and the info layout's visibility. Each setter records its own dirty bit and
 * requests a rebind. executeBindings later takes and clears the collected bits and refreshes only
 * the views whose inputs changed. The constructor maps the inflated layout into fields and then
 * marks a full refresh, so the first pass sets every bound view.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.view.View;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.bill.BillDetailActivity;
import com.midetro.android.roadtrans.shipper.deal.SettlementInfo;
import com.midetro.android.roadtrans.shipper.quotes.BillStatusFormatter;

public class ActivityBillDetailBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to their slots in the bindings array, so
     * mapBindings finds the list view and the list and table layouts by id.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lay_table, 10);
        sViewsWithIds.put(R.id.lay_list, 11);
        sViewsWithIds.put(R.id.activity_dispatch_listView, 12);
    }
    // views
    public final android.widget.ListView dispatchListView;
    public final android.support.design.widget.AppBarLayout appBarLayout;
    public final android.widget.LinearLayout infoLayout;
    public final android.widget.LinearLayout listLayout;
    public final android.widget.TableLayout tableLayout;
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.TextView consignorView;
    private final android.widget.TextView consigneeView;
    private final android.widget.TextView amountView;
    private final android.widget.TextView totalAmountView;
    private final android.widget.TextView msgTimeView;
    private final android.widget.TextView statusView;
    private final android.support.v7.widget.AppCompatButton payButton;
    // variables
    private BillDetailActivity activity;
    private BillStatusFormatter statusFormatter;
    private SettlementInfo billInfo;
    /**
     * Created on the first pass that has an activity and reused afterwards; later passes only swap
     * its target activity.
     */
    private ActivityBillDetailBinding.PayClickListener payClickListener;
    // dirtyFlags
    private long dirtyFlags = 0xffffffffffffffffL;

    public ActivityBillDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the layout's 13 views into an array indexed by slot: bound views fill slots 0
        // to 9, and the three ids registered in sViewsWithIds fill slots 10 to 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.dispatchListView = (android.widget.ListView) bindings[12];
        this.appBarLayout = (android.support.design.widget.AppBarLayout) bindings[1];
        // Each bound view has its binding tag cleared once it is mapped; the three views found by
        // id are left untouched.
        this.appBarLayout.setTag(null);
        this.infoLayout = (android.widget.LinearLayout) bindings[8];
        this.infoLayout.setTag(null);
        this.listLayout = (android.widget.LinearLayout) bindings[11];
        this.tableLayout = (android.widget.TableLayout) bindings[10];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.consignorView = (android.widget.TextView) bindings[2];
        this.consignorView.setTag(null);
        this.consigneeView = (android.widget.TextView) bindings[3];
        this.consigneeView.setTag(null);
        this.amountView = (android.widget.TextView) bindings[4];
        this.amountView.setTag(null);
        this.totalAmountView = (android.widget.TextView) bindings[5];
        this.totalAmountView.setTag(null);
        this.msgTimeView = (android.widget.TextView) bindings[6];
        this.msgTimeView.setTag(null);
        this.statusView = (android.widget.TextView) bindings[7];
        this.statusView.setTag(null);
        this.payButton = (android.support.v7.widget.AppCompatButton) bindings[9];
        this.payButton.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-refresh bit 0x8, so the first pass
        // binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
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
        if (1 == variableId) {
            setActivity((BillDetailActivity) variable);
        }
        else if (13 == variableId) {
            setStatusFormatter((BillStatusFormatter) variable);
        }
        else if (3 == variableId) {
            setBillInfo((SettlementInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The setters use one bit each: 0x1 for the activity, 0x2 for the status formatter, 0x4 for
     * the bill info. Each setter stores the value, ORs its bit in under the lock, notifies
     * observers and schedules a rebind; bits from several calls made before the next pass
     * accumulate.
     */
    public void setActivity(BillDetailActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public BillDetailActivity getActivity() {
        return activity;
    }
    public void setStatusFormatter(BillStatusFormatter StatusFormatter) {
        this.statusFormatter = StatusFormatter;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * A null value still schedules a pass, which binds the names and the message time to null and
     * shows both amounts as 0.0 followed by the suffix.
     */
    public void setBillInfo(SettlementInfo BillInfo) {
        this.billInfo = BillInfo;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means a setter that runs during this pass marks
            // its bit for the next pass and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // variable values
        BillDetailActivity Activity = activity;
        BillStatusFormatter StatusFormatter = statusFormatter;
        SettlementInfo BillInfo = billInfo;
        android.view.View.OnClickListener payListener = null;
        String modelBillInfoState = null;
        String modelBillInfoMsgTime = null;
        String modelBillInfoConsignorName = null;
        String modelBillInfoConsigneeName = null;
        float modelBillInfoReconciliationAmount = 0f;
        float modelBillInfoActualAmount = 0f;
        String totalAmountText = null;
        String amountText = null;
        String statusText = null;
        int infoLayoutVisibility = 0;

        // Mask 0x9 means the activity changed or a full refresh is due. With a null activity the
        // block is skipped, payListener stays null, and the button loses its listener at the end
        // of the pass.
        if ((dirtyFlags & 0x9L) != 0 && Activity != null) {
            if (this.payClickListener == null) {
                this.payClickListener = new PayClickListener();
            }
            payListener = this.payClickListener.setValue(Activity);
        }
        // Mask 0xe covers the formatter, the bill info and a full refresh, and 0xc narrows it to
        // the bill info or a full refresh. Example: after only setStatusFormatter the flags are
        // 0x2, so 0x2 & 0xe is nonzero and the status is translated again, while 0x2 & 0xc is zero
        // and the names, amounts and visibility are left as they were.
        if ((dirtyFlags & 0xeL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                if (BillInfo != null) {
                    modelBillInfoActualAmount = BillInfo.getActualAmount();
                    modelBillInfoMsgTime = BillInfo.getMsgTime();
                    modelBillInfoConsignorName = BillInfo.getConsignorName();
                    modelBillInfoConsigneeName = BillInfo.getConsigneeName();
                    modelBillInfoReconciliationAmount = BillInfo.getReconciliationAmount();
                }
                // The float is joined to the suffix string, so an actual amount of 1200.5 gives
                // "1200.5" followed by the suffix. With null bill info the amount stays 0f and the
                // text starts with "0.0".
                totalAmountText = modelBillInfoActualAmount + totalAmountView.getResources().getString(R.string.suffix_yuan_text);
                amountText = modelBillInfoReconciliationAmount + amountView.getResources().getString(R.string.suffix_yuan_text);
            }
            // The state is read outside the 0xc check because the status text needs it even when
            // only the formatter changed.
            if (BillInfo != null) {
                modelBillInfoState = BillInfo.getState();
            }
            if ((dirtyFlags & 0xcL) != 0) {
                // "0".equals accepts a null state, which counts as not zero and hides the info
                // layout.
                boolean isStateZero = "0".equals(modelBillInfoState);
                if (isStateZero) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
                // the info layout is only shown while the bill state is "0"
                infoLayoutVisibility = isStateZero ? View.VISIBLE : View.GONE;
            }
            // With no formatter the status text stays null, and the status view is given null
            // text.
            if (StatusFormatter != null) {
                statusText = StatusFormatter.translateBillState(modelBillInfoState);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.infoLayout.setVisibility(infoLayoutVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.consignorView, modelBillInfoConsignorName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.consigneeView, modelBillInfoConsigneeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, amountText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalAmountView, totalAmountText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.msgTimeView, modelBillInfoMsgTime);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, statusText);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // A null payListener removes any listener set in an earlier pass.
            this.payButton.setOnClickListener(payListener);
        }
    }
    // Listener Stub Implementations
    public static class PayClickListener implements android.view.View.OnClickListener{
        private BillDetailActivity value;
        /**
         * Returns null for a null activity so the caller can clear the button's listener;
         * otherwise returns this same instance pointing at the new activity.
         */
        public PayClickListener setValue(BillDetailActivity value)
        { this.value = value; return value == null ? null : this; }
        /**
         * Forwards the click to the activity's onPayBill with the clicked view. This relies on
         * setValue having stored a non-null activity.
         */
        @Override
        public void onClick(android.view.View view) 
        { this.value.onPayBill(view); }    }

    public static ActivityBillDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag equals the layout marker string; any other tag, including
        // null, makes it throw a RuntimeException that names the tag.
        if (!"layout/activity_bill_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBillDetailBinding(bindingComponent, view);
    }
}
