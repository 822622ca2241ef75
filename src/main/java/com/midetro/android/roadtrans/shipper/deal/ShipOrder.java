/*
 * Holds one shipping order that Gson maps to and from JSON through the @SerializedName keys and
 * that Android passes between components as a Parcelable. The Parcel constructor and writeToParcel
 * cover every field, but not in declaration order: the name fields, specifiedCarrierName,
 * gzContent and jyFlag are moved toward the end. The order inside those two methods, not the field
 * list, therefore fixes the parcel layout. Setters and getters store and return values without
 * checks, and isMarkDangerous turns the markDangerous string into a boolean.
 */
package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShipOrder implements Parcelable {

    @Expose
    @SerializedName("amount")
    private int amount;
    /**
     * weight is a float, so it holds only about seven significant digits; a missing key leaves the
     * constructor's 0.
     */
    @Expose
    @SerializedName("weight")
    private float weight;
    @Expose
    @SerializedName("cargo_unit")
    private String cargoUnit;
    @Expose
    @SerializedName("cargomark")
    private String cargoMark;
    @Expose
    @SerializedName("code_consignee")
    private String codeConsignee;
    @SerializedName("name_consignee")
    private String nameConsignee;

    @Expose
    @SerializedName("code_consignor")
    private String codeConsignor;
    @SerializedName("name_consignor")
    private String nameConsignor;
    @Expose
    @SerializedName("code_start_city")
    private String codeStartCity;
    @Expose
    @SerializedName("code_end_city")
    private String codeEndCity;
    @Expose
    @SerializedName("code_pallet_type")
    private String codePalletType;
    @Expose
    @SerializedName("code_palletstatus")
    private String codePalletStatus;
    @Expose
    @SerializedName("code_publisher")
    private String codePublisher;
    @SerializedName("name_publisher")
    private String namePublisher;
    @Expose
    @SerializedName("adder")
    private String adder;
    @Expose
    @SerializedName("code_vehicletype")
    private String codeVehicleType;
    @Expose
    @SerializedName("duetime")
    private String dueTime;
    @Expose
    @SerializedName("end_address")
    private String endAddress;
    @Expose
    @SerializedName("fhtime")
    private String fhTime;
    /**
     * intentPrice is a float and, unlike every other field, is not assigned in the no-argument
     * constructor, so it starts at Java's 0.0f. Precision is limited: a JSON price of 1234567.89
     * is stored as 1234567.875 and prints as 1234567.9.
     */
    @Expose
    @SerializedName("intent_price")
    private float intentPrice;
    @Expose
    @SerializedName("linker")
    private String linker;
    @Expose
    @SerializedName("linkno")
    private String linkNo;
    @Expose
    @SerializedName("mark_appoint")
    private String markAppoint;
    /**
     * Kept as the raw string from JSON; isMarkDangerous treats only the exact text "1" as set.
     */
    @Expose
    @SerializedName("mark_dangerous")
    private String markDangerous;
    @Expose
    @SerializedName("mark_source")
    private String markSource;
    @Expose
    @SerializedName("msgtime")
    private String msgTime;
    @Expose
    @SerializedName("publishtime")
    private String publishTime;
    /**
     * palletId, bjCount, gzId and wtNo are ints. Gson leaves 0 when their keys are absent, and the
     * parcel carries them with writeInt and readInt at fixed positions among the strings.
     */
    @Expose
    @SerializedName("pallet_id")
    private int palletId;
    @Expose
    @SerializedName("payer")
    private String payer;
    @SerializedName("name_payer")
    private String namePayer;
    @Expose
    @SerializedName("start_address")
    private String startAddress;
    @Expose
    @SerializedName("truck_length")
    private String truckLength;
    @Expose
    @SerializedName("yxq")
    private String yxq;
    @SerializedName("bjcount")
    private int bjCount;
    @Expose
    @SerializedName("remark")
    private String remark;
    @Expose
    @SerializedName("gzid")
    private int gzId;
    @SerializedName("gzcontent")
    private String gzContent;
    @Expose
    @SerializedName("pallent_chkcode")
    private String pallentChkcode;
    @SerializedName("hasbj")
    private String hasBj;
    @SerializedName("bjtag")
    private String bjTag;
    @Expose
    @SerializedName("jyflag")
    private String jyFlag;
    @Expose
    @SerializedName("specified_cars")
    private String specifiedCars;
    @Expose
    @SerializedName("specified_carrier")
    private String specifiedCarrier;
    @SerializedName("specified_carrier_name")
    private String specifiedCarrierName;
    @Expose
    @SerializedName("code_ctn_corp")
    private String codeCtnCorp;
    @SerializedName("wtno")
    private int wtNo;
    @Expose
    @SerializedName("jsflag")
    private String jsFlag;
    @Expose
    @SerializedName("cargo_describe")
    private String cargoDescribe;
    @Expose
    @SerializedName("zyplace")
    private String zyPlace;
    @Expose
    @SerializedName("cashpayment")
    private String cashPayment;
    @Expose
    @SerializedName("lightcargo")
    private String lightCargo;
    @SerializedName("ctninfo")
    private String ctnInfo;
    @SerializedName("wtnoinfo")
    private String wtNoInfo;
    @Expose
    @SerializedName("apply_source")
    private String applySource;
    @Expose
    @SerializedName("blno")
    private String blNo;


    /**
     * Gson calls this no-argument constructor when it exists, so any key missing from the JSON
     * keeps the value set here: 0 for the ints and weight, and null for every string.
     */
    public ShipOrder() {
        amount = 0;
        weight = 0;
        cargoUnit = null;
        cargoMark = null;
        codeConsignee = null;
        nameConsignee = null;

        codeConsignor = null;
        nameConsignor = null;

        codeStartCity = null;
        codeEndCity = null;

        codePalletType = null;
        codePalletStatus = null;
        codeVehicleType = null;

        codePublisher = null;
        namePublisher = null;
        adder = null;

        dueTime = null;

        endAddress = null;

        fhTime = null;
        linker = null;
        linkNo = null;
        markAppoint = null;
        markDangerous = null;
        markSource = null;
        msgTime = null;
        publishTime = null;
        palletId = 0;
        payer = null;
        namePayer = null;
        startAddress = null;
        truckLength = null;
        yxq = null;
        bjCount = 0;
        remark = null;
        gzId = 0;
        gzContent = null;
        pallentChkcode = null;
        hasBj = null;
        bjTag = null;
        jyFlag = null;
        specifiedCars = null;
        specifiedCarrier = null;
        specifiedCarrierName = null;
        codeCtnCorp = null;
        wtNo = 0;
        jsFlag = null;
        cargoDescribe = null;
        zyPlace = null;
        cashPayment = null;
        lightCargo = null;
        ctnInfo = null;
        wtNoInfo = null;
        applySource = null;
        blNo = null;
    }

    /**
     * Reads back in the order writeToParcel writes, which is not declaration order. A read that is
     * moved or skipped shifts every later value. Because ints and floats are mixed with strings, a
     * readInt could then land on string data and give a meaningless number. Adding a field means
     * inserting its read and write at the same position, for example both just before blNo.
     */
    protected ShipOrder(Parcel in) {
        amount = in.readInt();
        weight = in.readFloat();
        cargoUnit = in.readString();
        cargoMark = in.readString();
        codeConsignee = in.readString();

        codeConsignor = in.readString();

        codeStartCity = in.readString();
        codeEndCity = in.readString();

        codePalletType = in.readString();
        codePalletStatus = in.readString();

        codePublisher = in.readString();
        adder = in.readString();
        codeVehicleType = in.readString();

        dueTime = in.readString();
        endAddress = in.readString();
        fhTime = in.readString();
        // intentPrice sits between fhTime and linker in both methods, as a float.
        intentPrice = in.readFloat();
        linker = in.readString();
        linkNo = in.readString();
        markAppoint = in.readString();
        markDangerous = in.readString();
        markSource = in.readString();
        msgTime = in.readString();
        publishTime = in.readString();
        palletId = in.readInt();
        payer = in.readString();
        startAddress = in.readString();
        truckLength = in.readString();
        yxq = in.readString();
        bjCount = in.readInt();
        remark = in.readString();
        gzId = in.readInt();
        pallentChkcode = in.readString();
        hasBj = in.readString();
        bjTag = in.readString();

        specifiedCars = in.readString();
        specifiedCarrier = in.readString();
        codeCtnCorp = in.readString();
        wtNo = in.readInt();
        jsFlag = in.readString();

        // From here the name fields, specifiedCarrierName and gzContent follow jsFlag. This
        // matches the block written after jsFlag in writeToParcel rather than where the fields are
        // declared.
        namePayer = in.readString();
        nameConsignee = in.readString();
        nameConsignor = in.readString();
        namePublisher = in.readString();
        specifiedCarrierName = in.readString();
        gzContent = in.readString();

        cargoDescribe = in.readString();
        zyPlace = in.readString();
        cashPayment = in.readString();
        lightCargo = in.readString();
        // jyFlag is read after lightCargo, not where it is declared, because writeToParcel writes
        // it there.
        jyFlag = in.readString();
        ctnInfo = in.readString();
        wtNoInfo = in.readString();
        applySource = in.readString();

        // blNo is the last value in both methods.
        blNo = in.readString();

    }

    /**
     * Android finds this static field by the name CREATOR and delegates to the Parcel constructor
     * to rebuild orders and arrays.
     */
    public static final Creator<ShipOrder> CREATOR = new Creator<ShipOrder>() {
        @Override
        public ShipOrder createFromParcel(Parcel in) {
            return new ShipOrder(in);
        }

        @Override
        public ShipOrder[] newArray(int size) {
            return new ShipOrder[size];
        }
    };

    /**
     * 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null and readString returns it, so null strings round-trip. Ints and
     * floats are written raw, so a stored 0 and a value never set look the same after the trip.
     * flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(amount);
        dest.writeFloat(weight);
        dest.writeString(cargoUnit);
        dest.writeString(cargoMark);
        dest.writeString(codeConsignee);

        dest.writeString(codeConsignor);

        dest.writeString(codeStartCity);
        dest.writeString(codeEndCity);

        dest.writeString(codePalletType);
        dest.writeString(codePalletStatus);

        dest.writeString(codePublisher);
        dest.writeString(adder);
        dest.writeString(codeVehicleType);

        dest.writeString(dueTime);
        dest.writeString(endAddress);
        dest.writeString(fhTime);
        dest.writeFloat(intentPrice);
        dest.writeString(linker);
        dest.writeString(linkNo);
        dest.writeString(markAppoint);
        dest.writeString(markDangerous);
        dest.writeString(markSource);
        dest.writeString(msgTime);

        dest.writeString(publishTime);
        dest.writeInt(palletId);
        dest.writeString(payer);
        dest.writeString(startAddress);
        dest.writeString(truckLength);
        dest.writeString(yxq);
        dest.writeInt(bjCount);
        dest.writeString(remark);
        dest.writeInt(gzId);
        dest.writeString(pallentChkcode);
        dest.writeString(hasBj);
        dest.writeString(bjTag);
        dest.writeString(specifiedCars);
        dest.writeString(specifiedCarrier);
        dest.writeString(codeCtnCorp);
        dest.writeInt(wtNo);
        dest.writeString(jsFlag);
        // This block of names, followed by specifiedCarrierName and gzContent, is written after
        // jsFlag and must stay in step with the reads after jsFlag in the constructor.
        dest.writeString(namePayer);
        dest.writeString(nameConsignee);
        dest.writeString(nameConsignor);
        dest.writeString(namePublisher);
        dest.writeString(specifiedCarrierName);
        dest.writeString(gzContent);
        dest.writeString(cargoDescribe);

        dest.writeString(zyPlace);
        dest.writeString(cashPayment);
        dest.writeString(lightCargo);

        // jyFlag is written here, between lightCargo and ctnInfo.
        dest.writeString(jyFlag);
        dest.writeString(ctnInfo);
        dest.writeString(wtNoInfo);
        dest.writeString(applySource);

        dest.writeString(blNo);
    }

    public String getTruckLength() {
        return truckLength;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getYxq() {
        return yxq;
    }

    public void setPallentChkcode(String pallentChkcode) {
        this.pallentChkcode = pallentChkcode;
    }

    public int getBjCount() {
        return bjCount;
    }

    public void setSpecifiedCarrier(String specifiedCarrier) {
        this.specifiedCarrier = specifiedCarrier;
    }

    public String getRemark() {
        return remark;
    }

    public void setCodeCtnCorp(String codeCtnCorp) {
        this.codeCtnCorp = codeCtnCorp;
    }

    public int getGzId() {
        return gzId;
    }

    public void setJsFlag(String jsFlag) {
        this.jsFlag = jsFlag;
    }

    public String getPallentChkcode() {
        return pallentChkcode;
    }

    public void setCargoDescribe(String cargoDescribe) {
        this.cargoDescribe = cargoDescribe;
    }

    public String getSpecifiedCarrier() {
        return specifiedCarrier;
    }

    public void setZyPlace(String zyPlace) {
        this.zyPlace = zyPlace;
    }

    public String getCodeCtnCorp() {
        return codeCtnCorp;
    }

    public void setCashPayment(String cashPayment) {
        this.cashPayment = cashPayment;
    }

    public int getWtNo() {
        return wtNo;
    }

    public void setLightCargo(String lightCargo) {
        this.lightCargo = lightCargo;
    }

    /**
     * jsFlag is the last value before the name block, so it marks where the parcel order departs
     * from declaration order.
     */
    public String getJsFlag() {
        return jsFlag;
    }

    public void setApplySource(String applySource) {
        this.applySource = applySource;
    }

    public String getSpecifiedCarrierName() {
        return specifiedCarrierName;
    }

    public String getSpecifiedCars() {
        return specifiedCars;
    }

    public String getGzContent() {
        return gzContent;
    }

    public String getCargoDescribe() {
        return cargoDescribe;
    }

    public String getZyPlace() {
        return zyPlace;
    }

    public String getCashPayment() {
        return cashPayment;
    }

    public String getLightCargo() {
        return lightCargo;
    }

    public String getJyFlag() {
        return jyFlag;
    }

    public String getCtnInfo() {
        return ctnInfo;
    }

    public String getWtNoInfo() {
        return wtNoInfo;
    }

    public String getBlNo() {
        return blNo;
    }

    public void setBlNo(String blNo) {
        this.blNo = blNo;
    }

    /**
     * Stores any float as given, including negatives or NaN; nothing here checks the range.
     */
    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return this.amount;
    }

    public void setCargoUnit(String cargoUnit) {
        this.cargoUnit = cargoUnit;
    }

    /**
     * No rounding or range check is done; the value keeps only float precision, as noted on the
     * field.
     */
    public void setIntentPrice(float intentPrice) {
        this.intentPrice = intentPrice;
    }

    public void setGzId(int gzId) {
        this.gzId = gzId;
    }

    public float getWeight() {
        return this.weight;
    }

    public void setCargoMark(String cargoMark) {
        this.cargoMark = cargoMark;
    }

    public String getCargoUnit() {
        return this.cargoUnit;
    }

    public void setCodeConsignee(String codeConsignee) {
        this.codeConsignee = codeConsignee;
    }

    public String getCargoMark() {
        return this.cargoMark;
    }

    public void setCodeConsignor(String codeConsignor) {
        this.codeConsignor = codeConsignor;
    }

    public String getCodeConsignee() {
        return this.codeConsignee;
    }

    public void setCodeStartCity(String codeStartCity) {
        this.codeStartCity = codeStartCity;
    }

    public String getCodeConsignor() {
        return this.codeConsignor;
    }

    public void setCodeEndCity(String codeEndCity) {
        this.codeEndCity = codeEndCity;
    }

    public String getCodeStartCity() {
        return this.codeStartCity;
    }

    public void setCodePalletType(String codePalletType) {
        this.codePalletType = codePalletType;
    }

    public String getCodeEndCity() {
        return this.codeEndCity;
    }

    public void setCodePalletStatus(String codePalletStatus) {
        this.codePalletStatus = codePalletStatus;
    }

    public String getCodePalletType() {
        return this.codePalletType;
    }

    public void setCodePublisher(String codePublisher) {
        this.codePublisher = codePublisher;
    }

    public String getCodePalletStatus() {
        return this.codePalletStatus;
    }

    public void setAdder(String adder) {
        this.adder = adder;
    }

    public String getCodeVehicleType() {
        return this.codeVehicleType;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getDueTime() {
        return this.dueTime;
    }

    public void setCodeVehicleType(String codeVehicleType) {
        this.codeVehicleType = codeVehicleType;
    }

    public String getEndAddress() {
        return this.endAddress;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public String getFhTime() {
        return this.fhTime;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    /**
     * 0.0f when the price was never set, either from JSON or by setIntentPrice.
     */
    public float getIntentPrice() {
        return intentPrice;
    }

    public void setFhTime(String fhTime) {
        this.fhTime = fhTime;
    }

    public String getLinker() {
        return linker;
    }

    public void setLinker(String linker) {
        this.linker = linker;
    }

    public String getLinkNo() {
        return linkNo;
    }

    public void setLinkNo(String linkNo) {
        this.linkNo = linkNo;
    }

    public String getMarkAppoint() {
        return markAppoint;
    }

    public void setMarkAppoint(String markAppoint) {
        this.markAppoint = markAppoint;
    }

    /**
     * true only when markDangerous is exactly "1"; null, "", "0", " 1" and "true" all give false.
     * Calling equals on the literal keeps a null field from throwing.
     */
    public boolean isMarkDangerous() {
        return "1".equals(this.markDangerous);
    }

    public void setMarkDangerous(String markDangerous) {
        this.markDangerous = markDangerous;
    }

    /**
     * Returns the raw text, null included, for callers that need more than the boolean from
     * isMarkDangerous.
     */
    public String getMarkDangerous() {
        return markDangerous;
    }

    public void setMarkSource(String markSource) {
        this.markSource = markSource;
    }

    public String getMarkSource() {
        return markSource;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    /**
     * 0 when the pallet_id key was missing from the JSON.
     */
    public int getPalletId() {
        return palletId;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getPayer() {
        return payer;
    }

    public void setTruckLength(String truckLength) {
        this.truckLength = truckLength;
    }

    public String getStartAddress() {
        return startAddress;
    }

    /**
     * Stores yxq without parsing it, so whatever format the caller passes is sent on unchanged.
     */
    public void setYxq(String yxq) {
        this.yxq = yxq;
    }

}
