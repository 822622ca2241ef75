/*
 * Holds one route entry that Gson maps from JSON through the @SerializedName keys, together with a
 * list of SelectItem entries under "phones", and passes it between Android components as a
 * Parcelable. The string fields are written and read in declaration order and the list last, so
 * writeToParcel and the Parcel constructor must change together. phones starts as an empty list,
 * but setPhones can replace it with null.
 */
package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RouteInfo implements Parcelable {

    @SerializedName("comp_code")
    private String compCode;
    @SerializedName("code_start_place")
    private String codeStartPlace;
    @SerializedName("code_end_place")
    private String codeEndPlace;
    @SerializedName("jsflag")
    private String jsFlag;

    @SerializedName("cashpayment")
    private String cashPayment;
    @SerializedName("lightcargo")
    private String lightCargo;
    @SerializedName("phone")
    private String phone;
    @SerializedName("code_publisher")
    private String codePublisher;
    @SerializedName("publisher")
    private String publisher;
    @SerializedName("msgtime")
    private String msgTime;
    @SerializedName("type")
    private String type;

    /**
     * writeTypedList and createTypedArrayList below require SelectItem to be Parcelable with a
     * CREATOR. This list sits beside the single phone string, and both are kept.
     */
    @SerializedName("phones")
    private List<SelectItem> phones;


    /**
     * Gson calls this no-argument constructor, so JSON without a phones key leaves this empty list
     * instead of null; string keys missing from the JSON stay null.
     */
    public RouteInfo() {
        compCode = null;
        codeStartPlace = null;
        codeEndPlace = null;
        jsFlag = null;
        cashPayment = null;
        lightCargo = null;
        phone = null;
        codePublisher = null;
        publisher = null;
        msgTime = null;
        type = null;

        phones = new ArrayList<>();
    }

    /**
     * Same order as writeToParcel. createTypedArrayList reads the count written by writeTypedList
     * and builds each element with SelectItem.CREATOR; a list written as null comes back as null.
     */
    protected RouteInfo(Parcel in) {
        compCode = in.readString();
        codeStartPlace = in.readString();
        codeEndPlace = in.readString();
        jsFlag = in.readString();
        cashPayment = in.readString();
        lightCargo = in.readString();
        phone = in.readString();
        codePublisher = in.readString();
        publisher = in.readString();
        msgTime = in.readString();
        type = in.readString();

        phones = in.createTypedArrayList(SelectItem.CREATOR);
    }

    public static final Creator<RouteInfo> CREATOR = new Creator<RouteInfo>() {
        @Override
        public RouteInfo createFromParcel(Parcel in) {
            return new RouteInfo(in);
        }

        @Override
        public RouteInfo[] newArray(int size) {
            return new RouteInfo[size];
        }
    };

    public String getCodeStartPlace() {
        return codeStartPlace;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    /**
     * Stores the caller's list object itself, so later changes the caller makes to it show up
     * here; passing null replaces the empty default.
     */
    public void setPhones(List<SelectItem> phones) {
        this.phones = phones;
    }

    public String getCodeEndPlace() {
        return codeEndPlace;
    }

    public void setCodeStartPlace(String codeStartPlace) {
        this.codeStartPlace = codeStartPlace;
    }

    public String getJsFlag() {
        return jsFlag;
    }

    public void setCodeEndPlace(String codeEndPlace) {
        this.codeEndPlace = codeEndPlace;
    }

    public String getCashPayment() {
        return cashPayment;
    }

    public void setJsFlag(String jsFlag) {
        this.jsFlag = jsFlag;
    }

    public String getLightCargo() {
        return lightCargo;
    }

    public void setCashPayment(String cashPayment) {
        this.cashPayment = cashPayment;
    }

    public String getCodePublisher() {
        return codePublisher;
    }

    public void setLightCargo(String lightCargo) {
        this.lightCargo = lightCargo;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the stored list, not a copy, so adding to it changes what writeToParcel sends.
     */
    public List<SelectItem> getPhones() {
        return phones;
    }

    public void setCodePublisher(String codePublisher) {
        this.codePublisher = codePublisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList writes the size and then each SelectItem through its own writeToParcel, after
     * all the strings; null strings round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(compCode);
        dest.writeString(codeStartPlace);
        dest.writeString(codeEndPlace);
        dest.writeString(jsFlag);
        dest.writeString(cashPayment);
        dest.writeString(lightCargo);
        dest.writeString(phone);
        dest.writeString(codePublisher);
        dest.writeString(publisher);
        dest.writeString(msgTime);
        dest.writeString(type);

        dest.writeTypedList(phones);
    }
}
