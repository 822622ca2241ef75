/*
 * Carries one transport deal as a read-only summary. Gson fills the fields from the keys in
 * @SerializedName, and the class offers only getters, with no setters. It has no @Expose marks and
 * no Parcelable support, so it is a plain JSON holder. toString returns the deal number, so any
 * code that turns the object into text shows that number.
 */
package com.midetro.android.roadtrans.shipper.deal;

import com.google.gson.annotations.SerializedName;

/**
 * 运输交易摘要
 */

public class DealSummary {

    @SerializedName("cargomark")
    private String cargoMark = null;//货物标记

    @SerializedName("code_carrier")
    private String codeCarrier = null;//托运人/出货人编码

    @SerializedName("carrier")
    private String carrier = null;//托运人/出货人名称

    @SerializedName("code_end_city")
    private String codeEndCity = null;//到站编码

    @SerializedName("code_fyer")
    private String codeFyer = null;

    @SerializedName("fyer")
    private String fyer = null;//承运商名称

    @SerializedName("code_start_city")
    private String codeStartCity = null;//装货港（城市）编码

    @SerializedName("createtime")
    private String createTime = null;//运输单创建时间

    @SerializedName("deal_id")
    private int dealId = 0;//运输交易标识

    @SerializedName("deal_no")
    private String dealNo = null;//运输单号

    /**
     * A JSON djje value such as 1250.5 is stored as the float 1250.5; an absent key leaves 0.
     */
    @SerializedName("djje")
    private float payAmount = 0;//托运人/出货人订舱运费

    @SerializedName("deltype")
    private String delType = null;//撤消类型

    @SerializedName("jytype")
    private int jyType = 0;//交易类型

    @SerializedName("mark_source")
    private int markSource = 0;//订舱方式

    @SerializedName("mark_wtno")
    private int markWtNo = 0;//交易订舱方式状态

    @SerializedName("pallet_id")
    private int palletId = 0; //货盘标识

    /**
     * state is an int here, while ApplyRecord, TransportDeal and ReviewRecord hold their state key
     * as a String, so a value moved between them needs a conversion.
     */
    @SerializedName("state")
    private int state = 0;

    @SerializedName("code_pallet_type")
    private String codePalletType = null;//交易类型编码

    public String getCargoMark() { return cargoMark; }

    public String getCodeCarrier() {return codeCarrier; }

    public String getCarrier() {return carrier; }

    public String getCodeFyer() {return codeFyer; }

    public String getFyer() {return fyer; }

    public String getCreateTime() {return createTime; }

    public int getDealId() {return dealId; }

    public String getDealNo() {return dealNo; }

    public float getPayAmount() {return payAmount; }

    public int getPalletId() { return palletId; }

    public int getState() {
        return state;
    }

    public String getCodePalletType() {
        return codePalletType;
    }

    /**
     * Returns dealNo unchanged, so an object parsed without deal_no returns null instead of any
     * text.
     */
    @Override
    public String toString() {
        return dealNo;
    }
}
