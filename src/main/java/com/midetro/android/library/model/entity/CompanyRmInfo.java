/*
 * A plain data holder for a registering user's basic profile: type, role, codes, sync status,
 * names and contact details. Every field starts as null and is set one at a time through setters.
 * Register turns the whole object into JSON with Gson, which reads fields directly, so a field
 * with only a setter is still sent. Gson leaves out fields that are still null by default.
 */
package com.midetro.android.library.model.entity;

/**
 * 注册用户的基本信息(序列化为 rmcompstr). type 为 "C" 时是企业, 否则是个体
 */
public class CompanyRmInfo {
    private String type = null;// 用户类型
    private String role = null;// 角色
    private String cityPortCode = null;// 城市港口代码
    private String systemCode = null;// 系统代码
    /**
     * The three sync fields and the landLine, fax, postCode and email fields have setters but no
     * getters here. Their values only leave this object through serialization.
     */
    private String syncState = null;// 同步状态
    private String syncRemark = null;// 同步备注
    private String syncTime = null;// 同步时间
    private String name = null;// 名称
    private String shortName = null;// 简称
    private String address = null;// 地址
    private String mobile = null;// 手机号码
    /**
     * checkCode holds what the user typed and verificationCode holds what was sent. Both are
     * stored side by side, and no comparison between them happens in this class.
     */
    private String checkCode = null;// 输入的验证码
    private String verificationCode = null;// 发送的验证码
    private String landLine = null;// 固定电话
    private String fax = null;// 传真
    private String postCode = null;// 邮编
    private String email = null;// 电子邮箱

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCityPortCode() {
        return cityPortCode;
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

    public void setSyncState(String syncState) {
        this.syncState = syncState;
    }

    public void setSyncRemark(String syncRemark) {
        this.syncRemark = syncRemark;
    }

    public void setSyncTime(String syncTime) {
        this.syncTime = syncTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setLandLine(String landLine) {
        this.landLine = landLine;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
