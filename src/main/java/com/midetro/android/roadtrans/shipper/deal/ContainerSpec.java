/*
 * Records how many containers of one type belong to a pallet. Gson reads it from JSON, and it
 * moves between components as a Parcelable. writeToParcel writes palletId, ctnType and ctnNum in
 * that order, and the Parcel constructor reads them back in the same order through CREATOR.
 */
package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 集装箱规格
 */

public class ContainerSpec implements Parcelable {

    /**
     * palletId has no accessor, so only Gson or the Parcel constructor sets it, yet it still
     * travels in the Parcel.
     */
    @Expose
    @SerializedName("pallet_id")
    private int palletId = 0;//货盘标识

    @Expose
    @SerializedName("ctntype")
    private String ctnType = null;//装箱类型

    @Expose
    @SerializedName("ctnnum")
    private int ctnNum = 0;//装箱数量

    /**
     * The int, string, int order must mirror writeToParcel; reading ctnType before palletId would
     * misread the bytes of both fields.
     */
    protected ContainerSpec(Parcel in) {//实现 Parcelable
        super();
        palletId = in.readInt();
        ctnType = in.readString();
        ctnNum = in.readInt();
    }

    public static final Creator<ContainerSpec> CREATOR = new Creator<ContainerSpec>() {//实现 Parcelable
        @Override
        public ContainerSpec createFromParcel(Parcel in) {
            return new ContainerSpec(in);
        }

        @Override
        public ContainerSpec[] newArray(int size) {
            return new ContainerSpec[size];
        }
    };//实现 Parcelable

    public ContainerSpec() {}

    public String getCtnType() {
        return ctnType;
    }

    public void setCtnNum(int ctnNum) {
        this.ctnNum = ctnNum;
    }

    public void setCtnType(String ctnType) {
        this.ctnType = ctnType;
    }

    public int getCtnNum() {
        return ctnNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {//实现 Parcelable
        dest.writeInt(palletId);
        dest.writeString(ctnType);
        dest.writeInt(ctnNum);
    }//实现 Parcelable
}
