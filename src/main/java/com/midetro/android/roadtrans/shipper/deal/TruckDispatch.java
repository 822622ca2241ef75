/*
 * Holds one vehicle assignment for a deal: truck number, driver name and driver, weight, bill
 * number, state, dispatch id and remark. It is not Parcelable and maps to JSON only through Gson's
 * @SerializedName keys. Most members are setters, and only the truck number, driver name, driver,
 * weight and bill number have getters.
 */
package com.midetro.android.roadtrans.shipper.deal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 配车信息
 */

public class TruckDispatch {

    /**
     * dealId is a String here, while other deal classes hold deal_id as an int; Gson reads a JSON
     * number into this String as its text.
     */
    @Expose
    @SerializedName("deal_id")
    private String dealId = null;//运输交易标识

    @SerializedName("deal_no")
    private String dealNo = null;//运输交易编号

    @Expose
    @SerializedName("truckno")
    private String truckNo = null;//车牌号

    @SerializedName("driverName")
    private String driverName = null;//司机姓名

    @Expose
    @SerializedName("driver")
    private String driver = null;//司机

    /**
     * weight is text, so nothing here checks it as a number; values such as "12.5" and "" are kept
     * exactly as given.
     */
    @Expose
    @SerializedName("weight")
    private String weight = null;//重量

    @Expose
    @SerializedName("billno")
    private String billNo = null;//磅单号

    @SerializedName("mark_source")
    private int markSource = 0;//订舱方式

    @SerializedName("code_pallet_type")
    private String codePalletType = null;//交易类型编码

    /**
     * state stays "0" unless setState is called or the JSON supplies a state value.
     */
    @Expose
    @SerializedName("state")
    private String state = "0";

    @Expose
    @SerializedName("classign_id")
    private int classignId = 0;//派车单标识

    @Expose
    @SerializedName("remark")
    private String remark = null;//备注

    public String getTruckNo() {
        return truckNo;
    }

    public void setMarkSource(int markSource) {
        this.markSource = markSource;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public String getDriverName() { return driverName; }

    public void setDealNo(String dealNo) { this.dealNo = dealNo; }

    public String getDriver() {
        return driver;
    }

    public void setTruckNo(String truckNo) {
        this.truckNo = truckNo;
    }

    public String getWeight() {
        return weight;
    }

    public void setDriverName(String driverName) { this.driverName = driverName; }

    public String getBillNo() {
        return billNo;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setCodePalletType(String codePalletType) {
        this.codePalletType = codePalletType;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setClassignId(int classignId) {
        this.classignId = classignId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
