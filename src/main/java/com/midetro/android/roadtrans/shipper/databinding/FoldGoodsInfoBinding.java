/*
 * Fills a foldable goods-details table from one ShipOrder and lets a fold button show or hide the
 * table. Setting the order marks bit 0x1 and schedules a rebind. executeBindings then reads every
 * field, formats codes and numbers through CargoTextFormatter, and picks row visibility from the
 * pallet type, the cargo mark and the place. Bit 0x2 marks a full refresh: the constructor sets it
 * through invalidateAll, and it also attaches the fold click callback again. Clicks return through
 * _internalCallbackOnClick, which toggles the table.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.view.View;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.ShipOrder;
import com.midetro.android.roadtrans.shipper.quotes.CargoTextFormatter;

public class FoldGoodsInfoBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The table has no binding expression, so it is located by id into the last slot, 25,
        // while the other views are found by binding tag in slots 0 to 24.
        sViewsWithIds.put(R.id.layout_fold_goods_info_detail_tableLayout, 25);
    }
    // views
    public final android.widget.TableLayout goodsTable;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView foldButton;
    private final android.widget.TableRow wtNoRow;
    private final android.widget.TextView wtNoView;
    private final android.widget.TableRow cargoRow;
    private final android.widget.TextView cargoView;
    private final android.widget.TextView startCityView;
    private final android.widget.TextView endCityView;
    private final android.widget.TableRow amountRow;
    private final android.widget.TextView amountView;
    private final android.widget.TextView weightView;
    private final android.widget.TableRow truckTypeRow;
    private final android.widget.TextView linkerView;
    private final android.widget.TextView truckTypeView;
    private final android.widget.TextView truckLengthView;
    private final android.widget.TextView descriptionView;
    private final android.widget.TableRow remarkRow;
    private final android.widget.TextView remarkView;
    private final android.widget.TextView linkView;
    private final android.widget.TextView linkNoView;
    private final android.widget.TextView palletTypeView;
    private final android.widget.TextView handleTypeView;
    private final android.widget.TableRow zyPlaceRow;
    private final android.widget.TextView zyPlaceView;
    private final android.widget.TextView totalView;
    // variables
    private ShipOrder goodsInfo;
    // listeners
    private final android.view.View.OnClickListener foldCallback;
    // dirtyFlags
    private long dirtyFlags = 0xffffffffffffffffL;

    public FoldGoodsInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot numbers follow the layout's tags, not the order of the fields: the linker view is
        // slot 2 while the wtNo row is slot 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.goodsTable = (android.widget.TableLayout) bindings[25];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.foldButton = (android.widget.TextView) bindings[1];
        this.foldButton.setTag(null);
        this.wtNoRow = (android.widget.TableRow) bindings[10];
        this.wtNoRow.setTag(null);
        this.wtNoView = (android.widget.TextView) bindings[11];
        this.wtNoView.setTag(null);
        this.cargoRow = (android.widget.TableRow) bindings[12];
        this.cargoRow.setTag(null);
        this.cargoView = (android.widget.TextView) bindings[13];
        this.cargoView.setTag(null);
        this.startCityView = (android.widget.TextView) bindings[14];
        this.startCityView.setTag(null);
        this.endCityView = (android.widget.TextView) bindings[15];
        this.endCityView.setTag(null);
        this.amountRow = (android.widget.TableRow) bindings[16];
        this.amountRow.setTag(null);
        this.amountView = (android.widget.TextView) bindings[17];
        this.amountView.setTag(null);
        this.weightView = (android.widget.TextView) bindings[18];
        this.weightView.setTag(null);
        this.truckTypeRow = (android.widget.TableRow) bindings[19];
        this.truckTypeRow.setTag(null);
        this.linkerView = (android.widget.TextView) bindings[2];
        this.linkerView.setTag(null);
        this.truckTypeView = (android.widget.TextView) bindings[20];
        this.truckTypeView.setTag(null);
        this.truckLengthView = (android.widget.TextView) bindings[21];
        this.truckLengthView.setTag(null);
        this.descriptionView = (android.widget.TextView) bindings[22];
        this.descriptionView.setTag(null);
        this.remarkRow = (android.widget.TableRow) bindings[23];
        this.remarkRow.setTag(null);
        this.remarkView = (android.widget.TextView) bindings[24];
        this.remarkView.setTag(null);
        this.linkView = (android.widget.TextView) bindings[3];
        this.linkView.setTag(null);
        this.linkNoView = (android.widget.TextView) bindings[4];
        this.linkNoView.setTag(null);
        this.palletTypeView = (android.widget.TextView) bindings[5];
        this.palletTypeView.setTag(null);
        this.handleTypeView = (android.widget.TextView) bindings[6];
        this.handleTypeView.setTag(null);
        this.zyPlaceRow = (android.widget.TableRow) bindings[7];
        this.zyPlaceRow.setTag(null);
        this.zyPlaceView = (android.widget.TextView) bindings[8];
        this.zyPlaceView.setTag(null);
        this.totalView = (android.widget.TextView) bindings[9];
        this.totalView.setTag(null);
        setRootTag(root);
        // listeners
        foldCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With 0x1 for the order, bit 0x2 forms the 0x3 mask that guards all value
                // bindings; on its own it also guards the fold listener.
                dirtyFlags = 0x2L;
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
        // Id 12 is the only variable this layout accepts; any other id returns false and the value
        // is ignored.
        if (12 == variableId) {
            setGoodsInfo((ShipOrder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null, in which case every text binds to null or to a string built from zero.
     */
    public void setGoodsInfo(ShipOrder GoodsInfo) {
        this.goodsInfo = GoodsInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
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
            dirtyFlags = this.dirtyFlags;
            // Copying and resetting under the lock means a setGoodsInfo call made during this pass
            // marks bit 0x1 for the next pass.
            this.dirtyFlags = 0;
        }
        // variable values
        ShipOrder GoodsInfo = goodsInfo;
        // These defaults stand when the order is null: numbers stay 0 and strings null, so every
        // formatter call receives a null code.
        float modelGoodsInfoTotal = 0f;
        java.lang.String modelGoodsInfoLinkNo = null;
        java.lang.String modelGoodsInfoCodeEndCity = null;
        java.lang.String modelGoodsInfoJsFlag = null;
        java.lang.String modelGoodsInfoTruckLength = null;
        java.lang.String modelGoodsInfoRemark = null;
        java.lang.String modelGoodsInfoDescription = null;
        java.lang.String modelGoodsInfoLinker = null;
        java.lang.String modelGoodsInfoCargoMark = null;
        float modelGoodsInfoWeight = 0f;
        int modelGoodsInfoAmount = 0;
        java.lang.String modelGoodsInfoCargoUnit = null;
        java.lang.String modelGoodsInfoWtNoInfo = null;
        java.lang.String modelGoodsInfoCodeVehicleType = null;
        java.lang.String modelGoodsInfoZyPlace = null;
        java.lang.String modelGoodsInfoCodePalletType = null;
        java.lang.String modelGoodsInfoCodeStartCity = null;
        java.lang.String modelGoodsInfoCtnInfo = null;
        java.lang.String totalText = null;
        java.lang.String handleTypeText = null;
        java.lang.String truckLengthText = null;
        java.lang.String weightText = null;
        java.lang.String cargoUnitText = null;
        java.lang.String truckTypeText = null;
        java.lang.String kadcText = null;
        java.lang.String palletTypeText = null;
        boolean isPalletTypeC = false;
        int remarkVisibility = 0;
        int palletTypeCVisibility = 0;
        int otherPalletTypeVisibility = 0;
        // Either the order changed or a full refresh is due; all text and row visibility are
        // computed inside this one block.
        if ((dirtyFlags & 0x3L) != 0) {
                if (GoodsInfo != null) {
                    // The total shown in the table comes from the intent price.
                    modelGoodsInfoTotal = GoodsInfo.getIntentPrice();
                    modelGoodsInfoLinkNo = GoodsInfo.getLinkNo();
                    modelGoodsInfoCodeEndCity = GoodsInfo.getCodeEndCity();
                    modelGoodsInfoJsFlag = GoodsInfo.getJsFlag();
                    modelGoodsInfoTruckLength = GoodsInfo.getTruckLength();
                    modelGoodsInfoRemark = GoodsInfo.getRemark();
                    modelGoodsInfoDescription = GoodsInfo.getCargoDescribe();
                    modelGoodsInfoLinker = GoodsInfo.getLinker();
                    modelGoodsInfoCargoMark = GoodsInfo.getCargoMark();
                    modelGoodsInfoWeight = GoodsInfo.getWeight();
                    modelGoodsInfoAmount = GoodsInfo.getAmount();
                    modelGoodsInfoCargoUnit = GoodsInfo.getCargoUnit();
                    modelGoodsInfoWtNoInfo = GoodsInfo.getWtNoInfo();
                    modelGoodsInfoCodeVehicleType = GoodsInfo.getCodeVehicleType();
                    modelGoodsInfoZyPlace = GoodsInfo.getZyPlace();
                    modelGoodsInfoCodePalletType = GoodsInfo.getCodePalletType();
                    modelGoodsInfoCodeStartCity = GoodsInfo.getCodeStartCity();
                    modelGoodsInfoCtnInfo = GoodsInfo.getCtnInfo();
                }
                // The float is joined to the suffix string: an intent price of 3500.0 gives
                // "3500.0" followed by the suffix, and a null order gives "0.0" followed by it.
                totalText = modelGoodsInfoTotal + totalView.getResources().getString(R.string.suffix_yuan_text);
                handleTypeText = CargoTextFormatter.getHandleTypeText(modelGoodsInfoJsFlag);
                truckLengthText = CargoTextFormatter.getTruckLengthText(modelGoodsInfoTruckLength);
                // Only a null remark hides the remark row. An empty remark still counts as
                // present.
                boolean hasRemark = modelGoodsInfoCargoMark != null;
                // Same pattern with the ton suffix: a weight of 2.5 gives "2.5" followed by that
                // suffix.
                weightText = modelGoodsInfoWeight + weightView.getResources().getString(R.string.suffix_ton_text);
                cargoUnitText = CargoTextFormatter.getCargoUnitText(modelGoodsInfoCargoUnit);
                truckTypeText = CargoTextFormatter.getTruckTypeText(modelGoodsInfoCodeVehicleType);
                kadcText = CargoTextFormatter.getKadcText(modelGoodsInfoZyPlace);
                palletTypeText = CargoTextFormatter.getPalletTypeText(modelGoodsInfoCodePalletType);
                // "C".equals accepts a null code, so a null pallet type counts as another type and
                // shows the amount and truck type rows.
                isPalletTypeC = "C".equals(modelGoodsInfoCodePalletType);
                if (hasRemark) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
                // Pallet type C sets bit 0x200 in the local copy of the flags, and the wtNo check
                // below reads that bit.
                if (isPalletTypeC) {
                    dirtyFlags |= 0x80L | 0x200L | 0x2000L;
                } else {
                    dirtyFlags |= 0x40L | 0x100L | 0x1000L;
                }
                remarkVisibility = hasRemark ? View.VISIBLE : View.GONE;
                otherPalletTypeVisibility = isPalletTypeC ? View.GONE : View.VISIBLE;
                palletTypeCVisibility = isPalletTypeC ? View.VISIBLE : View.GONE;
                if (cargoUnitText == null) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
        }
        // flag 0x200 is only set for pallet type "C"
        boolean showWtNoRow = (dirtyFlags & 0x200L) != 0 && !"OT".equals(modelGoodsInfoZyPlace);
        // The unit text is appended only when the formatter returned one: amount 12 with unit text
        // "X" gives "12X", and with a null unit text just "12". In a pass without 0x3 the value is
        // null and is never bound.
        java.lang.String amountText = (dirtyFlags & 0x3L) != 0 ? modelGoodsInfoAmount + (cargoUnitText == null ? "" : cargoUnitText) : null;
        int wtNoRowVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            // Keeps the wtNo row hidden for any pallet type other than "C", whatever the
            // flag says.
            if (!isPalletTypeC) {
                showWtNoRow = false;
            }
            // Example: pallet type "C" with place "A1" keeps showWtNoRow true and shows the row.
            // With place "OT", or with pallet type "B", the row is GONE.
            if (showWtNoRow) {
                dirtyFlags |= 0x20L;
            } else {
                dirtyFlags |= 0x10L;
            }
            // The wtNo row is shown only for pallet type "C" with a place other than "OT". A
            // null place counts as not "OT", so the row is shown.
            wtNoRowVisibility = showWtNoRow ? View.VISIBLE : View.GONE;
        }
        // The fold listener is set only on a full refresh, so setGoodsInfo alone, which sets 0x1,
        // never touches it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.foldButton.setOnClickListener(foldCallback);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Row visibility follows these rules. The wtNo row follows showWtNoRow. The
            // cargo and zyPlace rows show for pallet type "C". The amount and truck type rows show
            // for every other type. The remark row shows for a non-null remark.
            this.wtNoRow.setVisibility(wtNoRowVisibility);
            // Texts inside hidden rows are still written, so they are current whenever a later
            // pass shows the row.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.wtNoView, modelGoodsInfoWtNoInfo);
            this.cargoRow.setVisibility(palletTypeCVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cargoView, modelGoodsInfoCtnInfo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.startCityView, modelGoodsInfoCodeStartCity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.endCityView, modelGoodsInfoCodeEndCity);
            this.amountRow.setVisibility(otherPalletTypeVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, amountText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.weightView, weightText);
            this.truckTypeRow.setVisibility(otherPalletTypeVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.linkerView, modelGoodsInfoLinker);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.truckTypeView, truckTypeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.truckLengthView, truckLengthText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, modelGoodsInfoDescription);
            this.remarkRow.setVisibility(remarkVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remarkView, modelGoodsInfoCargoMark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.linkView, modelGoodsInfoRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.linkNoView, modelGoodsInfoLinkNo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.palletTypeView, palletTypeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.handleTypeView, handleTypeText);
            this.zyPlaceRow.setVisibility(palletTypeCVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.zyPlaceView, kadcText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalView, totalText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // sourceId is ignored because only one callback exists. The click passes the clicked view
        // and goodsTable to CargoTextFormatter.toggleExpandView.
        CargoTextFormatter.toggleExpandView(view, goodsTable);
    }

    public static FoldGoodsInfoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag equals the layout marker string; any other tag, including
        // null, makes it throw a RuntimeException that names the tag.
        if (!"layout/layout_fold_goods_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FoldGoodsInfoBinding(bindingComponent, view);
    }
}
