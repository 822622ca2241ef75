/*
 * Carries one vessel archive in three forms: Gson fills the annotated fields from a list response,
 * Gson writes them back out when an archive is saved, and the Parcelable methods copy all
 * twenty-four fields between screens. Setters exist only for the fields a user edits (vessel
 * through compCode, plus loginName). The review state, user and company names, adder, ship time,
 * validity, pallet and cargo fields have getters only, so they come from the server or a parcel.
 * With default Gson settings, null string fields are left out of the JSON, while the int id is
 * always written, as 0 for an archive that was never loaded.
 */
package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 船舶档案, parsed by Gson from hyinfo selectCbInfoList, serialized by Gson as "cbStr" when an
 * archive is added or updated, and passed to the detail and edit screens as a Parcelable.
 */
public class ShipArchiveItem implements Parcelable {

    /**
     * An int, so a new archive carries apply_id 0 rather than leaving the key out; only a parsed
     * or parcelled instance can hold any other value.
     */
    @SerializedName("apply_id")
    private int id = 0;//档案标识

    @SerializedName("vessel")
    private String vessel = null;//船名

    @SerializedName("shiptype")
    private String shipType = null;//船型

    /**
     * Length and weight are strings, so whatever was typed is sent and shown as is, with no
     * numeric parsing.
     */
    @SerializedName("length")
    private String shipLength = null;//船长(米)

    @SerializedName("weight")
    private String weight = null;//载重(吨)

    @SerializedName("start_city")
    private String startCity = null;//出发城市

    @SerializedName("end_city")
    private String endCity = null;//到达城市

    @SerializedName("ssss")
    private String ssss = null;//所属水系

    @SerializedName("qq")
    private String qq = null;//QQ

    @SerializedName("linker")
    private String linker = null;//联系人

    @SerializedName("linkno")
    private String linkNo = null;//联系电话

    @SerializedName("remark")
    private String remark = null;//备注

    @SerializedName("comp_code")
    private String compCode = null;//企业编码

    /**
     * Mapped to the key username, whereas the field named username below maps to user_name; the
     * two are easy to swap by mistake.
     */
    @SerializedName("username")
    private String loginName = null;//用户名

    @SerializedName("state")
    private String state = null;//审核状态

    /**
     * Read-only: filled from user_name in responses and never set locally.
     */
    @SerializedName("user_name")
    private String username = null;//用户名称

    @SerializedName("comp_name")
    private String companyName = null;//企业名称

    @SerializedName("user_code")
    private String userCode = null;//用户编码

    @SerializedName("adder")
    private String adder = null;//添加人

    @SerializedName("shiptime")
    private String shipTime = null;//船期

    @SerializedName("yxq")
    private String validUntil = null;//有效期

    @SerializedName("pallet_id")
    private String palletId = null;//托盘号

    @SerializedName("cargomark")
    private String cargomark = null;//货物标识

    @SerializedName("cargo_unit")
    private String cargoUnit = null;//货物单位

    /**
     * No setId exists, so the id changes only through Gson parsing or the Parcel constructor.
     */
    public int getId() {
        return id;
    }

    public String getVessel() {
        return vessel;
    }

    public void setVessel(String vessel) {
        this.vessel = vessel;
    }

    public String getShipType() {
        return shipType;
    }

    public void setShipType(String shipType) {
        this.shipType = shipType;
    }

    public String getShipLength() {
        return shipLength;
    }

    public void setShipLength(String shipLength) {
        this.shipLength = shipLength;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getSsss() {
        return ssss;
    }

    public void setSsss(String ssss) {
        this.ssss = ssss;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCompCode() {
        return compCode;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    /**
     * Has no matching getter; the value is read only by Gson serialization and by writeToParcel.
     */
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getState() {
        return state;
    }

    public String getUsername() {
        return username;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getAdder() {
        return adder;
    }

    public String getShipTime() {
        return shipTime;
    }

    public String getValidUntil() {
        return validUntil;
    }

    public String getPalletId() {
        return palletId;
    }

    public String getCargomark() {
        return cargomark;
    }

    public String getCargoUnit() {
        return cargoUnit;
    }

    /**
     * Needed both to build a new archive before its setters are called and by Gson, which then
     * keeps the field initializers for absent keys.
     */
    public ShipArchiveItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ShipArchiveItem(Parcel in) {
        // Fixed order: the int id first, then twenty-three strings exactly as writeToParcel emits
        // them. Inserting a field in only one of the two methods would misalign every later field.
        id = in.readInt();
        vessel = in.readString();
        shipType = in.readString();
        shipLength = in.readString();
        weight = in.readString();
        startCity = in.readString();
        endCity = in.readString();
        ssss = in.readString();
        qq = in.readString();
        linker = in.readString();
        linkNo = in.readString();
        remark = in.readString();
        compCode = in.readString();
        loginName = in.readString();
        state = in.readString();
        username = in.readString();
        companyName = in.readString();
        userCode = in.readString();
        adder = in.readString();
        shipTime = in.readString();
        validUntil = in.readString();
        palletId = in.readString();
        cargomark = in.readString();
        cargoUnit = in.readString();
    }

    /**
     * Android rebuilds the object from an Intent extra through this static CREATOR; newArray
     * serves typed arrays of archives.
     */
    public static final Creator<ShipArchiveItem> CREATOR = new Creator<ShipArchiveItem>() {
        @Override
        public ShipArchiveItem createFromParcel(Parcel in) {
            return new ShipArchiveItem(in);
        }

        @Override
        public ShipArchiveItem[] newArray(int size) {
            return new ShipArchiveItem[size];
        }
    };

    /**
     * Zero since no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written too; Parcel.writeString marks a null so readString returns null
        // again, which keeps unset fields unset after a screen change.
        dest.writeInt(id);
        dest.writeString(vessel);
        dest.writeString(shipType);
        dest.writeString(shipLength);
        dest.writeString(weight);
        dest.writeString(startCity);
        dest.writeString(endCity);
        dest.writeString(ssss);
        dest.writeString(qq);
        dest.writeString(linker);
        dest.writeString(linkNo);
        dest.writeString(remark);
        dest.writeString(compCode);
        dest.writeString(loginName);
        dest.writeString(state);
        dest.writeString(username);
        dest.writeString(companyName);
        dest.writeString(userCode);
        dest.writeString(adder);
        dest.writeString(shipTime);
        dest.writeString(validUntil);
        dest.writeString(palletId);
        dest.writeString(cargomark);
        dest.writeString(cargoUnit);
    }
}
