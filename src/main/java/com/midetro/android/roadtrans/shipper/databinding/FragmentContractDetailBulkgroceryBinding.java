/*
 * Binds a TransportDeal item and a ContractActionDialogs presenter onto a contract-detail layout
 * that includes a child binding, and routes five button clicks back to the presenter. The setters
 * set bit 0x1 for the presenter and bit 0x2 for the item, and invalidateAll sets 0x4 and
 * invalidates the child as well. executeBindings rewrites the texts and button visibility when bit
 * 0x2 or 0x4 is set, and attaches the click listeners only on 0x4. It then runs the child binding.
 * Which buttons show depends on ContractActionDialogs.getPayModeCode. Clicks arrive in
 * _internalCallbackOnClick by source id, which reads the current presenter and item at click time.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.midetro.android.library.util.DateUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.TransportDeal;
import com.midetro.android.roadtrans.shipper.quotes.ContractActionDialogs;

public class FragmentContractDetailBulkgroceryBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eighteen slots; the include declared under slot 1, the top layout, is bound into slot
        // 17.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, new String[] {"layout_fold_bulkgrocery_others_info"}, new int[] {17}, new int[] {R.layout.layout_fold_bulkgrocery_others_info});
        // Every bound view carries a binding tag, so no id lookup is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout layoutTop;
    @NonNull
    private final android.widget.TextView tvTitle;
    /**
     * Child binding for the included layout; this binding drives its invalidation and execution.
     */
    @Nullable
    private final com.midetro.android.roadtrans.shipper.databinding.LayoutFoldBulkgroceryOthersInfoBinding includedOthersInfo;
    @NonNull
    private final android.widget.LinearLayout layoutButtons;
    @NonNull
    private final android.support.v7.widget.AppCompatButton btnPrimary;
    @NonNull
    private final android.support.v7.widget.AppCompatButton btnSecondary;
    @NonNull
    private final android.support.v7.widget.AppCompatButton btnTertiary;
    @NonNull
    private final android.support.v7.widget.AppCompatButton btnQuaternary;
    @NonNull
    private final android.support.v7.widget.AppCompatButton btnQuinary;
    @NonNull
    private final android.widget.TextView tvLabelOne;
    @NonNull
    private final android.widget.TextView tvLabelTwo;
    @NonNull
    private final android.widget.TextView tvLabelThree;
    @NonNull
    private final android.widget.TextView tvLabelFour;
    @NonNull
    private final android.widget.TextView tvLabelFive;
    @NonNull
    private final android.widget.TextView tvLabelSix;
    @NonNull
    private final android.widget.TextView tvLabelSeven;
    @NonNull
    private final android.widget.TextView tvLabelEight;
    // variables
    private ContractActionDialogs presenter;
    private TransportDeal item;
    // values
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    /**
     * One listener per source id, each wrapping this binding; they are created once and keep
     * reading the current fields, so they never need replacing.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback4;

    public FragmentContractDetailBulkgroceryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 16 are views, and slot 17 holds the included binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.layoutTop = ((android.widget.LinearLayout) bindings[1]);
        this.layoutTop.setTag(null);
        this.tvTitle = ((android.widget.TextView) bindings[10]);
        this.tvTitle.setTag(null);
        this.includedOthersInfo = (LayoutFoldBulkgroceryOthersInfoBinding) bindings[17];
        // Registers the child so that its rebind requests go through this binding.
        setContainedBinding(this.includedOthersInfo);
        this.layoutButtons = ((android.widget.LinearLayout) bindings[11]);
        this.layoutButtons.setTag(null);
        this.btnPrimary = ((android.support.v7.widget.AppCompatButton) bindings[12]);
        this.btnPrimary.setTag(null);
        this.btnSecondary = ((android.support.v7.widget.AppCompatButton) bindings[13]);
        this.btnSecondary.setTag(null);
        this.btnTertiary = ((android.support.v7.widget.AppCompatButton) bindings[14]);
        this.btnTertiary.setTag(null);
        this.btnQuaternary = ((android.support.v7.widget.AppCompatButton) bindings[15]);
        this.btnQuaternary.setTag(null);
        this.btnQuinary = ((android.support.v7.widget.AppCompatButton) bindings[16]);
        this.btnQuinary.setTag(null);
        this.tvLabelOne = ((android.widget.TextView) bindings[2]);
        this.tvLabelOne.setTag(null);
        this.tvLabelTwo = ((android.widget.TextView) bindings[3]);
        this.tvLabelTwo.setTag(null);
        this.tvLabelThree = ((android.widget.TextView) bindings[4]);
        this.tvLabelThree.setTag(null);
        this.tvLabelFour = ((android.widget.TextView) bindings[5]);
        this.tvLabelFour.setTag(null);
        this.tvLabelFive = ((android.widget.TextView) bindings[6]);
        this.tvLabelFive.setTag(null);
        this.tvLabelSix = ((android.widget.TextView) bindings[7]);
        this.tvLabelSix.setTag(null);
        this.tvLabelSeven = ((android.widget.TextView) bindings[8]);
        this.tvLabelSeven.setTag(null);
        this.tvLabelEight = ((android.widget.TextView) bindings[9]);
        this.tvLabelEight.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 5);
        mCallback1 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 3);
        mCallback2 = new OnClickListener(this, 2);
        mCallback4 = new OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x4 is the full-refresh bit and also gates listener attachment.
                mDirtyFlags = 4L;
        }
        // The child is invalidated together with this binding so both redraw in the same pass.
        includedOthersInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work counts as pending for this binding too.
        if (includedOthersInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 13 is the presenter and id 14 is the item; any other id returns false.
        if (13 == variableId) {
            setPresenter((ContractActionDialogs) variable);
        }
        else if (14 == variableId) {
            setItem((TransportDeal) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable ContractActionDialogs presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // No mask in executeBindings includes 0x1, so setting only the presenter writes no
            // views. Clicks still reach the new presenter because the listeners read the field
            // when tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setItem(@Nullable TransportDeal item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public static FragmentContractDetailBulkgroceryBinding bind(@NonNull View view) {
        // Uses the process-wide default DataBindingComponent.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentContractDetailBulkgroceryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // check if layout is used correctly
        if (!"layout/fragment_contract_detail_bulkgrocery_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentContractDetailBulkgroceryBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field names
        float itemRate = 0F;
        String itemTitle = null;
        String itemStartDate = null;
        String itemStatus = null;
        // The item is read once, so one pass uses a single consistent object.
        TransportDeal mPresenterItem = item;
        String itemEndDate = null;
        float itemUnitPrice = 0F;
        String itemNumber = null;
        String itemSignStatus = null;
        float itemAmount = 0F;
        String itemName = null;
        String itemInvalidStatus = null;
        String itemSettlementType = null;
        String itemRateFullString = null;
        String itemStartDateText = null;
        String itemEndDateText = null;
        String itemUnitPriceFullString = null;
        String itemAmountFullString = null;
        String presenterSettlementTextDummy = null;
        int layoutButtonsVisibility = 0;
        int btnPrimaryVisibility = 0;
        int btnSecondaryVisibility = 0;
        int btnTertiaryVisibility = 0;
        int btnQuaternaryVisibility = 0;
        // Mask 0x6 means the item changed or a full invalidate is pending.
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null item, the floats stay 0 and the strings stay null, and those nulls are
            // passed on to DateUtil and to getPayModeCode.
            if (mPresenterItem != null) {
                itemRate = mPresenterItem.getCargoSum();
                itemTitle = mPresenterItem.getFyerCreateTime();
                itemStartDate = mPresenterItem.getOrderTime();
                itemStatus = mPresenterItem.getState();
                itemEndDate = mPresenterItem.getPayTime();
                itemUnitPrice = mPresenterItem.getPayAmount();
                itemNumber = mPresenterItem.getDealNo();
                itemSignStatus = mPresenterItem.getFyerCreator();
                itemAmount = mPresenterItem.getBreachCompensation();
                itemName = mPresenterItem.getCarrier();
                itemInvalidStatus = mPresenterItem.getDelComp();
                itemSettlementType = mPresenterItem.getPayWay();
            }
            // Float concatenation uses Float.toString, so a cargo sum of 3 shows as "3.0" followed
            // by the per-mille suffix.
            itemRateFullString = itemRate + tvLabelFour.getResources().getString(R.string.suffix_permil_text);
            itemStartDateText = DateUtil.formatDate(itemStartDate);
            itemEndDateText = DateUtil.formatDate(itemEndDate);
            itemUnitPriceFullString = itemUnitPrice + tvLabelThree.getResources().getString(R.string.suffix_yuan_text);
            itemAmountFullString = itemAmount + tvLabelFive.getResources().getString(R.string.suffix_yuan_text);
            // the state code decides which action button is offered
            int presenterPayModeCode = ContractActionDialogs.getPayModeCode(itemStatus, itemSignStatus, itemInvalidStatus);
            presenterSettlementTextDummy = ContractActionDialogs.getSettlementText(itemSettlementType);
            boolean payModeCodeIsTwo = presenterPayModeCode == 2;
            boolean payModeCodeIsZero = presenterPayModeCode == 0;
            boolean payModeCodeIsThree = presenterPayModeCode == 3;
            boolean payModeCodeIsOne = presenterPayModeCode == 1;
            boolean payModeCodeIsFour = presenterPayModeCode == 4;
            if ((dirtyFlags & 0x6L) != 0) {
                if (payModeCodeIsTwo) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (payModeCodeIsZero) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (payModeCodeIsThree) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (payModeCodeIsOne) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (payModeCodeIsFour) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
            btnQuaternaryVisibility = payModeCodeIsFour ? View.VISIBLE : View.GONE;
            btnTertiaryVisibility = payModeCodeIsThree ? View.VISIBLE : View.GONE;
            btnPrimaryVisibility = payModeCodeIsOne ? View.VISIBLE : View.GONE;
            // Inverted compared with the others: only code 0 hides the row.
            layoutButtonsVisibility = payModeCodeIsZero ? View.GONE : View.VISIBLE;
            btnSecondaryVisibility = payModeCodeIsTwo ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
            this.layoutButtons.setVisibility(layoutButtonsVisibility);
            this.btnPrimary.setVisibility(btnPrimaryVisibility);
            this.btnSecondary.setVisibility(btnSecondaryVisibility);
            this.btnTertiary.setVisibility(btnTertiaryVisibility);
            this.btnQuaternary.setVisibility(btnQuaternaryVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelOne, itemNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelTwo, itemName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelThree, itemUnitPriceFullString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelFour, itemRateFullString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelFive, itemAmountFullString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelSix, presenterSettlementTextDummy);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelSeven, itemStartDateText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelEight, itemEndDateText);
        }
        // Only a full invalidate reattaches the listeners, because they are final and need no
        // update when the item or presenter changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnPrimary.setOnClickListener(mCallback1);
            this.btnSecondary.setOnClickListener(mCallback2);
            this.btnTertiary.setOnClickListener(mCallback3);
            this.btnQuaternary.setOnClickListener(mCallback4);
            this.btnQuinary.setOnClickListener(mCallback5);
        }
        // Runs the child's pending bindings inside this pass, after this layout's views are
        // written.
        executeBindingsOn(this.includedOthersInfo);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids: 1 deletes and 5 opens by contract id, while 2, 3 and 4 pass the whole item
        // to confirm, invalidate and confirm-invalid.
        switch(sourceId) {
            case 1: {
                com.midetro.android.roadtrans.shipper.deal.TransportDeal mPresenterItem = item;
                com.midetro.android.roadtrans.shipper.quotes.ContractActionDialogs mPresenter = presenter;
                boolean mPresenterJavaLangObjectNull = (mPresenter) != (null);
                boolean mPresenterItemJavaLangObjectNull = (mPresenterItem) != (null);
                // Both must be non-null because getHtId is called on the item; otherwise the click
                // does nothing.
                if (((mPresenterJavaLangObjectNull)) && ((mPresenterItemJavaLangObjectNull))) {
                    mPresenter.deleteContract(mPresenterItem.getHtId());
                }
                break;
            }
            case 2: {
                com.midetro.android.roadtrans.shipper.deal.TransportDeal mPresenterItem = item;
                com.midetro.android.roadtrans.shipper.quotes.ContractActionDialogs mPresenter = presenter;
                boolean mPresenterJavaLangObjectNull = (mPresenter) != (null);
                // Only the presenter is checked here, so confirmContract may receive a null item.
                if ((mPresenterJavaLangObjectNull)) {
                    mPresenter.confirmContract(mPresenterItem);
                }
                break;
            }
            case 3: {
                com.midetro.android.roadtrans.shipper.deal.TransportDeal mPresenterItem = item;
                com.midetro.android.roadtrans.shipper.quotes.ContractActionDialogs mPresenter = presenter;
                boolean mPresenterJavaLangObjectNull = (mPresenter) != (null);
                // Same as case 2: the item is passed unchecked to invalidateContract.
                if ((mPresenterJavaLangObjectNull)) {
                    mPresenter.invalidateContract(mPresenterItem);
                }
                break;
            }
            case 4: {
                com.midetro.android.roadtrans.shipper.deal.TransportDeal mPresenterItem = item;
                com.midetro.android.roadtrans.shipper.quotes.ContractActionDialogs mPresenter = presenter;
                boolean mPresenterJavaLangObjectNull = (mPresenter) != (null);
                // Same again: the item is passed unchecked to confirmInvalidContract.
                if ((mPresenterJavaLangObjectNull)) {
                    mPresenter.confirmInvalidContract(mPresenterItem);
                }
                break;
            }
            case 5: {
                com.midetro.android.roadtrans.shipper.deal.TransportDeal mPresenterItem = item;
                com.midetro.android.roadtrans.shipper.quotes.ContractActionDialogs mPresenter = presenter;
                boolean mPresenterJavaLangObjectNull = (mPresenter) != (null);
                boolean mPresenterItemJavaLangObjectNull = (mPresenterItem) != (null);
                // As in case 1, both must be non-null before the contract id is read.
                if (((mPresenterJavaLangObjectNull)) && ((mPresenterItemJavaLangObjectNull))) {
                    mPresenter.openContract(mPresenterItem.getHtId());
                }
                break;
            }
            // Any unknown source id is ignored.
            default:
                break;
        }
    }
}
