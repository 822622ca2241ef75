package com.midetro.android.roadtrans.shipper.deal;

import com.google.gson.annotations.SerializedName;

/**
 * 手机备案记录, parsed by Gson from the phone-list requests (api msgsetting) and serialized by
 * Gson as "phoneStr" when a phone is filed.
 */
public class PhoneRecord {

    @SerializedName("id")
    private int id = 0;//记录标识

    @SerializedName("phone")
    private String phone = null;//手机号

    @SerializedName("remark")
    private String remark = null;//备注

    @SerializedName("create_time")
    private String createTime = null;//备案时间

    @SerializedName("compcode")
    private String compCode = null;//企业编码

    @SerializedName("username")
    private String userName = null;//用户名

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
