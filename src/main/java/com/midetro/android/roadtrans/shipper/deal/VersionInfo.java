package com.midetro.android.roadtrans.shipper.deal;

import com.google.gson.annotations.SerializedName;

/**
 * 版本信息, parsed by Gson from the "result" of api/code/getVersionInfo. forceUpdate "1" means
 * the update must be installed.
 */
public class VersionInfo {

    @SerializedName("versioncode")
    private int versionCode = 0;//版本号

    @SerializedName("versionname")
    private String versionName = null;//版本名称

    @SerializedName("downloadurl")
    private String downloadUrl = null;//下载地址

    @SerializedName("forceupdate")
    private String forceUpdate = null;//强制更新标志

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }
}
