package com.midetro.android.roadtrans.shipper.deal;

import com.google.gson.annotations.SerializedName;

/**
 * 竞价规则主信息, serialized by Gson as "jjgzStr" when a rule is added or updated. The id is set
 * only when an existing rule is edited.
 */
public class JjgzInfo {

    @SerializedName("gzid")
    private int id = 0;//规则标识

    @SerializedName("gzname")
    private String name = null;//规则名称

    @SerializedName("compcode")
    private String compCode = null;//企业编码

    @SerializedName("username")
    private String userName = null;//用户名

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
