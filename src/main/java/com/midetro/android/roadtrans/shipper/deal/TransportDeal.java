/*
 * Models a full transport deal: contract and deal identifiers, the names and codes of the two
 * parties, creator and creation-time data for each side, state and cancellation details, money
 * amounts, order and payment times, issue and apply times, and the pallet type. Gson fills it from
 * the @SerializedName keys, and every field except applyTime has @Expose. As a Parcelable,
 * writeToParcel writes all twenty-five fields in declaration order, and the Parcel constructor
 * reads them back in that order through CREATOR. Setters cover most fields, so an instance can be
 * filled by Gson or by hand before it is parcelled.
 */
package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 运输交易
 */

public class TransportDeal implements Parcelable {

    /**
     * htId has only a getter, so it is set only by Gson or the Parcel constructor.
     */
    @Expose
    @SerializedName("ht_id")
    private int htId = 0;//合同标识

    @Expose
    @SerializedName("deal_id")
    private int dealId = 0;//运输交易标识

    @Expose
    @SerializedName("deal_no")
    private String dealNo = null;//运输单号

    @Expose
    @SerializedName("pallet_id")
    private int palletId = 0;//货盘标识

    @Expose
    @SerializedName("code_carrier")
    private String codeCarrier = null;//托运人/出货人编码

    @Expose
    @SerializedName("carrier")
    private String carrier = null;//托运人/出货人名称

    @Expose
    @SerializedName("code_fyer")
    private String codeFyer = null;//承运商编码

    @Expose
    @SerializedName("fyer")
    private String fyer = null;//承运商名称

    @Expose
    @SerializedName("carriercreator")
    private String carrierCreator = null;//托运人/出货人创建者

    /**
     * carrierCreateTime has neither a getter nor a setter, yet it still crosses the Parcel in its
     * position.
     */
    @Expose
    @SerializedName("carriercreatetime")
    private String carrierCreateTime = null;//托运人/出货人创建时间

    @Expose
    @SerializedName("fyercreator")
    private String fyerCreator = null;//承运商创建者

    @Expose
    @SerializedName("fyercreatetime")
    private String fyerCreateTime = null;//承运商创建时间

    /**
     * state is a String here, while DealSummary maps the same state key to an int.
     */
    @Expose
    @SerializedName("state")
    private String state = null;//运输单状态

    @Expose
    @SerializedName("delremark")
    private String delRemark = null;//取消运单理由

    @Expose
    @SerializedName("delcomp")
    private String delComp = null;//撤消运单类型

    /**
     * Money values are floats: a JSON value of 1500.5 becomes 1500.5f and passes through
     * writeFloat and readFloat bit for bit; a missing key leaves 0.
     */
    @Expose
    @SerializedName("djje")
    private float payAmount = 0;//托运人/出货人订舱运费

    @Expose
    @SerializedName("huosun")
    private float cargoSum = 0;//货损

    @Expose
    @SerializedName("wypc")
    private float breachCompensation = 0;//托运人/出货人订舱违约金

    @Expose
    @SerializedName("remark")
    private String remark = null;//托运人/出货人备注

    @Expose
    @SerializedName("ddsj")
    private String orderTime = null;//托运人/出货人订单时间

    @Expose
    @SerializedName("fksj")
    private String payTime = null;//托运人/出货人付款时间

    @Expose
    @SerializedName("yfjsfs")
    private String payWay = null;//托运人/出货人付款方式

    @Expose
    @SerializedName("ffrq")
    private String issueDate = null;//发放日期

    @SerializedName("applytime")
    private String applyTime = null;//状态修改时间

    /**
     * palletType is bound to code_pallet_type, the same key that DealSummary and TruckDispatch
     * store as codePalletType.
     */
    @Expose
    @SerializedName("code_pallet_type")
    private String palletType = null;//运输类型

    /**
     * Reads in the exact write order: int, int, string, int, eleven strings, three floats, then
     * seven strings. Any change here needs the same change in writeToParcel, or every later value
     * lands in the wrong field.
     */
    protected TransportDeal(Parcel in) {//实现 Parcelable
        super();
        htId = in.readInt();
        dealId = in.readInt();
        dealNo = in.readString();
        palletId = in.readInt();
        codeCarrier = in.readString();
        carrier = in.readString();
        codeFyer = in.readString();
        fyer = in.readString();
        carrierCreator = in.readString();
        carrierCreateTime = in.readString();
        fyerCreator = in.readString();
        fyerCreateTime = in.readString();
        state = in.readString();
        delRemark = in.readString();
        delComp = in.readString();
        payAmount = in.readFloat();
        cargoSum = in.readFloat();
        breachCompensation = in.readFloat();
        remark = in.readString();
        orderTime = in.readString();
        payTime = in.readString();
        payWay = in.readString();
        issueDate = in.readString();
        applyTime = in.readString();
        palletType = in.readString();
    }

    /**
     * The static CREATOR lets Android rebuild TransportDeal objects and arrays from a Parcel.
     */
    public static final Creator<TransportDeal> CREATOR = new Creator<TransportDeal>() {//实现 Parcelable
        @Override
        public TransportDeal createFromParcel(Parcel in) {
            return new TransportDeal(in);
        }

        @Override
        public TransportDeal[] newArray(int size) {
            return new TransportDeal[size];
        }
    };//实现 Parcelable

    /**
     * Gson uses this no-arg constructor, so absent keys keep their defaults: 0 for numbers and
     * null for strings.
     */
    public TransportDeal() {}

    public int getHtId() {
        return htId;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public void setDealId(int dealId) {
        this.dealId = dealId;
    }

    public void setDealNo(String dealNo) {
        this.dealNo = dealNo;
    }

    public String getDealNo() {
        return dealNo;
    }

    public void setCargoSum(float cargoSum) {
        this.cargoSum = cargoSum;
    }

    public void setPalletId(int palletId) {
        this.palletId = palletId;
    }

    /**
     * The parameter name differs from the field, but the value goes into codeCarrier, which is
     * serialized under code_carrier.
     */
    public void setCodeCarrier(String carrierCode) {
        this.codeCarrier = carrierCode;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setBreachCompensation(float breachCompensation) {
        this.breachCompensation = breachCompensation;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getFyer() {
        return fyer;
    }

    /**
     * Likewise, fyerCode is stored in codeFyer and serialized under code_fyer.
     */
    public void setCodeFyer(String fyerCode) {
        this.codeFyer = fyerCode;
    }

    public String getCarrierCreator() {
        return carrierCreator;
    }

    public String getFyerCreator() {
        return fyerCreator;
    }

    public String getFyerCreateTime() {
        return fyerCreateTime;
    }

    public void setFyer(String fyer) {
        this.fyer = fyer;
    }

    public String getState() {
        return state;
    }

    public void setFyerCreator(String fyerCreator) {
        this.fyerCreator = fyerCreator;
    }

    public String getDelComp() {
        return delComp;
    }

    public void setState(String state) {
        this.state = state;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public void setDelRemark(String delRemark) {
        this.delRemark = delRemark;
    }

    public float getCargoSum() {
        return cargoSum;
    }

    public void setDelComp(String delComp) {
        this.delComp = delComp;
    }

    public float getBreachCompensation() {
        return breachCompensation;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setPalletType(String palletType) {
        this.palletType = palletType;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getPalletType() {
        return palletType;
    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write must match a read in the constructor one for one, with the same type. Appending a
     * new field at the end of both lists keeps every existing position unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {//实现 Parcelable
        dest.writeInt(htId);
        dest.writeInt(dealId);
        dest.writeString(dealNo);
        dest.writeInt(palletId);
        dest.writeString(codeCarrier);
        dest.writeString(carrier);
        dest.writeString(codeFyer);
        dest.writeString(fyer);
        dest.writeString(carrierCreator);
        dest.writeString(carrierCreateTime);
        dest.writeString(fyerCreator);
        dest.writeString(fyerCreateTime);
        dest.writeString(state);
        dest.writeString(delRemark);
        dest.writeString(delComp);
        dest.writeFloat(payAmount);
        dest.writeFloat(cargoSum);
        dest.writeFloat(breachCompensation);
        dest.writeString(remark);
        dest.writeString(orderTime);
        dest.writeString(payTime);
        dest.writeString(payWay);
        dest.writeString(issueDate);
        dest.writeString(applyTime);
        dest.writeString(palletType);
    }//实现 Parcelable
}
