/*
 * Holds one settings entry mapped from JSON by Gson through the @SerializedName keys and passed
 * between Android components as a Parcelable. The Parcel constructor reads the int id and then the
 * four strings in the exact order writeToParcel writes them, so the two must change together.
 */
package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SettingItem2 implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("comp_code")
    private String compCode;
    @SerializedName("setting_belong")
    private String settingBelong;
    @SerializedName("setting_value")
    private String settingValue;
    @SerializedName("msgtime")
    private String msgTime;

    /**
     * Gson uses this no-argument constructor, so a missing id key leaves 0 and missing string keys
     * leave null.
     */
    public SettingItem2() {
        id = 0;
        compCode = null;
        settingBelong = null;
        settingValue = null;
        msgTime = null;
    }

    protected SettingItem2(Parcel in) {
        id = in.readInt();
        compCode = in.readString();
        settingBelong = in.readString();
        settingValue = in.readString();
        msgTime = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<SettingItem2> CREATOR = new Creator<SettingItem2>() {
        @Override
        public SettingItem2 createFromParcel(Parcel in) {
            return new SettingItem2(in);
        }

        @Override
        public SettingItem2[] newArray(int size) {
            return new SettingItem2[size];
        }
    };

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public void setSettingBelong(String settingBelong) {
        this.settingBelong = settingBelong;
    }

    public void setSettingValue(String settingValue) {
        this.settingValue = settingValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(compCode);
        dest.writeString(settingBelong);
        dest.writeString(settingValue);
        dest.writeString(msgTime);
    }
}
