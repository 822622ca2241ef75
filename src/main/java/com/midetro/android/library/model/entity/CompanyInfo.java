/*
 * A synced company account that can be passed between Android components in a Parcel.
 * writeToParcel writes the two JSON objects as text and then five strings, and the Parcel
 * constructor reads them back in the same order. The two methods must change together, or every
 * following field is read into the wrong place. The JSON objects hold whatever was set and are not
 * checked here.
 */
package com.midetro.android.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步过来的企业账号(用户关联信息, 序列化在 userrelationliststr 中).
 * baseInfo 和 compInfo 是门户返回的 eBaseInfo 和 eCompInfo
 */
public class CompanyInfo implements Parcelable {
    private JSONObject baseInfo = null;// 基本信息
    private JSONObject compInfo = null;// 企业信息
    private String loginUser = null;// 门户登录用户
    private String userName = null;// 注册的用户名
    private String cityPortCode = null;// 城市港口代码
    private String systemCode = null;// 系统代码
    private String systemName = null;// 系统名称

    public CompanyInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: two JSON texts, then loginUser, userName,
     * cityPortCode, systemCode and systemName.
     */
    protected CompanyInfo(Parcel in) {
        baseInfo = readJson(in);
        compInfo = readJson(in);
        loginUser = in.readString();
        userName = in.readString();
        cityPortCode = in.readString();
        systemCode = in.readString();
        systemName = in.readString();
    }

    /**
     * Parcelable requires a public static field with exactly this name to rebuild instances from a
     * Parcel.
     */
    public static final Creator<CompanyInfo> CREATOR = new Creator<CompanyInfo>() {
        @Override
        public CompanyInfo createFromParcel(Parcel in) {
            return new CompanyInfo(in);
        }

        @Override
        public CompanyInfo[] newArray(int size) {
            return new CompanyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No special content such as file descriptors is written, so there are no flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null object is written as a null string so that readJson can restore null; a non-null
        // one is written as its JSON text and comes back as a new JSONObject.
        dest.writeString(baseInfo == null ? null : baseInfo.toString());
        dest.writeString(compInfo == null ? null : compInfo.toString());
        dest.writeString(loginUser);
        dest.writeString(userName);
        dest.writeString(cityPortCode);
        dest.writeString(systemCode);
        dest.writeString(systemName);
    }

    private static JSONObject readJson(Parcel in) {
        // A null string means the field was null when it was written.
        String text = in.readString();
        if (text == null)
            return null;
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public JSONObject getBaseInfo() {
        return baseInfo;
    }

    /**
     * The given object is stored as is, not copied, so later changes made through the caller's
     * reference show up here.
     */
    public void setBaseInfo(JSONObject baseInfo) {
        this.baseInfo = baseInfo;
    }

    public JSONObject getCompInfo() {
        return compInfo;
    }

    public void setCompInfo(JSONObject compInfo) {
        this.compInfo = compInfo;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCityPortCode(String cityPortCode) {
        this.cityPortCode = cityPortCode;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }
}
