package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 消息配置项 (base info), read from api msgsetting getSpecifyMsBaseInfo and serialized by Gson as
 * "baseInfoStr". type is "ZDHP" (指定托盘) or "YHXK" (用户写卡) in a request; in a listed item its
 * first character tells the kind, the second the sub type and a last "1" that it is assigned.
 */
public class SettingItem implements Parcelable {

    @SerializedName("info_value")
    private String infoValue = null;//配置值

    @SerializedName("compshortname")
    private String compShortName = null;//公司简称

    @SerializedName("type")
    private String type = null;//类型

    @SerializedName("sub_type")
    private String subType = null;//子类型

    @SerializedName("compcode")
    private String compCode = null;//企业编码

    @SerializedName("remark")
    private String remark = null;//说明

    public String getInfoValue() {
        return infoValue;
    }

    public void setInfoValue(String infoValue) {
        this.infoValue = infoValue;
    }

    public String getCompShortName() {
        return compShortName;
    }

    public void setCompShortName(String compShortName) {
        this.compShortName = compShortName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public String getRemark() {
        return remark;
    }

    public SettingItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected SettingItem(Parcel in) {
        infoValue = in.readString();
        compShortName = in.readString();
        type = in.readString();
        subType = in.readString();
        compCode = in.readString();
        remark = in.readString();
    }

    public static final Creator<SettingItem> CREATOR = new Creator<SettingItem>() {
        @Override
        public SettingItem createFromParcel(Parcel in) {
            return new SettingItem(in);
        }

        @Override
        public SettingItem[] newArray(int size) {
            return new SettingItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(infoValue);
        dest.writeString(compShortName);
        dest.writeString(type);
        dest.writeString(subType);
        dest.writeString(compCode);
        dest.writeString(remark);
    }
}
