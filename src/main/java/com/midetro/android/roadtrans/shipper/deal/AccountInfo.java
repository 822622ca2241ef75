/*
 * Holds the registration details of one account as Gson reads them. Each private field is filled
 * from the JSON key named in its SerializedName annotation, and a key absent from the response
 * leaves the field null. The class declares no constructor, so the field initializers give those
 * null defaults. Every field but the real-name status and the failure remark is read through a
 * getter; those two have setters only.
 */
package com.midetro.android.roadtrans.shipper.deal;

import com.google.gson.annotations.SerializedName;

/**
 * 账户注册信息, parsed by Gson from the "result" of api/code/getRegisterInfo and shown on the
 * account audit screen. userType "C" is a company, idType "SFZ" an identity card.
 */
public class AccountInfo {

    /**
     * The annotation value, not the field name, must match the server's key. Renaming the field is
     * harmless, but changing the annotation stops the value from being parsed.
     */
    @SerializedName("account_id")
    private String accountId = null;//账户标识

    @SerializedName("account_name")
    private String accountName = null;//账户名称

    @SerializedName("account_type")
    private String accountType = null;//账户类型

    @SerializedName("user_type")
    private String userType = null;//用户类型

    @SerializedName("user_code")
    private String userCode = null;//用户编码

    @SerializedName("comp_code")
    private String companyCode = null;//企业编码

    @SerializedName("comp_name")
    private String companyName = null;//企业名称

    @SerializedName("enterprise_name")
    private String enterpriseName = null;//企业全称

    @SerializedName("comp_nature")
    private String companyNature = null;//企业性质

    @SerializedName("comp_address")
    private String companyAddress = null;//企业地址

    @SerializedName("legal_person")
    private String legalPerson = null;//法人

    /**
     * Kept as a String, so no number parsing happens here and any text the server sends is stored
     * as is.
     */
    @SerializedName("registered_capital")
    private String registeredCapital = null;//注册资本(万元)

    @SerializedName("license_no")
    private String licenseNo = null;//营业执照号

    @SerializedName("certificate_no")
    private String certificateNo = null;//证件号码

    @SerializedName("real_name")
    private String realName = null;//真实姓名

    @SerializedName("id_type")
    private String idType = null;//证件类型

    @SerializedName("id_number")
    private String idNumber = null;//身份证号

    @SerializedName("address")
    private String address = null;//地址

    @SerializedName("address_detail")
    private String addressDetail = null;//详细地址

    @SerializedName("idcard_front_image")
    private String idCardFrontImage = null;//身份证正面图片

    @SerializedName("idcard_back_image")
    private String idCardBackImage = null;//身份证背面图片

    @SerializedName("bus_license_image")
    private String busLicenseImage = null;//营业执照图片

    /**
     * Key smrz maps to auditingStatus and rzremark below to failRemark; these are the two fields
     * the setters can overwrite after parsing.
     */
    @SerializedName("smrz")
    private String auditingStatus = null;//实名认证状态

    @SerializedName("rzremark")
    private String failRemark = null;//认证失败说明

    /**
     * Each getter returns the parsed value directly, or null when the key was missing.
     */
    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getCompanyNature() {
        return companyNature;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getIdCardFrontImage() {
        return idCardFrontImage;
    }

    public String getIdCardBackImage() {
        return idCardBackImage;
    }

    public String getBusLicenseImage() {
        return busLicenseImage;
    }

    /**
     * Replaces the status parsed from smrz; null is accepted and stored.
     */
    public void setAuditingStatus(String auditingStatus) {
        this.auditingStatus = auditingStatus;
    }

    /**
     * Replaces the remark parsed from rzremark; null is stored as is.
     */
    public void setFailRemark(String failRemark) {
        this.failRemark = failRemark;
    }
}
