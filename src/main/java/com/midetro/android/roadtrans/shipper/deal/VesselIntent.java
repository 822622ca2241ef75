/*
 * Holds one record that Gson maps from JSON through the @SerializedName keys and that Android
 * passes between components as a Parcelable. applyId is an int and every other field is a String,
 * so numeric-looking values such as weight and intendPrice are kept as text and no conversion
 * happens here. writeToParcel and the Parcel constructor handle applyId first and then the strings
 * in declaration order, ending with vessel, and must change together.
 */
package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VesselIntent implements Parcelable {

    /**
     * An int, so it is 0 when built with the no-argument constructor or when the apply_id key is
     * missing from the JSON.
     */
    @SerializedName("apply_id")
    private int applyId;

    @SerializedName("code_start_city")
    private String codeStartCity;
    @SerializedName("code_end_city")
    private String codeEndCity;
    /**
     * A String: Gson also accepts a JSON number for a String field and stores its text, so both
     * 12.5 and "12.5" arrive as the text 12.5. Callers that need a number must parse it and handle
     * failure.
     */
    @SerializedName("weight")
    private String weight;
    @SerializedName("shiptype")
    private String shipType;
    @SerializedName("duetime")
    private String dueTime;
    @SerializedName("msgtime")
    private String msgTime;
    @SerializedName("code_publisher")
    private String codePublisher;
    @SerializedName("intendsource")
    private String intendSource;
    /**
     * The JSON key is intendprice, spelled differently from the intent_price key used elsewhere in
     * the package; the value is stored as text, like weight.
     */
    @SerializedName("intendprice")
    private String intendPrice;
    @SerializedName("remark")
    private String remark;
    @SerializedName("yxq")
    private String yxq;
    @SerializedName("linker")
    private String linker;
    @SerializedName("linkno")
    private String linkNo;
    @SerializedName("fhtime")
    private String fhTime;
    @SerializedName("adder")
    private String adder;
    @SerializedName("vesseltype")
    private String vesselType;
    @SerializedName("title")
    private String title;

    @SerializedName("vessel")
    private String vessel;


    /**
     * Gson calls this no-argument constructor, so keys missing from the JSON keep 0 for applyId
     * and null for the strings.
     */
    public VesselIntent() {
        applyId = 0;
        codeStartCity = null;
        codeEndCity = null;
        weight = null;
        shipType = null;
        dueTime = null;
        msgTime = null;
        codePublisher = null;
        intendSource = null;
        intendPrice = null;
        remark = null;
        yxq = null;
        linker = null;
        linkNo = null;
        fhTime = null;
        adder = null;
        vesselType = null;
        title = null;
        vessel = null;
    }

    /**
     * Reads in the same order writeToParcel writes. A read that is moved or skipped shifts
     * everything after it; for example, dropping the weight read would put the shipType text into
     * weight and leave every later field one place off.
     */
    protected VesselIntent(Parcel in) {
        applyId = in.readInt();
        codeStartCity = in.readString();
        codeEndCity = in.readString();
        weight = in.readString();
        shipType = in.readString();
        dueTime = in.readString();
        msgTime = in.readString();
        codePublisher = in.readString();
        intendSource = in.readString();
        intendPrice = in.readString();
        remark = in.readString();
        yxq = in.readString();
        linker = in.readString();
        linkNo = in.readString();
        fhTime = in.readString();
        adder = in.readString();
        vesselType = in.readString();
        title = in.readString();
        vessel = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild objects and arrays from a
     * Parcel.
     */
    public static final Creator<VesselIntent> CREATOR = new Creator<VesselIntent>() {
        @Override
        public VesselIntent createFromParcel(Parcel in) {
            return new VesselIntent(in);
        }

        @Override
        public VesselIntent[] newArray(int size) {
            return new VesselIntent[size];
        }
    };

    public int getApplyId() {
        return applyId;
    }

    public void setCodeStartCity(String codeStartCity) {
        this.codeStartCity = codeStartCity;
    }

    public String getCodeStartCity() {
        return codeStartCity;
    }

    public void setCodeEndCity(String codeEndCity) {
        this.codeEndCity = codeEndCity;
    }

    public String getCodeEndCity() {
        return codeEndCity;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return weight;
    }

    public void setShipType(String shipType) {
        this.shipType = shipType;
    }

    public String getShipType() {
        return shipType;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public String getDueTime() {
        return dueTime;
    }

    public void setCodePublisher(String codePublisher) {
        this.codePublisher = codePublisher;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setIntendSource(String intendSource) {
        this.intendSource = intendSource;
    }

    public String getCodePublisher() {
        return codePublisher;
    }

    public void setIntendPrice(String intendPrice) {
        this.intendPrice = intendPrice;
    }

    public String getIntendSource() {
        return intendSource;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIntendPrice() {
        return intendPrice;
    }

    public void setYxq(String yxq) {
        this.yxq = yxq;
    }

    public String getRemark() {
        return remark;
    }

    public void setLinker(String linker) {
        this.linker = linker;
    }

    public String getYxq() {
        return yxq;
    }

    public void setLinkNo(String linkNo) {
        this.linkNo = linkNo;
    }

    public String getLinker() {
        return linker;
    }

    public void setFhTime(String fhTime) {
        this.fhTime = fhTime;
    }

    public String getLinkNo() {
        return linkNo;
    }

    public String getFhTime() {
        return fhTime;
    }

    public void setAdder(String adder) {
        this.adder = adder;
    }

    public void setVesselType(String vesselType) {
        this.vesselType = vesselType;
    }

    public String getVesselType() {
        return vesselType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getVessel() {
        return vessel;
    }

    /**
     * 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null and readString returns it, so null strings round-trip unchanged;
     * flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(applyId);
        dest.writeString(codeStartCity);
        dest.writeString(codeEndCity);
        dest.writeString(weight);
        dest.writeString(shipType);
        dest.writeString(dueTime);
        dest.writeString(msgTime);
        dest.writeString(codePublisher);
        dest.writeString(intendSource);
        dest.writeString(intendPrice);
        dest.writeString(remark);
        dest.writeString(yxq);
        dest.writeString(linker);
        dest.writeString(linkNo);
        dest.writeString(fhTime);

        // adder, vesselType, title and vessel close the parcel, in the same order as the final
        // reads in the constructor.
        dest.writeString(adder);
        dest.writeString(vesselType);
        dest.writeString(title);
        dest.writeString(vessel);
    }
}
