package com.midetro.android.roadtrans.shipper.deal;

import com.google.gson.annotations.SerializedName;

/**
 * 派车单 (ys classign) row, parsed by Gson from the classign requests (api/cargo/ys) and the
 * bill requests (api/cargo/zd: unbilled rows for a bill, rows of a bill). status is the
 * classign_status code. The detail (ActivityDispatchDetailBinding) shows the cargo (title), the deal
 * number (fieldOne), the carrier, the dispatch, start and arrival times with who confirmed them
 * (sections one to three: date and adder, fyrStartTime and fyer, fyrEndTime and fyer), the
 * waybill number and truck (fieldThree, fieldFour), card state, preferential state, and driver,
 * weight, price and amount (fieldSeven to fieldTen).
 */
public class BillItem {

    @SerializedName("classign_id")
    private int classignId = 0;//派车单标识

    @SerializedName("deal_id")
    private int tradeId = 0;//运输交易标识

    @SerializedName("deal_no")
    private String tradeNo = null;//运输交易编号

    @SerializedName("truckno")
    private String truckNo = null;//车牌号

    @SerializedName("driver")
    private String driverId = null;//司机

    @SerializedName("driverName")
    private String driverName = null;//司机姓名

    @SerializedName("weight")
    private String weight = null;//重量(吨)

    @SerializedName("billno")
    private String billNo = null;//磅单号

    @SerializedName("state")
    private String status = null;//派车单状态

    @SerializedName("remark")
    private String remark = null;//备注

    @SerializedName("journal")
    private String journal = null;//流水号

    @SerializedName("amount")
    private double amount = 0;//运费金额

    @SerializedName("price")
    private float price = 0f;//运价

    @SerializedName("cargomark")
    private String title = null;//货物名称

    @SerializedName("address")
    private String address = null;//地址

    @SerializedName("msgtime")
    private String date = null;//派车时间

    @SerializedName("card_state")
    private String cardState = null;//写卡状态

    private String cardStateLabel = "写卡状态";//写卡状态标签

    @SerializedName("preferential_state")
    private String preferentialState = null;//优惠状态

    @SerializedName("adder")
    private String adder = null;//派车人

    @SerializedName("fyr_start_time")
    private String fyrStartTime = null;//发车确认时间

    @SerializedName("fyer")
    private String fyer = null;//发运人, 确认发车和到达

    @SerializedName("fyr_end_time")
    private String fyrEndTime = null;//到达确认时间

    @SerializedName("section_four_confirm")
    private String sectionFourConfirm = null;

    @SerializedName("carrier")
    private String carrier = null;//承运人

    public int getClassignId() {
        return classignId;
    }

    public int getTradeId() {
        return tradeId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getTruckNo() {
        return truckNo;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getWeight() {
        return weight;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getJournal() {
        return journal;
    }

    public double getAmount() {
        return amount;
    }

    public float getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return journal;
    }

    public String getName() {
        return driverName;
    }

    public String getNumber() {
        return billNo;
    }

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public String getFieldOne() {
        return tradeNo;
    }

    public String getFieldThree() {
        return journal;
    }

    public String getFieldFour() {
        return truckNo;
    }

    public String getCardState() {
        return cardState;
    }

    public String getCardStateLabel() {
        return cardStateLabel;
    }

    public String getPreferentialState() {
        return preferentialState;
    }

    public String getFieldSeven() {
        return driverName;
    }

    public String getFieldNine() {
        return String.valueOf(price);
    }

    public String getFieldTen() {
        return String.valueOf(amount);
    }

    public String getSectionOneConfirm() {
        return date;
    }

    public String getAdder() {
        return adder;
    }

    public String getFyrStartTime() {
        return fyrStartTime;
    }

    public String getFyer() {
        return fyer;
    }

    public String getFyrEndTime() {
        return fyrEndTime;
    }

    public String getSectionThreeText() {
        return fyer;
    }

    public String getSectionFourConfirm() {
        return sectionFourConfirm;
    }

    public String getCarrier() {
        return carrier;
    }
}
