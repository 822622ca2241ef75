/*
 * Keeps the views of the contract detail layout in step with two variables, an ApplyRecord and a
 * ContractBCDetailActivity. Each setter stores its variable, sets a dirty bit and requests a
 * rebind. executeBindings later takes and clears those bits under the object lock and rewrites
 * only the views whose inputs changed. Bit 0x1 marks the activity, 0x2 the record and 0x4 a full
 * refresh. So mask 0x5 covers the click listeners, 0x6 the record-driven texts and visibilities,
 * and 0x7 the state text, which needs both variables. The two nested listener classes forward
 * button clicks to the activity.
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

import com.midetro.android.roadtrans.shipper.activity.contract.ContractBCDetailActivity;
import com.midetro.android.roadtrans.shipper.deal.ApplyRecord;

/**
 * Binds an ApplyRecord and its ContractBCDetailActivity to the contract detail layout. Texts and
 * visibilities follow contractData, click handlers follow activity, and stateText follows
 * both.
 */
public class ContractBcDetailBinding extends ViewDataBinding {
    /**
     * Both are null: the layout has no included layouts and no views found by id alone, so every
     * bound view comes from the tagged bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final LinearLayout containerLayout;
    private final TextView stateText;
    private final TextView applyTimeText;
    private final TextView remarkText;
    private final LinearLayout optionalLayout;
    private final AppCompatButton deleteButton;
    private final AppCompatButton confirmButton;
    // variables
    private ContractBCDetailActivity activity;
    /**
     * Listener instances are created lazily in executeBindings, then pointed at the current
     * activity on each rebind instead of being replaced.
     */
    private ContractBcDeleteClickListener deleteListener;
    private ConfirmClickListener confirmListener;
    private ApplyRecord contractData;

    public ContractBcDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array indexes must match the layout's binding tags: index 0 is the root and 1 to 6
        // are the bound children, each cast to its expected view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.stateText = (TextView) bindings[1];
        this.stateText.setTag(null);
        this.applyTimeText = (TextView) bindings[2];
        this.applyTimeText.setTag(null);
        this.remarkText = (TextView) bindings[3];
        this.remarkText.setTag(null);
        this.optionalLayout = (LinearLayout) bindings[4];
        this.optionalLayout.setTag(null);
        this.deleteButton = (AppCompatButton) bindings[5];
        this.deleteButton.setTag(null);
        this.confirmButton = (AppCompatButton) bindings[6];
        this.confirmButton.setTag(null);
        // The root is marked as bound, then invalidateAll sets the full-refresh bit so the first
        // executeBindings fills every view.
        setRootTag(root);
        invalidateAll();
    }

    public static ContractBcDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root whose tag names this layout is accepted; any other view fails at once rather
        // than having the wrong children cast.
        if (!"layout/activity_contract_bc_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContractBcDetailBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This assigns rather than ORs, replacing the all-ones starting value. 0x4 alone
                // already passes every mask test in executeBindings, so pending activity or record
                // bits add nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 1 = activity, 14 = contractData
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than 1 or 14, so the caller can tell the variable was not
        // taken. An object of the wrong type for a known id throws ClassCastException.
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((ContractBCDetailActivity) variable);
        }
        else if (14 == variableId) {
            setContractData((ApplyRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(ContractBCDetailActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Only the activity bit is set, so the next pass refreshes the listeners and the state
            // text but leaves the record-driven views alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setContractData(ApplyRecord ContractData) {
        this.contractData = ContractData;
        synchronized(this) {
            // The record bit falls inside both the 0x6 and 0x7 masks, so it refreshes every
            // record-driven view plus the state text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0 to super), so changing the
        // same ApplyRecord's values does nothing until setContractData is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under one lock means a setter racing with this pass leaves its bit
        // for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ContractBCDetailActivity activity = this.activity;
        java.lang.String activityGetContractStateTextContractDataState = null;
        int deleteButtonVisibility = 0;
        java.lang.String contractDataApplyTime = null;
        java.lang.String contractDataRemark = null;
        java.lang.String contractDataCarrierCreator = null;
        boolean contractDataStateEqualsOne = false;
        java.lang.String contractDataState = null;
        boolean contractDataCarrierCreatorNotNull = false;
        boolean contractDataFyerCreatorNotNull = false;
        ContractBcDeleteClickListener deleteListener = null;
        ConfirmClickListener confirmListener = null;
        int optionalLayoutVisibility = 0;
        java.lang.String contractDataFyerCreator = null;
        int confirmButtonVisibility = 0;
        ApplyRecord contractData = this.contractData;


        if ((dirtyFlags & 0x7L) != 0) {



                if ((dirtyFlags & 0x5L) != 0) {
                        // With a null activity both listener locals stay null, and the write step
                        // below then removes the click handlers from both buttons.
                        if(activity != null) {
                            // listeners are created once and reused
                            if (this.deleteListener == null) {
                                this.deleteListener = new ContractBcDeleteClickListener();
                            }
                        // setActivity returns the same instance for a non-null activity and null
                        // otherwise.
                        deleteListener = this.deleteListener.setActivity(activity);
                            if (this.confirmListener == null) {
                                this.confirmListener = new ConfirmClickListener();
                            }
                        confirmListener = this.confirmListener.setActivity(activity);
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    // A null record leaves all four strings null, which hides both buttons and
                    // clears the apply time and remark texts.
                    if(contractData != null) {
                        // read contractData.carrierCreator
                        contractDataCarrierCreator = contractData.getCarrierCreator();
                        // read contractData.applyTime
                        contractDataApplyTime = contractData.getApplyTime();
                        // read contractData.remark
                        contractDataRemark = contractData.getRemark();
                        // read contractData.fyerCreator
                        contractDataFyerCreator = contractData.getFyerCreator();
                    }


                    // read contractData.carrierCreator != null
                    contractDataCarrierCreatorNotNull = (contractDataCarrierCreator) != (null);
                    // read contractData.fyerCreator != null
                    contractDataFyerCreatorNotNull = (contractDataFyerCreator) != (null);
                if((dirtyFlags & 0x6L) != 0) {
                    // The delete button shows only when carrierCreator is non-null, and the
                    // confirm button only when fyerCreator is. For example, carrierCreator set and
                    // fyerCreator null shows delete and hides confirm.
                    if(contractDataCarrierCreatorNotNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(contractDataFyerCreatorNotNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read contractData.carrierCreator != null ? View.VISIBLE : View.GONE
                    deleteButtonVisibility = ((contractDataCarrierCreatorNotNull) ? (View.VISIBLE) : (View.GONE));
                    // read contractData.fyerCreator != null ? View.VISIBLE : View.GONE
                    confirmButtonVisibility = ((contractDataFyerCreatorNotNull) ? (View.VISIBLE) : (View.GONE));
                }


            // State and its text are computed for any dirty bit because stateText depends on
            // both variables. With a null contractData, the activity is asked for the text of a
            // null state.
            if(contractData != null) {
                // read contractData.state
                contractDataState = contractData.getState();
            }
            // Without an activity the state text stays null, which clears stateText even when a
            // record is set.
            if(activity != null) {
                // read activity.getContractStateText(contractData.state)
                activityGetContractStateTextContractDataState = activity.getContractStateText(contractDataState);
            }


                // Only the exact string "1" hides optionalLayout. A null state or "2" keeps it
                // visible, since "1".equals(null) is false.
                if ((dirtyFlags & 0x6L) != 0) {
                    // read "1".equals(contractData.state)
                    contractDataStateEqualsOne = "1".equals(contractDataState);
                if((dirtyFlags & 0x6L) != 0) {
                    if(contractDataStateEqualsOne) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read "1".equals(contractData.state) ? View.GONE : View.VISIBLE
                    optionalLayoutVisibility = ((contractDataStateEqualsOne) ? (View.GONE) : (View.VISIBLE));
                }
        }

        // The writes use the same masks as the reads, so a view is touched only when its inputs
        // changed. With 0x4 set, all three groups run.
        if ((dirtyFlags & 0x7L) != 0) {
                TextViewBindingAdapter.setText(this.stateText, activityGetContractStateTextContractDataState);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                TextViewBindingAdapter.setText(this.applyTimeText, contractDataApplyTime);
                TextViewBindingAdapter.setText(this.remarkText, contractDataRemark);
                this.optionalLayout.setVisibility(optionalLayoutVisibility);
                this.deleteButton.setVisibility(deleteButtonVisibility);
                this.confirmButton.setVisibility(confirmButtonVisibility);
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // Null listeners, which come from a missing activity, detach the click handlers.
                this.confirmButton.setOnClickListener(confirmListener);
                this.deleteButton.setOnClickListener(deleteListener);
        }
    }
    // Listener Stub Implementations
    public static class ContractBcDeleteClickListener implements View.OnClickListener{
        /**
         * This is the activity that receives clicks. It is reassigned on every rebind, so the
         * cached listener follows any activity change.
         */
        private ContractBCDetailActivity value;
        public ContractBcDeleteClickListener setActivity(ContractBCDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the clicked view to onDeleteClick. The listener is attached only while value
            // is non-null.
            this.value.onDeleteClick(arg0);
        }
    }
    public static class ConfirmClickListener implements View.OnClickListener{
        private ContractBCDetailActivity value;
        public ConfirmClickListener setActivity(ContractBCDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the clicked view to onConfirmClick. It is attached to the button only after
            // setActivity got a non-null activity.
            this.value.onConfirmClick(arg0);
        }
    }
    // dirty flag: 0x1 activity, 0x2 contractData, 0x4 all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
