/*
 * Holds a shipper's payment settlement: the freight amount, cargo damage and breach compensation,
 * plus remark, order time, payment time and settlement method. Gson fills it from the keys in
 * @SerializedName, and because every field has @Expose, an expose-only Gson still reads and writes
 * all of them. As a Parcelable, writeToParcel writes the twelve fields in declaration order, and
 * the Parcel constructor reads them back in that order through CREATOR; each int, string or float
 * write must stay paired with a read of the same type. Setters on most fields let an instance be
 * filled by hand as well as by Gson.
 */
package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 托运人/出货人 支付结算
 */

public class PaymentSettlement implements Parcelable {

    /**
     * mbId has only a getter, so it comes from Gson or the Parcel constructor and cannot be
     * changed afterward.
     */
    @Expose
    @SerializedName("mb_id")
    private int mbId = 0;//托运人/出货人标识

    @Expose
    @SerializedName("mbname")
    private String mbName = null;//托运人/出货人名称

    @Expose
    @SerializedName("mbowner")
    private String mbOwner = null;//托运人/出货人

    @Expose
    @SerializedName("fyercreator")
    private String fyerCreator = null;//承运商创建者

    @Expose
    @SerializedName("fyercreatetime")
    private String fyerCreateTime = null;//承运商创建时间

    /**
     * The three money fields are floats, so a JSON value like 300.75 is held as the nearest float,
     * and writeFloat and readFloat then carry that same float unchanged.
     */
    @Expose
    @SerializedName("djje")
    private float payAmount = 0;//托运人/出货人订舱运费

    @Expose
    @SerializedName("huosun")
    private float cargoSum = 0;//货损

    @Expose
    @SerializedName("wypc")
    private float breachCompensation = 0;//订舱违约金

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
    private String payWay = null;//应付结算方式

    /**
     * Reads each value with the same-type call in write order: one int, four strings, three
     * floats, then four strings. A readInt where writeString was used would misalign every field
     * after it.
     */
    protected PaymentSettlement(Parcel in) {//实现 Parcelable
        super();
        mbId = in.readInt();
        mbName = in.readString();
        mbOwner = in.readString();
        fyerCreator = in.readString();
        fyerCreateTime = in.readString();
        payAmount = in.readFloat();
        cargoSum = in.readFloat();
        breachCompensation = in.readFloat();
        remark = in.readString();
        orderTime = in.readString();
        payTime = in.readString();
        payWay = in.readString();
    }

    /**
     * The static CREATOR lets Android rebuild PaymentSettlement objects and arrays from a Parcel.
     */
    public static final Creator<PaymentSettlement> CREATOR = new Creator<PaymentSettlement>() {//实现 Parcelable
        @Override
        public PaymentSettlement createFromParcel(Parcel in) {
            return new PaymentSettlement(in);
        }

        @Override
        public PaymentSettlement[] newArray(int size) {
            return new PaymentSettlement[size];
        }
    };//实现 Parcelable

    /**
     * Gson uses this no-arg constructor, so any key missing from the JSON keeps its initializer: 0
     * for numbers and null for strings.
     */
    public PaymentSettlement() {}

    public int getMbId() {
        return mbId;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public void setMbName(String mbName) {
        this.mbName = mbName;
    }

    public String getMbName() {
        return mbName;
    }

    public void setCargoSum(float cargoSum) {
        this.cargoSum = cargoSum;
    }

    public void setMbOwner(String mbOwner) {
        this.mbOwner = mbOwner;
    }

    public String getFyerCreateTime() {
        return fyerCreateTime;
    }

    public void setBreachCompensation(float breachCompensation) {
        this.breachCompensation = breachCompensation;
    }

    public void setFyerCreator(String fyerCreator) {
        this.fyerCreator = fyerCreator;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public float getCargoSum() {
        return cargoSum;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public float getBreachCompensation() {
        return breachCompensation;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayWay() {
        return payWay;
    }

    /**
     * Returning 0 means no file descriptors are in the parcelled data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor; adding a field means adding a write here and
     * a read there at the same position, with matching types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {//实现 Parcelable
        dest.writeInt(mbId);
        dest.writeString(mbName);
        dest.writeString(mbOwner);
        dest.writeString(fyerCreator);
        dest.writeString(fyerCreateTime);
        dest.writeFloat(payAmount);
        dest.writeFloat(cargoSum);
        dest.writeFloat(breachCompensation);
        dest.writeString(remark);
        dest.writeString(orderTime);
        dest.writeString(payTime);
        dest.writeString(payWay);
    }//实现 Parcelable
}
