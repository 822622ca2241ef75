package com.midetro.android.roadtrans.shipper.deal;

import com.google.gson.annotations.SerializedName;

/**
 * 派车单 (ys classign) row, parsed by Gson from the classign requests (api/cargo/ys) and the
 * bill requests (api/cargo/zd: unbilled rows for a bill, rows of a bill). status is the
 * classign_status code; fieldFive and fieldSix of the detail are the card-state and
 * preferential-state codes.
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

    @SerializedName("title")
    private String title = null;//标题

    @SerializedName("code")
    private String code = null;//编码

    @SerializedName("name")
    private String name = null;//名称

    @SerializedName("number")
    private String number = null;//编号

    @SerializedName("address")
    private String address = null;//地址

    @SerializedName("date")
    private String date = null;//日期

    @SerializedName("field_one")
    private String fieldOne = null;

    @SerializedName("field_three")
    private String fieldThree = null;

    @SerializedName("field_four")
    private String fieldFour = null;

    @SerializedName("card_state")
    private String fieldFive = null;//写卡状态

    @SerializedName("card_state_label")
    private String fieldFiveLabel = null;//写卡状态标签

    @SerializedName("preferential_state")
    private String fieldSix = null;//优惠状态

    @SerializedName("field_seven")
    private String fieldSeven = null;

    @SerializedName("field_nine")
    private String fieldNine = null;

    @SerializedName("field_ten")
    private String fieldTen = null;

    @SerializedName("section_one_confirm")
    private String sectionOneConfirm = null;

    @SerializedName("section_one_value")
    private String sectionOneValue = null;

    @SerializedName("section_two_confirm")
    private String sectionTwoConfirm = null;

    @SerializedName("section_two_text")
    private String sectionTwoText = null;

    @SerializedName("section_three_confirm")
    private String sectionThreeConfirm = null;

    @SerializedName("section_three_text")
    private String sectionThreeText = null;

    @SerializedName("section_four_confirm")
    private String sectionFourConfirm = null;

    @SerializedName("photo_caption")
    private String photoCaption = null;//图片说明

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
        return code;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public String getFieldOne() {
        return fieldOne;
    }

    public String getFieldThree() {
        return fieldThree;
    }

    public String getFieldFour() {
        return fieldFour;
    }

    public String getFieldFive() {
        return fieldFive;
    }

    public String getFieldFiveLabel() {
        return fieldFiveLabel;
    }

    public String getFieldSix() {
        return fieldSix;
    }

    public String getFieldSeven() {
        return fieldSeven;
    }

    public String getFieldNine() {
        return fieldNine;
    }

    public String getFieldTen() {
        return fieldTen;
    }

    public String getSectionOneConfirm() {
        return sectionOneConfirm;
    }

    public String getSectionOneValue() {
        return sectionOneValue;
    }

    public String getSectionTwoConfirm() {
        return sectionTwoConfirm;
    }

    public String getSectionTwoText() {
        return sectionTwoText;
    }

    public String getSectionThreeConfirm() {
        return sectionThreeConfirm;
    }

    public String getSectionThreeText() {
        return sectionThreeText;
    }

    public String getSectionFourConfirm() {
        return sectionFourConfirm;
    }

    public String getPhotoCaption() {
        return photoCaption;
    }
}
