/*
 * Keeps the views of the payment settlement detail layout in step with a PaymentSettlement and a
 * ContractMBDetailActivity. Setters mark dirty bits (0x1 activity, 0x2 record, 0x4 full refresh)
 * and request a rebind. executeBindings clears the bits, reads the record only when mask 0x6 is
 * hit, and re-points the delete listener only when 0x5 is hit. Record values are formatted on
 * their way to the views. Amounts and rate get a string-resource suffix, the pay way is mapped
 * through ContractActionDialogs, and two dates go through DateUtil.formatDate.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.library.util.DateUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.contract.ContractMBDetailActivity;
import com.midetro.android.roadtrans.shipper.deal.PaymentSettlement;
import com.midetro.android.roadtrans.shipper.quotes.ContractActionDialogs;

/**
 * No view depends on both variables: the texts follow contractData alone and the delete button's
 * click handler follows activity alone.
 */
public class ContractMbDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    private final TextView mbNameText;
    private final AppCompatButton deleteButton;
    private final TextView createTimeText;
    private final TextView amountText;
    private final TextView rateText;
    private final TextView breachCompensationText;
    private final TextView payWayText;
    private final TextView orderTimeText;
    private final TextView payTimeText;
    private final TextView remarkText;
    // variables
    private ContractMBDetailActivity activity;
    private ContractMbDeleteClickListener deleteListener;
    private PaymentSettlement contractData;

    public ContractMbDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Indexes must match the layout's binding tags, not the field order; the delete button is
        // index 10 although it is declared third.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mbNameText = (TextView) bindings[1];
        this.mbNameText.setTag(null);
        this.deleteButton = (AppCompatButton) bindings[10];
        this.deleteButton.setTag(null);
        this.createTimeText = (TextView) bindings[2];
        this.createTimeText.setTag(null);
        this.amountText = (TextView) bindings[3];
        this.amountText.setTag(null);
        this.rateText = (TextView) bindings[4];
        this.rateText.setTag(null);
        this.breachCompensationText = (TextView) bindings[5];
        this.breachCompensationText.setTag(null);
        this.payWayText = (TextView) bindings[6];
        this.payWayText.setTag(null);
        this.orderTimeText = (TextView) bindings[7];
        this.orderTimeText.setTag(null);
        this.payTimeText = (TextView) bindings[8];
        this.payTimeText.setTag(null);
        this.remarkText = (TextView) bindings[9];
        this.remarkText.setTag(null);
        // The root is marked as bound and a full refresh is queued, so the first pass writes all
        // nine texts.
        setRootTag(root);
        invalidateAll();
    }

    public static ContractMbDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tagged for any other layout is rejected before any child is cast.
        if (!"layout/activity_contract_mb_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContractMbDetailBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces the all-ones starting value with the full-refresh bit, which passes
                // both mask tests in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the all-ones starting value, means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 1 = activity, 14 = contractData
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids other than 1 and 14 return false. A known id given the wrong object type throws
        // ClassCastException.
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((ContractMBDetailActivity) variable);
        }
        else if (14 == variableId) {
            setContractData((PaymentSettlement) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(ContractMBDetailActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Only the delete listener depends on this bit; the texts are not rewritten.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setContractData(PaymentSettlement ContractData) {
        this.contractData = ContractData;
        synchronized(this) {
            // Marks all nine record-driven texts for rewriting on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changing the same PaymentSettlement's values leaves the views
        // stale until setContractData is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter that runs during this pass queues another
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ContractMBDetailActivity activity = this.activity;
        PaymentSettlement contractData = this.contractData;
        ContractMbDeleteClickListener deleteListener = null;
        java.lang.String packageYuanTextContractDataPayAmount = null;
        java.lang.String contractDataMbName = null;
        java.lang.String packageYuanTextContractDataBreachCompensation = null;
        java.lang.String contractDataRemark = null;
        java.lang.String contractDataOrderTime = null;
        java.lang.String contractDataFyerCreateTime = null;
        java.lang.String contractDataPayTime = null;
        float contractDataBreachCompensation = 0;
        java.lang.String packagePermilTextContractDataCargoSum = null;
        java.lang.String contractDataPayWay = null;
        java.lang.String contractDataPayWaySettlementText = null;
        float contractDataPayAmount = 0;
        float contractDataCargoSum = 0;

        if ((dirtyFlags & 0x5L) != 0) {
                // A null activity leaves deleteListener null, and the write below then detaches
                // the button's click handler.
                if(activity != null) {
                    // the listener is created once and reused
                    if (this.deleteListener == null) {
                        this.deleteListener = new ContractMbDeleteClickListener();
                    }
                deleteListener = this.deleteListener.setActivity(activity);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null record leaves the floats at 0 and the strings null. The amount then shows 0.0
            // followed by the suffix rather than going blank, while name, times and remark are
            // cleared.
            if(contractData != null) {
                // read contractData.cargoSum
                contractDataCargoSum = contractData.getCargoSum();
                // read contractData.payAmount
                contractDataPayAmount = contractData.getPayAmount();
                // read contractData.breachCompensation
                contractDataBreachCompensation = contractData.getBreachCompensation();
                // read contractData.mbName
                contractDataMbName = contractData.getMbName();
                // read contractData.payWay
                contractDataPayWay = contractData.getPayWay();
                // read contractData.fyerCreateTime
                contractDataFyerCreateTime = contractData.getFyerCreateTime();
                // read contractData.orderTime
                contractDataOrderTime = contractData.getOrderTime();
                // read contractData.remark
                contractDataRemark = contractData.getRemark();
                // read contractData.payTime
                contractDataPayTime = contractData.getPayTime();
            }


            // read contractData.payAmount + @string/suffix_yuan_text
            packageYuanTextContractDataPayAmount = contractDataPayAmount + amountText.getResources().getString(R.string.suffix_yuan_text);
            // read contractData.cargoSum + @string/suffix_permil_text
            packagePermilTextContractDataCargoSum = contractDataCargoSum + rateText.getResources().getString(R.string.suffix_permil_text);
            // read contractData.breachCompensation + @string/suffix_yuan_text
            packageYuanTextContractDataBreachCompensation = contractDataBreachCompensation + breachCompensationText.getResources().getString(R.string.suffix_yuan_text);
            // read ContractActionDialogs.getSettlementText(contractData.payWay)
            contractDataPayWaySettlementText = ContractActionDialogs.getSettlementText(contractDataPayWay);
        }

        // Amount, rate and compensation are the float joined to a suffix resource by string
        // concatenation. For example, payAmount 1500.5 shows 1500.5 then the yuan suffix, while
        // floats of 10^7 or more print in exponent form such as 1.0E7.
        if ((dirtyFlags & 0x6L) != 0) {
                TextViewBindingAdapter.setText(this.amountText, packageYuanTextContractDataPayAmount);
                TextViewBindingAdapter.setText(this.createTimeText, contractDataFyerCreateTime);
                TextViewBindingAdapter.setText(this.payWayText, contractDataPayWaySettlementText);
                // Order and pay times pass through DateUtil.formatDate when written, while the
                // create time is shown as stored.
                TextViewBindingAdapter.setText(this.orderTimeText, DateUtil.formatDate(contractDataOrderTime));
                TextViewBindingAdapter.setText(this.mbNameText, contractDataMbName);
                TextViewBindingAdapter.setText(this.rateText, packagePermilTextContractDataCargoSum);
                TextViewBindingAdapter.setText(this.remarkText, contractDataRemark);
                TextViewBindingAdapter.setText(this.breachCompensationText, packageYuanTextContractDataBreachCompensation);
                TextViewBindingAdapter.setText(this.payTimeText, DateUtil.formatDate(contractDataPayTime));
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // Set only when the activity changed or on full refresh. A null listener removes
                // the previous handler.
                this.deleteButton.setOnClickListener(deleteListener);
        }
    }
    // Listener Stub Implementations
    public static class ContractMbDeleteClickListener implements View.OnClickListener{
        /**
         * The activity receiving delete clicks. It is reassigned on every rebind, so the cached
         * listener follows activity changes.
         */
        private ContractMBDetailActivity value;
        public ContractMbDeleteClickListener setActivity(ContractMBDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the clicked view to onDeleteClick. It is attached only after setActivity
            // received a non-null activity.
            this.value.onDeleteClick(arg0);
        }
    }
    // dirty flag: 0x1 activity, 0x2 contractData, 0x4 all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
