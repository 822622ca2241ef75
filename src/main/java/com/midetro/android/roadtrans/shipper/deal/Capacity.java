/*
 * Maps one carrier capacity offer from JSON onto private fields through @SerializedName keys. The
 * class has getters only, so every value is written by Gson reflection and never changed
 * afterwards. Because the implicit no-arg constructor runs first, a key missing from the response
 * leaves the field at its initializer: 0 for the id and truck count, 0f for the price, and null
 * for strings.
 */
package com.midetro.android.roadtrans.shipper.deal;

import com.google.gson.annotations.SerializedName;

/**
 * 运力信息, parsed by Gson from api/cargo/yl getYlJsylMainInfoList (a page of them) and
 * getYlJsylMainInfoById (one). status "0" is effective; fileFlag and negotiableFlag are "Y" or not.
 */
public class Capacity {

    /**
     * The local name id holds the JSON key ylid; an absent ylid leaves 0, which cannot be told
     * apart from a real id of 0 here.
     */
    @SerializedName("ylid")
    private int id = 0;//运力标识

    @SerializedName("cyrcomp")
    private String carrierCode = null;//承运人企业编码

    @SerializedName("compname")
    private String compName = null;//承运人企业名称

    @SerializedName("linker")
    private String name = null;//联系人

    @SerializedName("phone")
    private String phone = null;//联系电话

    @SerializedName("startcity")
    private String startCity = null;//出发城市

    @SerializedName("endcity")
    private String endCity = null;//到达城市

    @SerializedName("route")
    private String route = null;//线路

    @SerializedName("vehicletype")
    private String truckType = null;//车辆类型

    @SerializedName("truck_length")
    private String truckLength = null;//车长

    /**
     * The truck count is numeric, while load and truckLength stay strings, so units or ranges in
     * those two arrive unparsed.
     */
    @SerializedName("truck_count")
    private int truckCount = 0;//车辆数

    @SerializedName("load")
    private String load = null;//载重

    @SerializedName("cargoname")
    private String cargo = null;//适运货物

    @SerializedName("type")
    private String type = null;//运力类型

    /**
     * Stored as a float, which keeps about seven significant digits: a price of 1234567.89 is held
     * as 1234567.875 and prints as 1234567.9.
     */
    @SerializedName("price")
    private float price = 0f;//运价(元)

    /**
     * Kept as the raw string, not a boolean, so a test against "Y" treats null and every other
     * value alike.
     */
    @SerializedName("negotiable")
    private String negotiableFlag = null;//面议标志

    @SerializedName("yxq")
    private String validDate = null;//有效期

    @SerializedName("fileflag")
    private String fileFlag = null;//附件标志

    @SerializedName("state")
    private String status = null;//状态

    @SerializedName("remark")
    private String remark = null;//备注

    @SerializedName("msgtime")
    private String msgTime = null;//发布时间

    /**
     * No setters exist, so these getters return exactly what was parsed, including null for
     * strings the response left out.
     */
    public int getId() {
        return id;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public String getCompName() {
        return compName;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public String getRoute() {
        return route;
    }

    public String getTruckType() {
        return truckType;
    }

    public String getTruckLength() {
        return truckLength;
    }

    public int getTruckCount() {
        return truckCount;
    }

    public String getLoad() {
        return load;
    }

    public String getCargo() {
        return cargo;
    }

    public String getType() {
        return type;
    }

    public float getPrice() {
        return price;
    }

    public String getNegotiableFlag() {
        return negotiableFlag;
    }

    public String getValidDate() {
        return validDate;
    }

    public String getFileFlag() {
        return fileFlag;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getMsgTime() {
        return msgTime;
    }
}
