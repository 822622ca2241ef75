/*
 * Binds a contract detail layout to a TransportDeal and a ContractActionDialogs presenter: it
 * fills a title, a subtitle and eight labels, and shows or hides action buttons according to a
 * state code. The setters store a variable, set a dirty bit (0x1 for the presenter, 0x2 for the
 * contract) and request a rebind. executeBindings later takes and clears those bits under the
 * instance lock, writes the views, and then runs the included fold-out info binding. Clicks come
 * back through _internalCallbackOnClick with the number each button's listener was built with, and
 * are forwarded to the presenter with the current contract or its id.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.library.util.DateUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.TransportDeal;
import com.midetro.android.roadtrans.shipper.quotes.ContractActionDialogs;

/**
 * Implements OnClickListener.Listener so that the five numbered listeners created in the
 * constructor all route their clicks back into this instance.
 */
public class FragmentContractDetailContainerBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViews;

    static {
        // Sized for the 19 binding slots; setIncludes says the view in slot 1 (bottomLayout) holds
        // the included layout_fold_container_others_info, whose binding lands in slot 18.
        sIncludes = new IncludedLayouts(19);
        sIncludes.setIncludes(1,
                new String[]{"layout_fold_container_others_info"},
                new int[]{18},
                new int[]{R.layout.layout_fold_container_others_info});
        sViews = null;
    }

    private ContractActionDialogs presenter;
    private TransportDeal contract;

    private final LinearLayout topLayout;
    private final LinearLayout bottomLayout;
    private final LayoutFoldContainerOthersInfoBinding includedInfo;
    private final TextView labelEight;
    private final TextView labelFive;
    private final TextView labelFour;
    private final TextView labelOne;
    private final TextView labelSeven;
    private final TextView labelSix;
    private final TextView labelThree;
    private final TextView labelTwo;

    private final LinearLayout buttonBar;
    private final AppCompatButton firstButton;
    private final AppCompatButton secondButton;
    private final AppCompatButton thirdButton;
    private final AppCompatButton fourthButton;
    private final AppCompatButton fifthButton;

    private final TextView titleText;
    private final TextView subtitleText;

    private final View.OnClickListener clickFifth;
    private final View.OnClickListener clickThird;
    private final View.OnClickListener clickFourth;
    private final View.OnClickListener clickFirst;
    private final View.OnClickListener clickSecond;

    /**
     * Dirty bits: 0x1 means the presenter changed, 0x2 the contract, and 0x4 a full invalidation.
     * Every read and write of this field happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public FragmentContractDetailContainerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Slot layout of the returned array: 0 top, 1 bottom, 2–9 the eight labels, 10 title, 11
        // subtitle, 12 button bar, 13–17 the five buttons, 18 the included binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViews);

        topLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, once the view has been captured
        // in a field.
        topLayout.setTag(null);

        bottomLayout = (LinearLayout) bindings[1];
        bottomLayout.setTag(null);

        titleText = (TextView) bindings[10];
        titleText.setTag(null);

        subtitleText = (TextView) bindings[11];
        subtitleText.setTag(null);

        includedInfo = (LayoutFoldContainerOthersInfoBinding) bindings[18];
        // Registers the included binding as a child of this one, so it is tied to this binding's
        // lifecycle.
        setContainedBinding(includedInfo);

        buttonBar = (LinearLayout) bindings[12];
        buttonBar.setTag(null);

        firstButton = (AppCompatButton) bindings[13];
        firstButton.setTag(null);

        secondButton = (AppCompatButton) bindings[14];
        secondButton.setTag(null);

        thirdButton = (AppCompatButton) bindings[15];
        thirdButton.setTag(null);

        fourthButton = (AppCompatButton) bindings[16];
        fourthButton.setTag(null);

        // The fifth button gets no visibility rule in executeBindings; it only receives
        // clickFifth.
        fifthButton = (AppCompatButton) bindings[17];

        fifthButton.setTag(null);

        labelOne = (TextView) bindings[2];
        labelOne.setTag(null);

        labelTwo = (TextView) bindings[3];
        labelTwo.setTag(null);

        labelThree = (TextView) bindings[4];
        labelThree.setTag(null);

        labelFour = (TextView) bindings[5];
        labelFour.setTag(null);

        labelFive = (TextView) bindings[6];
        labelFive.setTag(null);

        labelSix = (TextView) bindings[7];
        labelSix.setTag(null);

        labelSeven = (TextView) bindings[8];
        labelSeven.setTag(null);

        labelEight = (TextView) bindings[9];
        labelEight.setTag(null);

        setRootTag(root);
        // listeners
        clickFifth = new OnClickListener(this, 5);
        // The second argument is the sourceId passed back to _internalCallbackOnClick; the numbers
        // 1–5 follow the button order.
        clickThird = new OnClickListener(this, 3);
        clickFourth = new OnClickListener(this, 4);
        clickFirst = new OnClickListener(this, 1);
        clickSecond = new OnClickListener(this, 2);
        // Runs last so that every view field and listener exists before the first bind pass reads
        // them.
        invalidateAll();
    }

    public static FragmentContractDetailContainerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentContractDetailContainerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Precondition: the root must carry this layout's tag. Any other view, including one with
        // no tag, throws a RuntimeException that names the tag it found.
        if (!"layout/fragment_contract_detail_container_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentContractDetailContainerBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 4 instead of OR-ing it in. Pending 0x1 or 0x2 bits are dropped, but that
            // loses nothing, because the 0x6 mask in executeBindings also covers 0x4 and rewrites
            // every view.
            mDirtyFlags = 4;
        }
        includedInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has dirty bits, or if the included info binding
        // still has its own.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no field of this binding is observed, so a field change never
        // causes a rebind from here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 13 goes to setPresenter and 14 goes to setContract. Any other id returns
        // false, which tells the caller the variable does not belong to this layout.
        if (13 == variableId) {
            setPresenter((ContractActionDialogs) variable);
        } else if (14 == variableId) {
            setContract((TransportDeal) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(ContractActionDialogs Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // executeBindings never tests bit 0x1 alone, so changing only the presenter rewrites
            // no views. The presenter is read at click time instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setContract(TransportDeal Contract) {
        this.contract = Contract;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes a snapshot of the flags and zeroes them under the lock, so a setter that runs
            // during this pass sets bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 数值
        float labelThreeValue = 0.0F;
        // These defaults remain when the contract is null. The numbers then stay 0.0, so label
        // three shows "0.0" followed by the yuan suffix.
        float labelFourValue = 0.0F;
        float labelFiveValue = 0.0F;
        // 字符串
        String labelThreeString = null;
        String labelFourString = null;
        String labelFiveString = null;
        String labelSixString = null;
        String labelSevenString = null;
        String labelEightString = null;
        String titleString = null;
        String subtitleString = null;
        String labelOneString = null;
        String labelTwoString = null;
        String stateString = null;
        String creatorString = null;
        String payModeString = null;
        // 布尔值
        boolean isFourthDisplay = false;
        // All of these stay false unless the 0x6 branch runs.
        boolean isThirdDisplay = false;
        boolean isSecondDisplay = false;
        boolean isFirstDisplay = false;

        boolean isButtonBarDisplay = false;

        TransportDeal contract = this.contract;

        // 0x6 matches either a new contract (0x2) or a full invalidation (0x4); only these cases
        // recompute and rewrite the texts and visibilities.
        if ((dirtyFlags & 0x6) != 0) {
            // With a null contract, every getter is skipped and the strings stay null. The
            // formatting and state lookup below still run on those nulls.
            if (contract != null) {
                labelThreeValue = contract.getPayAmount();
                labelFourValue = contract.getCargoSum();
                labelFiveValue = contract.getBreachCompensation();
                subtitleString = contract.getRemark();
                labelSevenString = contract.getOrderTime();
                labelEightString = contract.getPayTime();
                titleString = contract.getFyerCreateTime();
                stateString = contract.getState();
                labelOneString = contract.getDealNo();
                labelTwoString = contract.getCarrier();
                creatorString = contract.getFyerCreator();
                payModeString = contract.getDelComp();
                labelSixString = contract.getPayWay();
            }

            // 在TextView上显示的字符串
            labelFourString = labelFourValue
                    + labelFour.getResources().getString(R.string.suffix_permil_text);
            labelSevenString = DateUtil.formatDate(labelSevenString);
            labelEightString = DateUtil.formatDate(labelEightString);
            titleString = DateUtil.formatDate(titleString);
            // A float joined to a string prints with at least one decimal, so an amount of 3
            // becomes "3.0" plus the suffix. In the same way, a cargo sum of 12.5 became "12.5"
            // plus the permil suffix on the line above.
            labelThreeString = labelThreeValue
                    + labelThree.getResources().getString(R.string.suffix_yuan_text);
            labelFiveString = labelFiveValue
                    + labelFive.getResources().getString(R.string.suffix_yuan_text);

            // Derives one int code from the state, creator and getDelComp strings. Codes 0–4 each
            // set exactly one of the booleans below; any other code leaves all of them false.
            int contractState = ContractActionDialogs.getPayModeCode(
                    stateString, creatorString, payModeString);
            // Replaces the raw getPayWay value with the text returned for it, before it reaches
            // label six.
            labelSixString = ContractActionDialogs.getSettlementText(labelSixString);

            boolean illegal = contractState == 2;
            boolean waitPay = contractState == 0;
            boolean success = contractState == 3;
            boolean waitSettle = contractState == 1;
            boolean valid = contractState == 4;

            if ((dirtyFlags & 0x6) != 0) {
                if (illegal) {
                    dirtyFlags |= 0x40;
                } else {
                    dirtyFlags |= 0x20;
                }
            }
            if ((dirtyFlags & 0x6) != 0) {
                if (waitPay) {
                    dirtyFlags |= 0x10;
                } else {
                    dirtyFlags |= 0x8;
                }
            }
            if ((dirtyFlags & 0x6) != 0) {
                if (success) {
                    dirtyFlags |= 0x400;
                } else {
                    dirtyFlags |= 0x200;
                }
            }
            if ((dirtyFlags & 0x6) != 0) {
                if (waitSettle) {
                    dirtyFlags |= 0x1000;
                } else {
                    dirtyFlags |= 0x800;
                }
            }
            if ((dirtyFlags & 0x6) != 0) {
                if (valid) {
                    dirtyFlags |= 0x100;
                } else {
                    dirtyFlags |= 0x80;
                }
            }

            // Maps the state codes to buttons: 1 shows the first button, 2 the second, 3 the third
            // and 4 the fourth. At most one of these four is visible at a time.
            isFourthDisplay = valid;
            isThirdDisplay = success;
            isSecondDisplay = illegal;
            isFirstDisplay = waitSettle;

            // Worked cases: code 0 hides the whole bar. Code 3 shows the bar with only the third
            // and fifth buttons. Code 7 shows the bar with only the fifth button.
            isButtonBarDisplay = !waitPay;
        }

        if ((dirtyFlags & 0x6) != 0) {
            TextViewBindingAdapter.setText(titleText, titleString);
            TextViewBindingAdapter.setText(subtitleText, subtitleString);
            // GONE, rather than INVISIBLE, removes the bar from the layout, so it takes no space.
            buttonBar.setVisibility(isButtonBarDisplay ? View.VISIBLE : View.GONE);
        }

        if ((dirtyFlags & 0x6) != 0) {
            this.firstButton.setVisibility(isFirstDisplay ? View.VISIBLE : View.GONE);
            this.secondButton.setVisibility(isSecondDisplay ? View.VISIBLE : View.GONE);
            this.thirdButton.setVisibility(isThirdDisplay ? View.VISIBLE : View.GONE);
            this.fourthButton.setVisibility(isFourthDisplay ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.labelOne, labelOneString);
            TextViewBindingAdapter.setText(this.labelTwo, labelTwoString);
            TextViewBindingAdapter.setText(this.labelThree, labelThreeString);
            TextViewBindingAdapter.setText(this.labelFour, labelFourString);
            TextViewBindingAdapter.setText(this.labelFive, labelFiveString);
            TextViewBindingAdapter.setText(this.labelSix, labelSixString);
            TextViewBindingAdapter.setText(this.labelSeven, labelSevenString);
            TextViewBindingAdapter.setText(this.labelEight, labelEightString);
        }
        // 监听器只在全部失效时设置一次
        if ((dirtyFlags & 0x4) != 0) {
            // The listener objects are final and never change, so they are attached only on a full
            // invalidation and are not attached again when the contract changes.
            this.firstButton.setOnClickListener(this.clickFirst);
            this.secondButton.setOnClickListener(this.clickSecond);
            this.thirdButton.setOnClickListener(this.clickThird);
            this.fourthButton.setOnClickListener(this.clickFourth);
            this.fifthButton.setOnClickListener(this.clickFifth);
        }
        // Runs the included binding's pending work in the same pass, which attaches its
        // expand/collapse listener on the first bind.
        executeBindingsOn(includedInfo);
    }

    /**
     * Reads contract and presenter into locals at click time, so a click always uses the values
     * stored most recently, not the ones present at bind time.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId 对应构造时为各按钮创建的监听器编号
        switch (sourceId) {
            case 1: {
                TransportDeal contract = this.contract;
                ContractActionDialogs presenter = this.presenter;
                // Cases 1 and 5 call getHtId on the contract, so they need both objects non-null.
                // Cases 2–4 check only the presenter and pass the contract object itself.
                if (presenter != null && (contract != null)) {
                    presenter.deleteContract(contract.getHtId());
                }
                break;
            }
            case 2: {
                TransportDeal contract = this.contract;
                ContractActionDialogs presenter = this.presenter;
                if (presenter != null) {
                    presenter.confirmContract(contract);
                }
                break;
            }
            case 3: {
                TransportDeal contract = this.contract;
                ContractActionDialogs presenter = this.presenter;
                if (presenter != null) {
                    presenter.invalidateContract(contract);
                }
                break;
            }
            case 4: {
                TransportDeal contract = this.contract;
                ContractActionDialogs presenter = this.presenter;
                if (presenter != null) {
                    presenter.confirmInvalidContract(contract);
                }
                break;
            }
            case 5: {
                TransportDeal contract = this.contract;
                ContractActionDialogs presenter = this.presenter;
                if (presenter != null && (contract != null)) {
                    presenter.openContract(contract.getHtId());
                }
                break;
            }
            // A sourceId outside 1–5 is ignored.
            default:
                break;
        }
    }
}
