/*
 * Holds one request to change a contract's status. Gson fills it from the JSON keys in
 * @SerializedName, and it moves between Android components as a Parcelable. writeToParcel writes
 * the nine fields in declaration order, each as an int or a string, and the Parcel constructor
 * reads them back in that same order through CREATOR, so the two lists must always change
 * together. A JSON key that is absent leaves the field initializer in place: 0 for ints and null
 * for strings.
 */
package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 运输合同状态变更申请记录
 */

public class ApplyRecord implements Parcelable {

    @Expose
    @SerializedName("ht_id")
    private int htId = 0;//运输合同标识

    @Expose
    @SerializedName("carriercreator")
    private String carrierCreator = null;//申请者

    @Expose
    @SerializedName("carriercreatetime")
    private String carrierCreateTime = null;//申请创建时间

    @Expose
    @SerializedName("fyercreator")
    private String fyerCreator = null;//申请处理者

    @Expose
    @SerializedName("fyercreatetime")
    private String fyerCreateTime = null;//申请处理时间

    @Expose
    @SerializedName("state")
    private String state = null;//申请状态

    @Expose
    @SerializedName("remark")
    private String remark = null;//申请备注

    @Expose
    @SerializedName("bc_id")
    private int bcId = 0;

    @SerializedName("applytime")
    private String applyTime = null;//申请修改时间

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel stores no field
     * names, so swapping two readString calls would quietly put, for example, the creation time
     * into carrierCreator.
     */
    protected ApplyRecord(Parcel in) {//实现 Parcelable
        super();
        htId = in.readInt();
        carrierCreator = in.readString();
        carrierCreateTime = in.readString();
        fyerCreator = in.readString();
        fyerCreateTime = in.readString();
        state = in.readString();
        remark = in.readString();
        bcId = in.readInt();
        applyTime = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays when unparcelling;
     * newArray returns an array whose slots are null.
     */
    public static final Creator<ApplyRecord> CREATOR = new Creator<ApplyRecord>() {//实现 Parcelable
        @Override
        public ApplyRecord createFromParcel(Parcel in) {
            return new ApplyRecord(in);
        }

        @Override
        public ApplyRecord[] newArray(int size) {
            return new ApplyRecord[size];
        }
    };//实现 Parcelable

    public ApplyRecord() {}

    public String getCarrierCreator() {
        return carrierCreator;
    }

    public void setHtId(int htId) {
        this.htId = htId;
    }

    public void setFyerCreator(String fyerCreator) {
        this.fyerCreator = fyerCreator;
    }

    public String getFyerCreator() {
        return fyerCreator;
    }

    public void setFyerCreateTime(String fyerCreateTime) {
        this.fyerCreateTime = fyerCreateTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returning 0 declares that the parcelled data contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getBcId() {
        return bcId;
    }

    public String getApplyTime() {
        return applyTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {//实现 Parcelable
        dest.writeInt(htId);
        dest.writeString(carrierCreator);
        dest.writeString(carrierCreateTime);
        dest.writeString(fyerCreator);
        dest.writeString(fyerCreateTime);
        dest.writeString(state);
        dest.writeString(remark);
        dest.writeInt(bcId);
        dest.writeString(applyTime);
    }//实现 Parcelable
}
