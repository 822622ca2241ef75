/*
 * Fills the goods detail screen from one ShipOrder and wires its action buttons to a
 * GoodsDetailActivity. The constructor captures each view from the layout's 44 binding slots once.
 * setActivity and setGoods only store the value, set a dirty bit and request a rebind.
 * executeBindings later reads the order into locals, turns them into display strings and
 * visibilities (mostly through CargoTextFormatter), writes them to the views and attaches four
 * reusable click listeners. mDirtyFlags is read and written under a lock on this binding; the two
 * variable fields are not.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.midetro.android.library.util.DateUtil;
import com.midetro.android.roadtrans.shipper.activity.goods.GoodsDetailActivity;
import com.midetro.android.roadtrans.shipper.deal.ShipOrder;
import com.midetro.android.roadtrans.shipper.quotes.CargoTextFormatter;

public class ActivityGoodsDetailBinding extends ViewDataBinding {
    /**
     * Both are null because the layout has no included layouts and no views mapped by id alone, so
     * mapBindings fills the array only from the numbered binding slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final android.widget.TextView remarkView;
    private final android.support.v7.widget.AppCompatButton closeButton;
    private final android.widget.TextView cargoMarkView;
    private final android.widget.TextView cargoStatusView;
    private final android.widget.TextView vehicleTypeView;
    private final android.widget.TextView truckLengthView;
    private final android.widget.TextView dangerousView;
    private final android.support.v7.widget.AppCompatButton editButton;
    private final android.support.v7.widget.AppCompatButton endButton;
    /**
     * Target of all four button listeners; while it is null, the next pass that covers the
     * activity bit leaves those buttons with no click listener.
     */
    private com.midetro.android.roadtrans.shipper.activity.goods.GoodsDetailActivity mActivity;
    /**
     * Each listener field is created the first time a non-null activity is bound and is re-pointed
     * at the current activity on later passes, so rebinding does not allocate new listeners.
     */
    private CloseClickListener mActivityCloseOnClickOnCloseClickAndroidViewViewOnClickListener;
    private EndClickListener mActivityEndOnClickOnEndClickAndroidViewViewOnClickListener;
    private EditClickListener mActivityGoEditOnClickOnEditClickAndroidViewViewOnClickListener;
    private MatchClickListener mActivityMatchOnClickOnMatchClickAndroidViewViewOnClickListener;
    /**
     * Order shown on the screen; it may be null, and then the views receive values computed from
     * nulls and zeros.
     */
    private com.midetro.android.roadtrans.shipper.deal.ShipOrder mGoods;
    /**
     * Bit 0x1 means the activity changed, 0x2 the goods changed and 0x4 everything;
     * executeBindings tests 0x5 for listener work and 0x6 for view content. It starts as -1 (all
     * bits) until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout blNoRow;
    private final android.widget.TextView palletStatusView;
    private final android.widget.TextView startCityView;
    private final android.widget.TextView endAddressView;
    private final android.widget.TableRow checkCodeRow;
    private final android.widget.TextView checkCodeView;
    private final android.widget.TextView palletTypeView;
    private final android.support.v7.widget.AppCompatButton matchButton;
    private final android.widget.TextView bidCountView;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView linkNoView;
    private final android.widget.TextView yxqView;
    private final android.widget.LinearLayout endAddressRow;
    private final android.widget.TextView endCityView;
    private final android.widget.TextView blNoView;
    private final android.widget.TextView cargoDescribeView;
    private final android.widget.TextView msgTimeView;
    private final android.widget.ImageView iconImage;
    private final android.widget.TextView weightView;
    private final android.widget.TableRow weightRow;
    private final android.widget.TextView intentPriceView;
    private final android.widget.LinearLayout bidInfoRow;
    private final android.widget.TextView linkerText;
    private final android.widget.TextView loadTimeView;
    private final android.widget.TableRow remarkRow;
    private final android.widget.TextView handleTypeView;
    private final android.widget.TableRow quantityRow;
    private final android.widget.TextView quantityText;
    private final android.widget.TableRow bidTypeRow;
    private final android.widget.TextView bidTypeView;
    private final android.widget.TextView wtNoView;
    private final android.widget.TableRow ctnRow;
    private final android.widget.TextView ctnView;
    private final android.widget.TableRow wtNoRow;
    private final android.widget.TextView zyPlaceView;

    /**
     * The third super argument is 0 because no observable fields are tracked, which is why
     * onFieldChange can return false unconditionally.
     */
    public ActivityGoodsDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots are indexed by the layout's binding order, and each cast below must match the view
        // type at its index or a ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds);
        this.remarkView = (android.widget.TextView) bindings[38];
        // Clears the view's tag once it has been captured; every mapped view gets the same
        // treatment.
        this.remarkView.setTag(null);
        this.closeButton = (android.support.v7.widget.AppCompatButton) bindings[41];
        this.closeButton.setTag(null);
        this.cargoMarkView = (android.widget.TextView) bindings[4];
        this.cargoMarkView.setTag(null);
        this.cargoStatusView = (android.widget.TextView) bindings[35];
        this.cargoStatusView.setTag(null);
        this.vehicleTypeView = (android.widget.TextView) bindings[28];
        this.vehicleTypeView.setTag(null);
        this.truckLengthView = (android.widget.TextView) bindings[29];
        this.truckLengthView.setTag(null);
        this.dangerousView = (android.widget.TextView) bindings[5];
        this.dangerousView.setTag(null);
        this.editButton = (android.support.v7.widget.AppCompatButton) bindings[40];
        this.editButton.setTag(null);
        this.endButton = (android.support.v7.widget.AppCompatButton) bindings[42];
        this.endButton.setTag(null);
        this.blNoRow = (android.widget.LinearLayout) bindings[10];
        this.blNoRow.setTag(null);
        this.palletStatusView = (android.widget.TextView) bindings[1];
        this.palletStatusView.setTag(null);
        this.startCityView = (android.widget.TextView) bindings[9];
        this.startCityView.setTag(null);
        this.endAddressView = (android.widget.TextView) bindings[14];
        this.endAddressView.setTag(null);
        this.checkCodeRow = (android.widget.TableRow) bindings[17];
        this.checkCodeRow.setTag(null);
        this.checkCodeView = (android.widget.TextView) bindings[16];
        this.checkCodeView.setTag(null);
        this.palletTypeView = (android.widget.TextView) bindings[15];
        this.palletTypeView.setTag(null);
        this.matchButton = (android.support.v7.widget.AppCompatButton) bindings[43];
        this.matchButton.setTag(null);
        this.bidCountView = (android.widget.TextView) bindings[3];
        this.bidCountView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.linkNoView = (android.widget.TextView) bindings[8];
        this.linkNoView.setTag(null);
        this.yxqView = (android.widget.TextView) bindings[30];
        this.yxqView.setTag(null);
        this.endAddressRow = (android.widget.LinearLayout) bindings[13];
        this.endAddressRow.setTag(null);
        this.endCityView = (android.widget.TextView) bindings[12];
        this.endCityView.setTag(null);
        this.blNoView = (android.widget.TextView) bindings[11];
        this.blNoView.setTag(null);
        this.cargoDescribeView = (android.widget.TextView) bindings[36];
        this.cargoDescribeView.setTag(null);
        this.msgTimeView = (android.widget.TextView) bindings[6];
        this.msgTimeView.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[2];
        this.iconImage.setTag(null);
        this.weightView = (android.widget.TextView) bindings[26];
        this.weightView.setTag(null);
        this.weightRow = (android.widget.TableRow) bindings[27];
        this.weightRow.setTag(null);
        this.intentPriceView = (android.widget.TextView) bindings[31];
        this.intentPriceView.setTag(null);
        this.bidInfoRow = (android.widget.LinearLayout) bindings[39];
        this.bidInfoRow.setTag(null);
        this.linkerText = (android.widget.TextView) bindings[7];
        this.linkerText.setTag(null);
        this.loadTimeView = (android.widget.TextView) bindings[32];
        this.loadTimeView.setTag(null);
        this.remarkRow = (android.widget.TableRow) bindings[37];
        this.remarkRow.setTag(null);
        this.handleTypeView = (android.widget.TextView) bindings[19];
        this.handleTypeView.setTag(null);
        this.quantityRow = (android.widget.TableRow) bindings[24];
        this.quantityRow.setTag(null);
        this.quantityText = (android.widget.TextView) bindings[25];
        this.quantityText.setTag(null);
        this.bidTypeRow = (android.widget.TableRow) bindings[33];
        this.bidTypeRow.setTag(null);
        this.bidTypeView = (android.widget.TextView) bindings[34];
        this.bidTypeView.setTag(null);
        this.wtNoView = (android.widget.TextView) bindings[21];
        this.wtNoView.setTag(null);
        this.ctnRow = (android.widget.TableRow) bindings[22];
        this.ctnRow.setTag(null);
        this.ctnView = (android.widget.TextView) bindings[23];
        this.ctnView.setTag(null);
        this.wtNoRow = (android.widget.TableRow) bindings[20];
        this.wtNoRow.setTag(null);
        this.zyPlaceView = (android.widget.TextView) bindings[18];
        this.zyPlaceView.setTag(null);
        setRootTag(root);
        // Schedules a first full pass so every view is filled even before a variable is set; with
        // both variables still null, that pass shows the goods-null values and sets null button
        // listeners.
        invalidateAll();
    }

    /**
     * The tag string identifies a root inflated from this layout; any other view, including one
     * with no tag at all, raises a RuntimeException before a binding is built.
     */
    public static ActivityGoodsDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_goods_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGoodsDetailBinding(bindingComponent, view);
    }
    /**
     * Touches no view here. The 0x1 bit makes the next executeBindings redo only the listener
     * section, and id 1 is the same id setVariable maps to this setter.
     */
    public void setActivity(com.midetro.android.roadtrans.shipper.activity.goods.GoodsDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Same pattern with bit 0x2 and id 12. Only the view-content section reruns, and setting the
     * same order again still rewrites every view.
     */
    public void setGoods(com.midetro.android.roadtrans.shipper.deal.ShipOrder Goods) {
        this.mGoods = Goods;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a setter that runs during this pass sets
        // its bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies fix which objects this pass reads even if a setter replaces the fields
        // meanwhile.
        GoodsDetailActivity activity = mActivity;
        ShipOrder goods = mGoods;
        String quantityString = null;
        CloseClickListener activityCloseOnClickOnCloseClickAndroidViewViewOnClickListener = null;
        EndClickListener activityEndOnClickOnEndClickAndroidViewViewOnClickListener = null;
        EditClickListener activityGoEditOnClickOnEditClickAndroidViewViewOnClickListener = null;
        MatchClickListener activityMatchOnClickOnMatchClickAndroidViewViewOnClickListener = null;
        // This runs for an activity change or a full invalidate. With a null activity every
        // listener local stays null, and the setOnClickListener calls at the end then detach the
        // buttons' handlers.
        if ((dirtyFlags & 0x5L) != 0 && activity != null) {
            // Reuses the cached listener or creates and caches one; setActivity returns that same
            // instance because activity is non-null here.
            activityCloseOnClickOnCloseClickAndroidViewViewOnClickListener = (((mActivityCloseOnClickOnCloseClickAndroidViewViewOnClickListener == null) ? (mActivityCloseOnClickOnCloseClickAndroidViewViewOnClickListener = new CloseClickListener()) : mActivityCloseOnClickOnCloseClickAndroidViewViewOnClickListener).setActivity(activity));
            activityEndOnClickOnEndClickAndroidViewViewOnClickListener = (((mActivityEndOnClickOnEndClickAndroidViewViewOnClickListener == null) ? (mActivityEndOnClickOnEndClickAndroidViewViewOnClickListener = new EndClickListener()) : mActivityEndOnClickOnEndClickAndroidViewViewOnClickListener).setActivity(activity));
            activityGoEditOnClickOnEditClickAndroidViewViewOnClickListener = (((mActivityGoEditOnClickOnEditClickAndroidViewViewOnClickListener == null) ? (mActivityGoEditOnClickOnEditClickAndroidViewViewOnClickListener = new EditClickListener()) : mActivityGoEditOnClickOnEditClickAndroidViewViewOnClickListener).setActivity(activity));
            activityMatchOnClickOnMatchClickAndroidViewViewOnClickListener = (((mActivityMatchOnClickOnMatchClickAndroidViewViewOnClickListener == null) ? (mActivityMatchOnClickOnMatchClickAndroidViewViewOnClickListener = new MatchClickListener()) : mActivityMatchOnClickOnMatchClickAndroidViewViewOnClickListener).setActivity(activity));
        }
        // These defaults are overwritten inside the goods block; when that block is skipped, the
        // UI section is skipped too, so they never reach a view.
        int endAddressVisibility = 0;
        int iconVisibility = 0;
        int bidTypeRowVisibility = 0;
        String palletStatusText = null;
        String cargoMark = null;
        String linker = null;
        String wtNo = null;
        String remark = null;
        boolean codePalletTypeIsC = false;
        String endAddress = null;
        String msgTime = null;
        String truckLengthText = null;
        int bidInfoVisibility = 0;
        String bidTypeText = null;
        boolean cargoUnitTextNull = false;
        String zyPlace = null;
        String intentPriceText = null;
        String codeStartCity = null;
        int checkCodeRowVisibility = 0;
        String cargoUnitText = null;
        int closeVisibility = 0;
        String unit = null;
        int dangerousVisibility = 0;
        String dateRangeText = null;
        String palletTypeText = null;
        int quantityRowVisibility = 0;
        String vehicleTypeText = null;
        String blNo = null;
        String bidCountText = null;
        String yxqText = null;
        String cargoStatusText = null;
        String cargoDescribe = null;
        boolean markAppointIsZero = false;
        int amount = 0;
        int blNoRowVisibility = 0;
        int endVisibility = 0;
        String kadcText = null;
        String handleTypeText = null;
        String linkNo = null;
        String codeEndCity = null;
        int remarkVisibility = 0;
        String weightWithUnit = null;
        // This runs for a goods change or a full invalidate. With goods null every getter is
        // skipped, so the strings stay null, weight and intentPrice stay 0.0, and amount and
        // bjCount stay 0 before the formatting below.
        if ((dirtyFlags & 0x6L) != 0) {
            String codePalletStatus = null;
            String jyFlag = null;
            String markAppoint = null;
            String codePalletType = null;
            float weight = 0.0F;
            float intentPrice = 0.0F;
            String fhTime = null;
            String codeVehicleType = null;
            String truckLength = null;
            boolean markDangerous = false;
            int bjCount = 0;
            String dueTime = null;
            String jsFlag = null;
            String cargoUnit = null;
            String yxq = null;
            if (goods != null) {
                blNo = goods.getBlNo();
                intentPrice = goods.getIntentPrice();
                jsFlag = goods.getJsFlag();
                truckLength = goods.getTruckLength();
                linker = goods.getLinker();
                cargoDescribe = goods.getCargoDescribe();
                cargoMark = goods.getCargoMark();
                remark = goods.getRemark();
                weight = goods.getWeight();
                amount = goods.getAmount();
                wtNo = goods.getWtNoInfo();
                codeVehicleType = goods.getCodeVehicleType();
                yxq = goods.getYxq();
                endAddress = goods.getEndAddress();
                codePalletType = goods.getCodePalletType();
                markAppoint = goods.getMarkAppoint();
                // unit holds the ctn info and fills ctnView; it is not the label used in the
                // quantity text.
                unit = goods.getCtnInfo();
                markDangerous = goods.isMarkDangerous();
                jyFlag = goods.getJyFlag();
                codePalletStatus = goods.getCodePalletStatus();
                msgTime = goods.getMsgTime();
                linkNo = goods.getLinkNo();
                codeEndCity = goods.getCodeEndCity();
                fhTime = goods.getFhTime();
                cargoUnit = goods.getCargoUnit();
                bjCount = goods.getBjCount();
                zyPlace = goods.getZyPlace();
                dueTime = goods.getDueTime();
                codeStartCity = goods.getCodeStartCity();
            }
            // This inner test repeats the outer mask check and is always true inside this block,
            // as are the identical tests that follow.
            if ((dirtyFlags & 0x6L) != 0) {
                if (markDangerous) {
                    // These branch bits exist only in the local dirtyFlags of this pass; 0x40000
                    // is read again below to decide the wtNo row.
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            // goods is passed even when null; what comes back in that case depends on
            // CargoTextFormatter.
            cargoStatusText = CargoTextFormatter.getCargoStatusText(goods);
            boolean blNoNull = blNo == null;
            // Float concatenation: an intentPrice of 1500 gives "1500.0" followed by the yuan
            // suffix resource, and a null goods shows "0.0" plus the suffix.
            intentPriceText = intentPrice + intentPriceView.getResources().getString(com.midetro.android.roadtrans.shipper.R.string.suffix_yuan_text);
            handleTypeText = CargoTextFormatter.getHandleTypeText(jsFlag);
            truckLengthText = CargoTextFormatter.getTruckLengthText(truckLength);
            boolean remarkNotNull = remark != null;
            // Same form for weight: 12.5 gives "12.5" followed by the ton suffix.
            weightWithUnit = weight + weightView.getResources().getString(com.midetro.android.roadtrans.shipper.R.string.suffix_ton_text);
            vehicleTypeText = CargoTextFormatter.getTruckTypeText(codeVehicleType);
            yxqText = DateUtil.formatDate(yxq);
            boolean endAddressNull = endAddress == null;
            // Only the exact string "C" counts; null or lower-case "c" do not, because equals is
            // called on the literal.
            codePalletTypeIsC = "C".equals(codePalletType);
            palletTypeText = CargoTextFormatter.getPalletTypeText(codePalletType);
            // markAppoint "0" masks the check code further down and also leaves bit 0x20 clear, so
            // the real check code is not even read.
            markAppointIsZero = "0".equals(markAppoint);
            bidTypeText = CargoTextFormatter.getBidTypeText(markAppoint);
            boolean notStopped = CargoTextFormatter.isNotStopped(markAppoint);
            // The dangerous marker is removed from the layout flow with GONE rather than left
            // blank.
            dangerousVisibility = markDangerous ? View.VISIBLE : View.GONE;
            // jyFlag drives three controls: "0" shows close and hides end, any other value (null
            // included) does the reverse, and only "1" shows the icon.
            boolean jyFlagIsZero = "0".equals(jyFlag);
            boolean jyFlagIsOne = "1".equals(jyFlag);
            palletStatusText = CargoTextFormatter.getPalletStatusText(codePalletStatus);
            boolean settled = CargoTextFormatter.isSettled(codePalletStatus);
            cargoUnitText = CargoTextFormatter.getCargoUnitText(cargoUnit);
            // bjCount is appended as a plain int, so 3 gives the prefix text followed by "3"; the
            // quotes suffix is added further down.
            String bidCountPrefix = bidCountView.getResources().getString(com.midetro.android.roadtrans.shipper.R.string.prefix_had_text) + bjCount;
            kadcText = CargoTextFormatter.getKadcText(zyPlace);
            dateRangeText = CargoTextFormatter.getDateRangeText(fhTime, dueTime);
            if ((dirtyFlags & 0x6L) != 0) {
                if (blNoNull) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (remarkNotNull) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (endAddressNull) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                // Pallet type "C" sets 0x40000, the bit that gates the wtNo row below; every
                // other value, including null, takes the else branch.
                if (codePalletTypeIsC) {
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x10000000L;
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x8000000L;
                    dirtyFlags |= 0x80000000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (markAppointIsZero) {
                    // Bit 0x20, set whenever markAppoint is not "0", is the one that later decides
                    // whether the real check code is fetched.
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (notStopped) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (jyFlagIsZero) {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (jyFlagIsOne) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                // The settled test on the pallet status decides whether the bid info row is shown.
                if (settled) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            // A null blNo hides the whole bill row instead of showing an empty cell; a null remark
            // and a null endAddress likewise hide their rows.
            blNoRowVisibility = blNoNull ? View.GONE : View.VISIBLE;
            remarkVisibility = remarkNotNull ? View.VISIBLE : View.GONE;
            endAddressVisibility = endAddressNull ? View.GONE : View.VISIBLE;
            // The quantity and check code rows are mutually exclusive on pallet type "C"; the ctn
            // and weight rows reuse these two values, so they flip with them.
            quantityRowVisibility = codePalletTypeIsC ? View.GONE : View.VISIBLE;
            checkCodeRowVisibility = codePalletTypeIsC ? View.VISIBLE : View.GONE;
            // The bid type row follows isNotStopped on markAppoint, independently of the
            // check-code masking that uses the same field.
            bidTypeRowVisibility = notStopped ? View.VISIBLE : View.GONE;
            // Close and end come from the same jyFlag test with opposite results, so exactly one
            // of the two buttons is visible.
            closeVisibility = jyFlagIsZero ? View.VISIBLE : View.GONE;
            endVisibility = jyFlagIsZero ? View.GONE : View.VISIBLE;
            iconVisibility = jyFlagIsOne ? View.VISIBLE : View.GONE;
            bidInfoVisibility = settled ? View.VISIBLE : View.GONE;
            // This null check is captured so the quantity text can drop a null unit label rather
            // than append it.
            cargoUnitTextNull = cargoUnitText == null;
            // For example, bjCount 3 becomes prefix text + "3" + quotes suffix.
            bidCountText = bidCountPrefix + bidCountView.getResources().getString(com.midetro.android.roadtrans.shipper.R.string.suffix_quotes_number_text);
            if ((dirtyFlags & 0x6L) != 0) {
                if (cargoUnitTextNull) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
        }
        // the wtNo row is only shown for pallet type "C" when the place is not "OT"
        boolean showWtNoRow = (dirtyFlags & 0x40000L) != 0 && !"OT".equals(zyPlace);
        // The check code is fetched only when bit 0x20 is set, meaning goods was processed this
        // pass and markAppoint is not "0"; otherwise it is null. The goods null check guards the
        // getter call.
        String palletChkcode = (dirtyFlags & 0x20L) != 0 && goods != null ? goods.getPallentChkcode() : null;
        if ((dirtyFlags & 0x6L) != 0) {
            // For example, amount 20 with a null unit text gives "20"; without the ternary, string
            // concatenation would produce "20null".
            quantityString = amount + (cargoUnitTextNull ? "" : cargoUnitText);
        }
        String checkCodeText;
        int wtNoRowVisibility;
        if ((dirtyFlags & 0x6L) != 0) {
            // When markAppoint is "0" the cell shows a fixed mask instead of the check code.
            checkCodeText = markAppointIsZero ? "******" : palletChkcode;
            // The wtNo row stays hidden for every pallet type other than "C", whatever the place
            // value.
            if (!codePalletTypeIsC) {
                showWtNoRow = false;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (showWtNoRow) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            wtNoRowVisibility = showWtNoRow ? View.VISIBLE : View.GONE;
        } else {
            // These are placeholders only: with the goods mask clear, the UI block below is
            // skipped and they are never applied.
            wtNoRowVisibility = 0;
            checkCodeText = null;
        }

        // Update UI
        if ((dirtyFlags & 0x6L) != 0) {
            // Every goods-driven view is written on each goods pass, whether or not its value
            // changed since the last one.
            TextViewBindingAdapter.setText(this.palletStatusView, palletStatusText);
            this.blNoRow.setVisibility(blNoRowVisibility);
            TextViewBindingAdapter.setText(this.blNoView, blNo);
            TextViewBindingAdapter.setText(this.endCityView, codeEndCity);
            this.endAddressRow.setVisibility(endAddressVisibility);
            TextViewBindingAdapter.setText(this.endAddressView, endAddress);
            TextViewBindingAdapter.setText(this.palletTypeView, palletTypeText);
            TextViewBindingAdapter.setText(this.checkCodeView, checkCodeText);
            this.checkCodeRow.setVisibility(checkCodeRowVisibility);
            TextViewBindingAdapter.setText(this.zyPlaceView, kadcText);
            TextViewBindingAdapter.setText(this.handleTypeView, handleTypeText);
            this.iconImage.setVisibility(iconVisibility);
            this.wtNoRow.setVisibility(wtNoRowVisibility);
            TextViewBindingAdapter.setText(this.wtNoView, wtNo);
            this.ctnRow.setVisibility(checkCodeRowVisibility);
            TextViewBindingAdapter.setText(this.ctnView, unit);
            this.quantityRow.setVisibility(quantityRowVisibility);
            TextViewBindingAdapter.setText(this.quantityText, quantityString);
            TextViewBindingAdapter.setText(this.weightView, weightWithUnit);
            this.weightRow.setVisibility(quantityRowVisibility);
            TextViewBindingAdapter.setText(this.vehicleTypeView, vehicleTypeText);
            TextViewBindingAdapter.setText(this.truckLengthView, truckLengthText);
            TextViewBindingAdapter.setText(this.bidCountView, bidCountText);
            TextViewBindingAdapter.setText(this.yxqView, yxqText);
            TextViewBindingAdapter.setText(this.intentPriceView, intentPriceText);
            TextViewBindingAdapter.setText(this.loadTimeView, dateRangeText);
            this.bidTypeRow.setVisibility(bidTypeRowVisibility);
            TextViewBindingAdapter.setText(this.bidTypeView, bidTypeText);
            TextViewBindingAdapter.setText(this.cargoStatusView, cargoStatusText);
            TextViewBindingAdapter.setText(this.cargoDescribeView, cargoDescribe);
            this.remarkRow.setVisibility(remarkVisibility);
            TextViewBindingAdapter.setText(this.remarkView, remark);
            this.bidInfoRow.setVisibility(bidInfoVisibility);
            TextViewBindingAdapter.setText(this.cargoMarkView, cargoMark);
            // Close and end visibility are set together from the same jyFlag result, so they
            // always flip as a pair.
            this.closeButton.setVisibility(closeVisibility);
            this.endButton.setVisibility(endVisibility);
            this.dangerousView.setVisibility(dangerousVisibility);
            TextViewBindingAdapter.setText(this.msgTimeView, msgTime);
            TextViewBindingAdapter.setText(this.linkerText, linker);
            TextViewBindingAdapter.setText(this.linkNoView, linkNo);
            TextViewBindingAdapter.setText(this.startCityView, codeStartCity);
        }
        // This runs on an activity change or a full invalidate even when no goods pass happened;
        // passing null listeners here removes any handler set earlier.
        if ((dirtyFlags & 0x5L) != 0) {
            // Edit and match are only wired here, never shown or hidden by this binding, so they
            // stay clickable whatever the order's flags are.
            this.editButton.setOnClickListener(activityGoEditOnClickOnEditClickAndroidViewViewOnClickListener);
            this.closeButton.setOnClickListener(activityCloseOnClickOnCloseClickAndroidViewViewOnClickListener);
            this.endButton.setOnClickListener(activityEndOnClickOnEndClickAndroidViewViewOnClickListener);
            this.matchButton.setOnClickListener(activityMatchOnClickOnMatchClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class EditClickListener implements android.view.View.OnClickListener{
        private com.midetro.android.roadtrans.shipper.activity.goods.GoodsDetailActivity value;
        /**
         * Returns null for a null activity so the caller can pass the result straight to
         * setOnClickListener; the stored reference is replaced either way.
         */
        public EditClickListener setActivity(com.midetro.android.roadtrans.shipper.activity.goods.GoodsDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEditClick(arg0);
        }
    }
    /**
     * Same shape as EditClickListener, forwarding to onCloseClick.
     */
    public static class CloseClickListener implements android.view.View.OnClickListener{
        private com.midetro.android.roadtrans.shipper.activity.goods.GoodsDetailActivity value;
        public CloseClickListener setActivity(com.midetro.android.roadtrans.shipper.activity.goods.GoodsDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCloseClick(arg0);
        }
    }
    /**
     * Same shape again, forwarding to onEndClick; the end button is only visible when jyFlag is
     * not "0".
     */
    public static class EndClickListener implements android.view.View.OnClickListener{
        private com.midetro.android.roadtrans.shipper.activity.goods.GoodsDetailActivity value;
        public EndClickListener setActivity(com.midetro.android.roadtrans.shipper.activity.goods.GoodsDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEndClick(arg0);
        }
    }
    /**
     * Same shape again, forwarding to onMatchClick.
     */
    public static class MatchClickListener implements android.view.View.OnClickListener{
        private com.midetro.android.roadtrans.shipper.activity.goods.GoodsDetailActivity value;
        public MatchClickListener setActivity(com.midetro.android.roadtrans.shipper.activity.goods.GoodsDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMatchClick(arg0);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((com.midetro.android.roadtrans.shipper.activity.goods.GoodsDetailActivity) variable);
        }
        else if (12 == variableId) {
            setGoods((com.midetro.android.roadtrans.shipper.deal.ShipOrder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
