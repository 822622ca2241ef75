/*
 * Maps one cargo declaration from JSON through Gson, with each field bound to the key named in its
 * @SerializedName. No field has @Expose, so an expose-only Gson would skip every one of them, and
 * the class is not Parcelable. It has getters and a single setter, so its values mostly arrive
 * through Gson reflection.
 */
package com.midetro.android.roadtrans.shipper.deal;

import com.google.gson.annotations.SerializedName;

public class CargoDeclaration {

    @SerializedName("cargoname")
    private String cargoName = null;//货物名称

    @SerializedName("amount")
    private int amount = 0;//数量

    @SerializedName("blno")
    private String blNo = null;//提单/船单号

    @SerializedName("cargo_unit")
    private String cargoUnit = null;//计量单位

    @SerializedName("ctn_info")
    private String ctnInfo = null;//集装箱信息

    @SerializedName("ctn_corp")
    private String ctnCorp = null;//箱主

    @SerializedName("cnvessel")
    private String cnVessel = null;//中文船名

    @SerializedName("envessel")
    private String enVessel = null;//英文船名

    @SerializedName("code_pallet_type")
    private String codePalletType = null;//交易类型编码

    @SerializedName("gsflag")
    private String gsFlag = null;

    /**
     * Gson creates the object through the implicit no-arg constructor, so when isdanger is absent
     * the field keeps "0" rather than null.
     */
    @SerializedName("isdanger")
    private String isDanger = "0";

    @SerializedName("voyage")
    private String voyage = null;//航次

    @SerializedName("check_cod")
    private String checkCod = null;//检疫单号

    /**
     * weight is a float, so a missing weight key leaves 0, which cannot be told apart from a real
     * weight of zero.
     */
    @SerializedName("weight")
    private float weight = 0;

    @SerializedName("wtno")
    private String wtNo = null;//委托书编号

    @SerializedName("zydd")
    private String zyDd = null;//装运地点

    @SerializedName("remark")
    private String remark = null;//备注

    /**
     * Gson matches keys case-sensitively, so the JSON must contain exactly cONTRACT_DTE for
     * contractDate to be filled; otherwise it stays null.
     */
    @SerializedName("cONTRACT_DTE")
    private String contractDate = null;//合同日期

    public String getCodePalletType() {
        return codePalletType;
    }

    public void setZyDd(String zyDd) {
        this.zyDd = zyDd;
    }

    public String getWtNo() {
        return wtNo;
    }

    public String getZyDd() {
        return zyDd;
    }

    public String getRemark() {
        return remark;
    }

    public String getCtnInfo() {
        return ctnInfo;
    }

    public String getCheckCod() {
        return checkCod;
    }

    public String getContractDate() {
        return contractDate;
    }

    public String getCargoName() {
        return cargoName;
    }
}
