package com.midetro.android.roadtrans.shipper.deal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 基础代码, parsed by Gson from api/code/selectBaseCodeInfo (for example the work places, ZYDD).
 * Lists of it are passed between screens as a Serializable extra.
 */
public class BaseCode implements Serializable {

    @SerializedName("code")
    private String code = null;//代码

    @SerializedName("name")
    private String name = null;//名称

    @SerializedName("city")
    private String city = null;//所在城市

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    /**
     * The name: the spinners show it, and the screens compare the selected item's text with place
     * names (其他) and look its code up by that text.
     */
    @Override
    public String toString() {
        return name;
    }
}
