package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 竞价规则, parsed by Gson from api/code getCodeJjgzList and passed to the edit screen as a
 * Parcelable. The three thresholds are kept as text; null means unlimited.
 */
public class BiddingRule implements Parcelable {

    @SerializedName("gzid")
    private int id = 0;//规则标识

    @SerializedName("gzname")
    private String name = null;//规则名称

    @SerializedName("creditscore")
    private String creditScore = null;//信用评分下限

    @SerializedName("vehiclenum")
    private String vehicleNum = null;//车辆数下限

    @SerializedName("businessnum")
    private String businessNum = null;//交易次数下限

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreditScore() {
        return creditScore;
    }

    public String getVehicleNum() {
        return vehicleNum;
    }

    public String getBusinessNum() {
        return businessNum;
    }

    public BiddingRule() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected BiddingRule(Parcel in) {
        id = in.readInt();
        name = in.readString();
        creditScore = in.readString();
        vehicleNum = in.readString();
        businessNum = in.readString();
    }

    public static final Creator<BiddingRule> CREATOR = new Creator<BiddingRule>() {
        @Override
        public BiddingRule createFromParcel(Parcel in) {
            return new BiddingRule(in);
        }

        @Override
        public BiddingRule[] newArray(int size) {
            return new BiddingRule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(creditScore);
        dest.writeString(vehicleNum);
        dest.writeString(businessNum);
    }
}
