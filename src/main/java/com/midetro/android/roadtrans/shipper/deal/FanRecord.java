/*
 * Holds one record that Gson maps to and from JSON through the @SerializedName keys and that
 * Android passes between components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order: fanId as an int, then the strings from infoType to
 * modelName, then dealId as an int, and state last. Setters and getters only store and return
 * values with no checks, so any string field may be null.
 */
package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FanRecord implements Parcelable {
    @SerializedName("fan_id")
    private int fanId;

    @Expose
    @SerializedName("info_type")
    private String infoType;
    @Expose
    @SerializedName("code_comp")
    private String codeComp;
    @Expose
    @SerializedName("tel")
    private String tel;
    @Expose
    @SerializedName("fan_info")
    private String fanInfo;
    @Expose
    @SerializedName("record_name")
    private String recordName;
    @SerializedName("record_time")
    private String recordTime;
    @SerializedName("oper_name")
    private String operName;
    @SerializedName("oper_time")
    private String operTime;
    @SerializedName("oper_info")
    private String operInfo;
    @Expose
    @SerializedName("fan_level")
    private String fanLevel;
    @Expose
    @SerializedName("user_name")
    private String userName;

    @SerializedName("state")
    private String state;


    @SerializedName("model_name")
    private String modelName;
    @SerializedName("dealid")
    private int dealId;

    /**
     * Gson calls this no-argument constructor when it exists, so keys missing from the JSON keep
     * these defaults: 0 for the two ints and null for the strings. userName is not assigned here
     * and is null by Java default.
     */
    public FanRecord() {
        fanId = 0;

        infoType = null;
        codeComp = null;
        tel = null;
        fanInfo = null;
        recordName = null;
        recordTime = null;
        operName = null;
        operTime = null;
        operInfo = null;
        fanLevel = null;
        modelName = null;
        dealId = 0;

        state = null;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A read that is moved or skipped shifts
     * every later value; for example, swapping the userName and tel reads would put the phone text
     * into userName. A new field needs the same position in both methods.
     */
    protected FanRecord(Parcel in) {
        fanId = in.readInt();

        infoType = in.readString();
        codeComp = in.readString();
        userName = in.readString();
        tel = in.readString();
        fanInfo = in.readString();
        recordName = in.readString();
        recordTime = in.readString();
        operName = in.readString();
        operTime = in.readString();
        operInfo = in.readString();
        fanLevel = in.readString();
        modelName = in.readString();
        dealId = in.readInt();

        state = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild objects and arrays from a
     * Parcel, and it delegates to the protected Parcel constructor.
     */
    public static final Creator<FanRecord> CREATOR = new Creator<FanRecord>() {
        @Override
        public FanRecord createFromParcel(Parcel in) {
            return new FanRecord(in);
        }

        @Override
        public FanRecord[] newArray(int size) {
            return new FanRecord[size];
        }
    };

    public int getFanId() {
        return this.fanId;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getInfoType() {
        return this.infoType;
    }

    public void setCodeComp(String codeComp) {
        this.codeComp = codeComp;
    }

    public String getTel() {
        return this.tel;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFanInfo() {
        return this.fanInfo;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getRecordTime() {
        return this.recordTime;
    }

    public void setFanInfo(String fanInfo) {
        this.fanInfo = fanInfo;
    }

    public String getOperName() {
        return this.operName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getOperTime() {
        return this.operTime;
    }

    public void setFanLevel(String fanLevel) {
        this.fanLevel = fanLevel;
    }

    public String getOperInfo() {
        return this.operInfo;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return this.state;
    }

    /**
     * writeString accepts null and readString returns it, so null fields round-trip as null; flags
     * is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fanId);

        dest.writeString(infoType);
        dest.writeString(codeComp);
        dest.writeString(userName);
        dest.writeString(tel);
        dest.writeString(fanInfo);
        dest.writeString(recordName);
        dest.writeString(recordTime);
        dest.writeString(operName);
        dest.writeString(operTime);
        dest.writeString(operInfo);
        dest.writeString(fanLevel);
        dest.writeString(modelName);
        dest.writeInt(dealId);

        dest.writeString(state);
    }
}
