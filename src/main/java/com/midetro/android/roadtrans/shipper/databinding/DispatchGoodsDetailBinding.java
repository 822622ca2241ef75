/*
 * Binds a shipment detail screen of 24 views to three inputs: a deal info object, the hosting
 * activity and a shipment order. Each setter stores its input, sets one dirty bit (deal 1,
 * activity 2, order 4) and asks for a rebind. invalidateAll sets bit 8, which every group in the
 * binding pass also tests. executeBindings then takes and clears the bits under the lock and
 * redraws only the view groups whose inputs changed: button visibility from the deal, click
 * handlers from the activity, and every text field plus the dangerous-goods marker from the order.
 * The two nested listeners pass button clicks on to the activity.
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
import com.midetro.android.roadtrans.shipper.activity.dispatch.DispatchGoodsDetailActivity;
import com.midetro.android.roadtrans.shipper.deal.DealInfo;
import com.midetro.android.roadtrans.shipper.deal.ShipOrder;
import com.midetro.android.roadtrans.shipper.quotes.CargoTextFormatter;

public class DispatchGoodsDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private DealInfo viewModel;
    private DispatchGoodsDetailActivity activity;
    private ShipOrder detailInfo;
    private CloseDealClickListener closeDealClickListener;
    private TradeDispatchClickListener tradeDispatchClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces this with 8
     * before any binding pass runs.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final TextView tvPalletStatus;
    private final TextView tvStartAddress;
    private final TextView tvEndAddress;
    private final TextView tvPalletType;
    private final TextView tvCargoSource;
    private final TextView tvAmount;
    private final TextView tvWeight;
    private final TextView tvTruckType;
    private final TextView tvTruckLength;
    private final TextView tvYxq;
    private final TextView tvIntentPrice;
    private final TextView tvQuotes;
    private final TextView tvLoadTime;
    private final TextView tvOrientation;
    private final AppCompatButton btnCloseDeal;
    private final AppCompatButton btnDispatch;
    private final TextView tvCargoMark;
    private final TextView tvDangerous;
    private final TextView tvMsgTime;
    private final TextView tvLinker;
    private final TextView tvLinkNo;
    private final TextView tvStartCity;
    private final TextView tvEndCity;

    public DispatchGoodsDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Passes 0 observable fields to the base, so edits inside the bound objects never start a
        // rebind by themselves; only calling a setter again does.
        super(bindingComponent, root, 0);
        // The array holds 24 slots, indexed by the layout's binding order rather than by field
        // order. For example, the quotes view sits at slot 2 and the start address at slot 10.
        Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        // Each view's binding tag is cleared once the view is picked up from its slot.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvPalletStatus = (TextView) bindings[1];
        this.tvPalletStatus.setTag(null);
        this.tvStartAddress = (TextView) bindings[10];
        this.tvStartAddress.setTag(null);
        this.tvEndAddress = (TextView) bindings[11];
        this.tvEndAddress.setTag(null);
        this.tvPalletType = (TextView) bindings[12];
        this.tvPalletType.setTag(null);
        this.tvCargoSource = (TextView) bindings[13];
        this.tvCargoSource.setTag(null);
        this.tvAmount = (TextView) bindings[14];
        this.tvAmount.setTag(null);
        this.tvWeight = (TextView) bindings[15];
        this.tvWeight.setTag(null);
        this.tvTruckType = (TextView) bindings[16];
        this.tvTruckType.setTag(null);
        this.tvTruckLength = (TextView) bindings[17];
        this.tvTruckLength.setTag(null);
        this.tvYxq = (TextView) bindings[18];
        this.tvYxq.setTag(null);
        this.tvIntentPrice = (TextView) bindings[19];
        this.tvIntentPrice.setTag(null);
        this.tvQuotes = (TextView) bindings[2];
        this.tvQuotes.setTag(null);
        this.tvLoadTime = (TextView) bindings[20];
        this.tvLoadTime.setTag(null);
        this.tvOrientation = (TextView) bindings[21];
        this.tvOrientation.setTag(null);
        this.btnCloseDeal = (AppCompatButton) bindings[22];
        this.btnCloseDeal.setTag(null);
        this.btnDispatch = (AppCompatButton) bindings[23];
        this.btnDispatch.setTag(null);
        this.tvCargoMark = (TextView) bindings[3];
        this.tvCargoMark.setTag(null);
        this.tvDangerous = (TextView) bindings[4];
        this.tvDangerous.setTag(null);
        this.tvMsgTime = (TextView) bindings[5];
        this.tvMsgTime.setTag(null);
        this.tvLinker = (TextView) bindings[6];
        this.tvLinker.setTag(null);
        this.tvLinkNo = (TextView) bindings[7];
        this.tvLinkNo.setTag(null);
        this.tvStartCity = (TextView) bindings[8];
        this.tvStartCity.setTag(null);
        this.tvEndCity = (TextView) bindings[9];
        this.tvEndCity.setTag(null);
        // Registers this binding on the root view, then marks everything dirty so the first pass
        // fills every view and attaches both button handlers.
        setRootTag(root);
        this.invalidateAll();
    }

    public static DispatchGoodsDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag names the dispatch goods detail layout; any other tag,
        // including none, throws a RuntimeException that quotes the tag.
        if ("layout/activity_dispatch_goods_detail_0".equals(view.getTag())) {
            return new DispatchGoodsDetailBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    public DealInfo getViewModel() {
        return this.viewModel;
    }

    /**
     * Sets bit 2 and notifies property id 1, matching setVariable; on the next pass only the two
     * button click handlers are rebuilt from it.
     */
    public void setActivity(DispatchGoodsDetailActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Marks bit 1, which only drives the close-deal and dispatch visibility. Property id 7 must
     * match setVariable.
     */
    public void setViewModel(DealInfo ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }

        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Sets bit 4 and notifies property id 12; the next pass re-reads every field of the order and
     * rewrites all of its views.
     */
    public void setDetailInfo(ShipOrder DetailInfo) {
        this.detailInfo = DetailInfo;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }

        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits in one locked step, so a setter that runs while a pass is
        // under way leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Reads the inputs into locals once, so the whole pass works from one set of references
        // even if a setter runs meanwhile.
        DealInfo viewModel = this.viewModel;
        DispatchGoodsDetailActivity activity = this.activity;
        ShipOrder detailInfo = this.detailInfo;
        CloseDealClickListener closeDealListener = null;
        TradeDispatchClickListener tradeDispatchListener = null;
        int closeDealVisibility = 0;
        int dispatchVisibility = 0;
        // Mask 9 is deal bit 1 or full-refresh bit 8.
        if ((dirtyFlags & 9L) != 0L) {
            // no deal yet: show the close-deal button, hide the dispatch button
            boolean noDeal = (viewModel != null ? viewModel.getDealId() : 0) == 0;
            if ((dirtyFlags & 9L) != 0L) {
                if (noDeal) {
                    dirtyFlags |= 128;
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 64;
                    dirtyFlags |= 256;
                }
            }

            // A missing view model reads as deal id 0, so it also counts as no deal.
            closeDealVisibility = noDeal ? View.VISIBLE : View.GONE;
            dispatchVisibility = noDeal ? View.GONE : View.VISIBLE;
        }

        // Mask 10 is activity bit 2 or bit 8. With a null activity both listener locals stay null,
        // so the setOnClickListener calls further down clear the two buttons' handlers.
        if ((dirtyFlags & 10L) != 0L &&
                activity != null) {
            // Each listener object is created once and pointed at the current activity again on
            // later passes.
            if (closeDealClickListener == null) {
                closeDealClickListener = new DispatchGoodsDetailBinding.CloseDealClickListener();
            }

            closeDealListener = closeDealClickListener.setActivity(activity);
            if (tradeDispatchClickListener == null) {
                tradeDispatchClickListener = new DispatchGoodsDetailBinding.TradeDispatchClickListener();
            }

            tradeDispatchListener = tradeDispatchClickListener.setActivity(activity);
        }

        String palletStatusText = null;
        String startAddress = null;
        String endAddress = null;
        String palletTypeText = null;
        String cargoSourceText = null;
        String cargoUnitText = null;
        boolean cargoUnitMissing = false;
        int amount = 0;
        String weightText = null;
        String truckTypeText = null;
        String truckLengthText = null;
        String yxqText = null;
        String intentPriceText = null;
        String quotesText = null;
        String loadTimeText = null;
        String orientationText = null;
        String cargoMark = null;
        int dangerousVisibility = 0;
        String msgTime = null;
        String linker = null;
        String linkNo = null;
        String codeStartCity = null;
        String codeEndCity = null;
        // Mask 12 is order bit 4 or bit 8. If the order is null, every local keeps its default:
        // null texts, zero amount, price, weight and quote count, and not dangerous, so the
        // formatters get null and the marker is hidden.
        if ((dirtyFlags & 12L) != 0L) {
            String codePalletStatus = null;
            float intentPrice = 0.0F;
            String truckLength = null;
            String fhTime = null;
            float weight = 0.0F;
            String cargoUnit = null;
            int bjCount = 0;
            String codeVehicleType = null;
            String yxq = null;
            String dueTime = null;
            String codePalletType = null;
            String markAppoint = null;
            boolean markDangerous = false;
            String cargoSource = null;
            if (detailInfo != null) {
                codePalletStatus = detailInfo.getCodePalletStatus();
                msgTime = detailInfo.getMsgTime();
                startAddress = detailInfo.getStartAddress();
                intentPrice = detailInfo.getIntentPrice();
                linkNo = detailInfo.getLinkNo();
                codeEndCity = detailInfo.getCodeEndCity();
                truckLength = detailInfo.getTruckLength();
                linker = detailInfo.getLinker();
                cargoMark = detailInfo.getCargoMark();
                fhTime = detailInfo.getFhTime();
                weight = detailInfo.getWeight();
                amount = detailInfo.getAmount();
                cargoUnit = detailInfo.getCargoUnit();
                bjCount = detailInfo.getBjCount();
                codeVehicleType = detailInfo.getCodeVehicleType();
                yxq = detailInfo.getYxq();
                dueTime = detailInfo.getDueTime();
                endAddress = detailInfo.getEndAddress();
                codePalletType = detailInfo.getCodePalletType();
                markAppoint = detailInfo.getMarkAppoint();
                codeStartCity = detailInfo.getCodeStartCity();
                markDangerous = detailInfo.isMarkDangerous();
                cargoSource = detailInfo.getMarkSource();
            }

            if ((dirtyFlags & 12L) != 0L) {
                if (markDangerous) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }

            palletStatusText = CargoTextFormatter.getPalletStatusText(codePalletStatus);
            // Float concatenation: a price of 1200 shows as "1200.0" followed by the suffix string
            // resource.
            intentPriceText = intentPrice + this.tvIntentPrice.getResources().getString(R.string.suffix_yuan_text);
            truckLengthText = CargoTextFormatter.getTruckLengthText(truckLength);
            String fhTimeText = DateUtil.formatDate(fhTime);
            // Same pattern for weight: 3.5 becomes "3.5" plus the suffix resource.
            weightText = weight + this.tvWeight.getResources().getString(R.string.suffix_ton_text);
            cargoUnitText = CargoTextFormatter.getCargoUnitText(cargoUnit);
            // The quote count sits between two string resources: with 4 quotes the text is the
            // prefix, then "4", then the suffix added when quotesText is built.
            String quotesPrefix = this.tvQuotes.getResources().getString(R.string.prefix_had_text) + bjCount;
            truckTypeText = CargoTextFormatter.getTruckTypeText(codeVehicleType);
            yxqText = DateUtil.formatDate(yxq);
            String dueTimeText = DateUtil.formatDate(dueTime);
            palletTypeText = CargoTextFormatter.getPalletTypeText(codePalletType);
            orientationText = CargoTextFormatter.getOrientationText(markAppoint);
            dangerousVisibility = markDangerous ? View.VISIBLE : View.GONE;
            cargoSourceText = CargoTextFormatter.getCargoSourceText(cargoSource);
            // Load time shows as the formatted load date, " ~ ", then the formatted due date.
            String loadTimeStart = fhTimeText + " ~ ";
            // A null unit text is recorded so the amount can be shown without a unit instead of
            // with the word "null" appended.
            cargoUnitMissing = cargoUnitText == null;
            quotesText = quotesPrefix + this.tvQuotes.getResources().getString(R.string.suffix_quotes_number_text);
            if ((dirtyFlags & 12L) != 0L) {
                if (cargoUnitMissing) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }

            loadTimeText = new StringBuilder().append(loadTimeStart).append(dueTimeText).toString();
        }

        // Built only when the order group is dirty; otherwise it stays null and is not used. With
        // an amount of 5 and a unit text U the text is "5U"; with no unit text it is "5".
        String amountText = (dirtyFlags & 12L) != 0L ? amount + (cargoUnitMissing ? "" : cargoUnitText) : null;
        // All order views are written together, so a change to any order field redraws the whole
        // group.
        if ((dirtyFlags & 12L) != 0L) {
            TextViewBindingAdapter.setText(this.tvPalletStatus, palletStatusText);
            TextViewBindingAdapter.setText(this.tvStartAddress, startAddress);
            TextViewBindingAdapter.setText(this.tvEndAddress, endAddress);
            TextViewBindingAdapter.setText(this.tvPalletType, palletTypeText);
            TextViewBindingAdapter.setText(this.tvCargoSource, cargoSourceText);
            TextViewBindingAdapter.setText(this.tvAmount, amountText);
            TextViewBindingAdapter.setText(this.tvWeight, weightText);
            TextViewBindingAdapter.setText(this.tvTruckType, truckTypeText);
            TextViewBindingAdapter.setText(this.tvTruckLength, truckLengthText);
            TextViewBindingAdapter.setText(this.tvYxq, yxqText);
            TextViewBindingAdapter.setText(this.tvIntentPrice, intentPriceText);
            TextViewBindingAdapter.setText(this.tvQuotes, quotesText);
            TextViewBindingAdapter.setText(this.tvLoadTime, loadTimeText);
            TextViewBindingAdapter.setText(this.tvOrientation, orientationText);
            TextViewBindingAdapter.setText(this.tvCargoMark, cargoMark);
            // Visible only when the order is marked dangerous; a null order hides it.
            this.tvDangerous.setVisibility(dangerousVisibility);
            TextViewBindingAdapter.setText(this.tvMsgTime, msgTime);
            TextViewBindingAdapter.setText(this.tvLinker, linker);
            TextViewBindingAdapter.setText(this.tvLinkNo, linkNo);
            TextViewBindingAdapter.setText(this.tvStartCity, codeStartCity);
            TextViewBindingAdapter.setText(this.tvEndCity, codeEndCity);
        }

        // Handlers and visibility are applied under separate masks, so a new activity does not
        // touch visibility and a new deal does not touch handlers.
        if ((dirtyFlags & 10L) != 0L) {
            this.btnCloseDeal.setOnClickListener(closeDealListener);
            this.btnDispatch.setOnClickListener(tradeDispatchListener);
        }

        if ((dirtyFlags & 9L) != 0L) {
            this.btnCloseDeal.setVisibility(closeDealVisibility);
            this.btnDispatch.setVisibility(dispatchVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one left by a setter during the last pass, means a rebind is
            // still due.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than adds to the bits; since 8 is in every mask, the next pass
            // rewrites all views and both handlers.
            this.dirtyFlags = 8;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable fields are registered, so there are no field changes to
        // react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes by variable id (7 deal, 1 activity, 12 order) and returns false for any other id;
        // a value of the wrong type for a known id fails with a ClassCastException at the cast.
        boolean variableSet = true;
        if (7 == variableId) {
            this.setViewModel((DealInfo) variable);
        } else if (1 == variableId) {
            this.setActivity((DispatchGoodsDetailActivity) variable);
        } else if (12 == variableId) {
            this.setDetailInfo((ShipOrder) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    static {
        // No included layouts and no views held by id only; all 24 views come from their binding
        // slots.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Passes clicks on the dispatch button to the activity's trade dispatch handler.
     */
    public static class TradeDispatchClickListener implements android.view.View.OnClickListener {
        private DispatchGoodsDetailActivity activity;

        @Override
        public void onClick(View arg0) {
            this.activity.onTradeDispatchClick(arg0);
        }

        public DispatchGoodsDetailBinding.TradeDispatchClickListener setActivity(DispatchGoodsDetailActivity activity) {
            this.activity = activity;
            // Returns null for a null activity, so the caller attaches no handler rather than one
            // with no activity to pass the click to.
            return activity == null ? null : this;
        }
    }

    /**
     * Passes clicks on the close-deal button to the activity's close-deal handler; setActivity
     * follows the same null rule as the dispatch listener.
     */
    public static class CloseDealClickListener implements android.view.View.OnClickListener {
        private DispatchGoodsDetailActivity activity;

        @Override
        public void onClick(View view) {
            this.activity.onCloseADealClick(view);
        }

        public DispatchGoodsDetailBinding.CloseDealClickListener setActivity(DispatchGoodsDetailActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }
    }
}
