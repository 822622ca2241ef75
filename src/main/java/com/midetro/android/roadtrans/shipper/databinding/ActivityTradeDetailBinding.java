/*
 * Binds a trade-detail layout to four variables: a TradeActions presenter, a DealInfo trade order,
 * a ShipOrder goods record and a BidInfo quote record. Each setter stores its value, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then reads and clears those bits and updates
 * only the views that depend on the marked variables. The presenter turns the trade order's state
 * fields into an integer that picks which action buttons and panels are visible, and into the
 * status text. The goods and quote records go to two included bindings. Button clicks come back
 * through _internalCallbackOnClick and become presenter calls that carry the trade order's ids.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.BidInfo;
import com.midetro.android.roadtrans.shipper.deal.DealInfo;
import com.midetro.android.roadtrans.shipper.deal.ShipOrder;
import com.midetro.android.roadtrans.shipper.quotes.TradeActions;

public class ActivityTradeDetailBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    /**
     * Describes the two included layouts that sit under view slot 1; it is filled in the static
     * block at the end of the class.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * No extra views are looked up by resource id, so this stays null.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout llTop;
    private final LinearLayout llBottom;
    private final AppCompatButton btnTradeDetail;
    private final FoldGoodsInfoBinding goodsInfoBinding;
    private final AppCompatButton btnApplyDelete;
    private final FoldQuotesInfoBinding quotesInfoBinding;
    private final AppCompatButton btnRevokeDelete;
    private final LinearLayout llDeleteRequest;
    private final AppCompatButton btnAgreeDelete;
    private final AppCompatButton btnRefuseDelete;
    private final FrameLayout flContent;
    private final TextView tvPrice;
    private final TextView tvTradeStatus;
    private final TextView tvCarrier;
    private final TextView tvTitle;
    private final TextView tvSubtitle;
    private final TextView tvRemark;
    private final LinearLayout llBanner;
    /**
     * Pending-change bits: 0x1 presenter, 0x2 goodsInfo, 0x4 tradeOrder, 0x8 quotesInfo, 0x10 full
     * refresh. Every change to it is made while holding synchronized(this).
     */
    private long mDirtyFlags;
    private final View.OnClickListener refuseDeleteClickListener;
    private final View.OnClickListener agreeDeleteClickListener;
    private final View.OnClickListener revokeDeleteClickListener;
    private final View.OnClickListener applyDeleteClickListener;
    private final View.OnClickListener tradeDetailClickListener;
    private final View.OnClickListener selectClickListener;
    /**
     * The bound variables. Each one changes only through its setter or setVariable, and any of
     * them may be null when a bind pass runs.
     */
    private TradeActions presenter;
    private ShipOrder goodsInfo;
    private DealInfo tradeOrder;
    private BidInfo quotesInfo;

    public ActivityTradeDetailBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set, so nothing reads as clean before invalidateAll below narrows
        // the flags to the full-refresh bit.
        this.mDirtyFlags = -1L;
        // There are 18 slots. Slots 0 to 15 are views of this layout, and slots 16 and 17 are the
        // bindings of the two included layouts described by sIncludes.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 18, ActivityTradeDetailBinding.sIncludes, ActivityTradeDetailBinding.sViewsWithIds);
        this.llTop = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view. The same step is repeated for
        // every bound view below.
        this.llTop.setTag(null);
        this.llBottom = (LinearLayout) bindings[1];
        this.llBottom.setTag(null);
        this.btnTradeDetail = (AppCompatButton) bindings[10];
        this.btnTradeDetail.setTag(null);
        this.quotesInfoBinding = (FoldQuotesInfoBinding) bindings[16];
        // Registers the included binding as a child of this one; the same is done for
        // goodsInfoBinding below.
        this.setContainedBinding(this.quotesInfoBinding);
        this.btnApplyDelete = (AppCompatButton) bindings[11];
        this.btnApplyDelete.setTag(null);
        this.goodsInfoBinding = (FoldGoodsInfoBinding) bindings[17];
        this.setContainedBinding(this.goodsInfoBinding);
        this.btnRevokeDelete = (AppCompatButton) bindings[12];
        this.btnRevokeDelete.setTag(null);
        this.llDeleteRequest = (LinearLayout) bindings[13];
        this.llDeleteRequest.setTag(null);
        this.btnAgreeDelete = (AppCompatButton) bindings[14];
        this.btnAgreeDelete.setTag(null);
        this.btnRefuseDelete = (AppCompatButton) bindings[15];
        this.btnRefuseDelete.setTag(null);
        this.flContent = (FrameLayout) bindings[2];
        this.flContent.setTag(null);
        this.tvPrice = (TextView) bindings[3];
        this.tvPrice.setTag(null);
        this.tvTradeStatus = (TextView) bindings[4];
        this.tvTradeStatus.setTag(null);
        this.tvCarrier = (TextView) bindings[5];
        this.tvCarrier.setTag(null);
        this.tvTitle = (TextView) bindings[6];
        this.tvTitle.setTag(null);
        this.tvSubtitle = (TextView) bindings[7];
        this.tvSubtitle.setTag(null);
        this.tvRemark = (TextView) bindings[8];
        this.tvRemark.setTag(null);
        this.llBanner = (LinearLayout) bindings[9];
        this.llBanner.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        this.setRootTag(root);
        // Each listener carries the source id that _internalCallbackOnClick switches on, so the id
        // decides which presenter call runs. For example, tradeDetailClickListener has id 2 and
        // leads to openTradeDetail.
        this.refuseDeleteClickListener = new OnClickListener(this, 6);
        this.agreeDeleteClickListener = new OnClickListener(this, 5);
        this.revokeDeleteClickListener = new OnClickListener(this, 4);
        this.applyDeleteClickListener = new OnClickListener(this, 3);
        this.tradeDetailClickListener = new OnClickListener(this, 2);
        this.selectClickListener = new OnClickListener(this, 1);
        // Leaves only bit 0x10 set and invalidates both included bindings, so the first pass binds
        // everything, listeners included.
        this.invalidateAll();
    }

    public static ActivityTradeDetailBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's tag can be bound. Any other tag, including null,
        // throws.
        if (!"layout/activity_trade_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTradeDetailBinding(bindingComponent, view);
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {
        // A click does nothing unless both presenter and tradeOrder are set. When both are set, id
        // 1 passes the trade order's pallet id and ids 2 to 6 pass its deal id. For example,
        // tapping btnApplyDelete (id 3) calls applyDeleteTrade with the order's deal id. Any id
        // outside 1 to 6 matches no case and is ignored.
        switch (sourceId) {
            case 1: {
                TradeActions presenter = this.presenter;
                final DealInfo tradeOrder = this.tradeOrder;
                final boolean hasPresenter = presenter != null;
                if (hasPresenter) {
                    final boolean hasTradeOrder = tradeOrder != null;
                    if (hasTradeOrder) {
                        presenter.openPalletList(tradeOrder.getPalletId());
                        break;
                    }
                }
                break;
            }
            case 2: {
                TradeActions presenter = this.presenter;
                final DealInfo tradeOrder = this.tradeOrder;
                final boolean hasPresenter = presenter != null;
                if (hasPresenter) {
                    final boolean hasTradeOrder = tradeOrder != null;
                    if (hasTradeOrder) {
                        presenter.openTradeDetail(tradeOrder.getDealId());
                        break;
                    }
                }
                break;
            }
            case 3: {
                TradeActions presenter = this.presenter;
                final DealInfo tradeOrder = this.tradeOrder;
                final boolean hasPresenter = presenter != null;
                if (hasPresenter) {
                    final boolean hasTradeOrder = tradeOrder != null;
                    if (hasTradeOrder) {
                        presenter.applyDeleteTrade(tradeOrder.getDealId());
                        break;
                    }
                }
                break;
            }
            case 4: {
                TradeActions presenter = this.presenter;
                final DealInfo tradeOrder = this.tradeOrder;
                final boolean hasPresenter = presenter != null;
                if (hasPresenter) {
                    final boolean hasTradeOrder = tradeOrder != null;
                    if (hasTradeOrder) {
                        presenter.revokeDeleteTrade(tradeOrder.getDealId());
                        break;
                    }
                }
                break;
            }
            case 5: {
                TradeActions presenter = this.presenter;
                final DealInfo tradeOrder = this.tradeOrder;
                final boolean hasPresenter = presenter != null;
                if (hasPresenter) {
                    final boolean hasTradeOrder = tradeOrder != null;
                    if (hasTradeOrder) {
                        presenter.agreeDeleteTrade(tradeOrder.getDealId());
                        break;
                    }
                }
                break;
            }
            case 6: {
                TradeActions presenter = this.presenter;
                final DealInfo tradeOrder = this.tradeOrder;
                final boolean hasPresenter = presenter != null;
                if (hasPresenter) {
                    final boolean hasTradeOrder = tradeOrder != null;
                    if (hasTradeOrder) {
                        presenter.refuseDeleteTrade(tradeOrder.getDealId());
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Stores the presenter, sets bit 0x1, reports property id 13 (the id setVariable maps to this
     * setter) and asks for a rebind. The views change only when executeBindings runs.
     */
    public void setPresenter(final TradeActions presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Bit 0x8 is used in executeBindings only to pass the quote record on to quotesInfoBinding.
     */
    public void setQuotesInfo(final BidInfo quotesInfo) {
        this.quotesInfo = quotesInfo;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Bit 0x4 makes the next pass recompute the state-driven visibilities, the status text and the
     * five text fields.
     */
    public void setTradeOrder(final DealInfo tradeOrder) {
        this.tradeOrder = tradeOrder;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Bit 0x2 affects only goodsInfoBinding.
     */
    public void setGoodsInfo(final ShipOrder goodsInfo) {
        this.goodsInfo = goodsInfo;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        float depositValue = 0.0f;
        // The flags are read and cleared under the lock. A setter that runs during this pass
        // therefore sets a fresh bit for the next pass instead of having it wiped.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int tradeStatusValue = 0;
        final TradeActions presenter = this.presenter;
        final ShipOrder goodsInfo = this.goodsInfo;
        final DealInfo tradeOrder = this.tradeOrder;
        String title = null;
        final BidInfo quotesInfo = this.quotesInfo;
        String tradeStatusText = null;
        int btnRevokeDeleteVisible;
        int btnApplyDeleteVisible;
        int llDeleteRequestVisible;
        int llBannerVisible;
        int btnTradeDetailVisible;
        String remark = null;
        String price;
        String carrier = null;
        String subtitle = null;
        // Mask 0x15 covers presenter, tradeOrder and full refresh, which are the inputs to the
        // state value and the status text.
        if ((0x15L & mDirtyFlags) != 0x0L) {
            String delComp = null;
            String tradeStatus = null;
            String deliveryType = null;
            // With no trade order, the presenter receives three null strings.
            if (tradeOrder != null) {
                delComp = tradeOrder.getDelComp();
                tradeStatus = tradeOrder.getState();
                deliveryType = tradeOrder.getDeliveryType();
            }
            // With no presenter the state stays 0 and the status text stays null. State 0 hides
            // every action button, the delete-request panel and the banner.
            if (presenter != null) {
                tradeStatusValue = presenter.resolveTradeState(tradeStatus, deliveryType, delComp);
                tradeStatusText = presenter.getTradeStateText(tradeStatus, deliveryType);
            }
            // Only the values 0, 2, 3, 4 and 5 are tested. Any other value, such as 1, hides all
            // buttons and the request panel but shows the banner.
            final boolean isRevokeDeleteState = tradeStatusValue == 4;
            final boolean isApplyDeleteState = tradeStatusValue == 3;
            final boolean isDeleteRequestState = tradeStatusValue == 5;
            final boolean isInitialState = tradeStatusValue == 0;
            final boolean isTradeDetailState = tradeStatusValue == 2;
            // Each of these blocks records which branch of a state test was taken. The bits are
            // set only on the local copy of the flags, not on the field.
            if ((mDirtyFlags & 0x15L) != 0x0L) {
                if (isRevokeDeleteState) {
                    mDirtyFlags |= 0x1000L;
                }
                else {
                    mDirtyFlags |= 0x800L;
                }
            }
            if ((mDirtyFlags & 0x15L) != 0x0L) {
                if (isApplyDeleteState) {
                    mDirtyFlags |= 0x100L;
                }
                else {
                    mDirtyFlags |= 0x80L;
                }
            }
            if ((mDirtyFlags & 0x15L) != 0x0L) {
                if (isDeleteRequestState) {
                    mDirtyFlags |= 0x40L;
                }
                else {
                    mDirtyFlags |= 0x20L;
                }
            }
            if ((mDirtyFlags & 0x15L) != 0x0L) {
                if (isInitialState) {
                    mDirtyFlags |= 0x400L;
                }
                else {
                    mDirtyFlags |= 0x200L;
                }
            }
            if ((mDirtyFlags & 0x15L) != 0x0L) {
                if (isTradeDetailState) {
                    mDirtyFlags |= 0x4000L;
                }
                else {
                    mDirtyFlags |= 0x2000L;
                }
            }
            // Each button or panel is shown for exactly one state value; for example, state 3 shows
            // only the apply-delete button plus the banner.
            btnRevokeDeleteVisible = (isRevokeDeleteState ? View.VISIBLE : View.GONE);
            btnApplyDeleteVisible = (isApplyDeleteState ? View.VISIBLE : View.GONE);
            llDeleteRequestVisible = (isDeleteRequestState ? View.VISIBLE : View.GONE);
            llBannerVisible = (isInitialState ? View.GONE : View.VISIBLE);
            btnTradeDetailVisible = (isTradeDetailState ? View.VISIBLE : View.GONE);
            // Mask 0x14 means only a new trade order or a full refresh reloads the text fields. A
            // change to the presenter alone leaves them as they are.
            if ((mDirtyFlags & 0x14L) != 0x0L) {
                if (tradeOrder != null) {
                    depositValue = tradeOrder.getDeposit();
                    title = tradeOrder.getCargomark();
                    carrier = tradeOrder.getCarrier();
                    subtitle = tradeOrder.getCargoDescribe();
                    remark = tradeOrder.getDelRemark();
                }
                // Example: a deposit of 1500.0f becomes "1500.0" followed by the suffix string.
                // With no trade order the deposit stays 0.0, so the price is "0.0" plus the
                // suffix.
                price = depositValue + this.tvPrice.getResources().getString(R.string.suffix_yuan_text);
            }
            else {
                // These nulls never reach the views, because the text update below also requires
                // mask 0x14.
                title = null;
                subtitle = null;
                price = null;
                remark = null;
                carrier = null;
            }
        }
        else {
            // None of these values are applied, because the visibility update below needs the same
            // 0x15 bits that were absent here.
            btnRevokeDeleteVisible = 0;
            btnApplyDeleteVisible = 0;
            llDeleteRequestVisible = 0;
            llBannerVisible = 0;
            btnTradeDetailVisible = 0;
            price = null;
        }
        // Listeners never change, so they are attached only on a full refresh. Mapping:
        // btnTradeDetail to 2, btnApplyDelete to 3, btnRevokeDelete to 4, btnAgreeDelete to 5,
        // btnRefuseDelete to 6, flContent to 1.
        if ((mDirtyFlags & 0x10L) != 0x0L) {
            this.btnTradeDetail.setOnClickListener(this.tradeDetailClickListener);
            this.btnApplyDelete.setOnClickListener(this.applyDeleteClickListener);
            this.btnRevokeDelete.setOnClickListener(this.revokeDeleteClickListener);
            this.btnAgreeDelete.setOnClickListener(this.agreeDeleteClickListener);
            this.btnRefuseDelete.setOnClickListener(this.refuseDeleteClickListener);
            this.flContent.setOnClickListener(this.selectClickListener);
        }
        // Visibilities and status text are pushed together, whenever the presenter, the trade
        // order or a full refresh is pending.
        if ((mDirtyFlags & 0x15L) != 0x0L) {
            this.btnTradeDetail.setVisibility(btnTradeDetailVisible);
            this.btnApplyDelete.setVisibility(btnApplyDeleteVisible);
            this.btnRevokeDelete.setVisibility(btnRevokeDeleteVisible);
            this.llDeleteRequest.setVisibility(llDeleteRequestVisible);
            TextViewBindingAdapter.setText(this.tvTradeStatus, tradeStatusText);
            this.llBanner.setVisibility(llBannerVisible);
        }
        // Runs when the quote record changed (0x8) or on a full refresh (0x10).
        if ((mDirtyFlags & 0x18L) != 0x0L) {
            this.quotesInfoBinding.setDetail(quotesInfo);
        }
        // Runs when the goods record changed (0x2) or on a full refresh.
        if ((mDirtyFlags & 0x12L) != 0x0L) {
            this.goodsInfoBinding.setGoodsInfo(goodsInfo);
        }
        // Shares the 0x14 mask with the block that computed these strings, so they are always
        // fresh when applied.
        if ((mDirtyFlags & 0x14L) != 0x0L) {
            TextViewBindingAdapter.setText(this.tvPrice, price);
            TextViewBindingAdapter.setText(this.tvCarrier, carrier);
            TextViewBindingAdapter.setText(this.tvTitle, title);
            TextViewBindingAdapter.setText(this.tvSubtitle, subtitle);
            TextViewBindingAdapter.setText(this.tvRemark, remark);
        }
        // Runs the included bindings' pending updates now, after their variables were set above,
        // so they show this pass's data.
        executeBindingsOn(this.quotesInfoBinding);
        executeBindingsOn(this.goodsInfoBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.quotesInfoBinding.hasPendingBindings()) {
            return true;
        }
        if (this.goodsInfoBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        this.quotesInfoBinding.invalidateAll();
        this.goodsInfoBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object o) {
        boolean variableSet = true;
        if (13 == variableId) {
            this.setPresenter((TradeActions) o);
        }
        else if (12 == variableId) {
            this.setGoodsInfo((ShipOrder) o);
        }
        else if (17 == variableId) {
            this.setTradeOrder((DealInfo) o);
        }
        else if (15 == variableId) {
            this.setQuotesInfo((BidInfo) o);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(18)).setIncludes(1, new String[]{"layout_fold_quotes_info", "layout_fold_goods_info"}, new int[]{16, 17}, new int[]{R.layout.layout_fold_quotes_info, R.layout.layout_fold_goods_info});
        sViewsWithIds = null;
    }
}
