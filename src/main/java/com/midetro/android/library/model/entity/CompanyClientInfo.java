/*
 * Legal representative and business licence details of a company client, kept as plain strings
 * that start as null. Every field has a setter, and every field except the paper type also has a
 * getter.
 */
package com.midetro.android.library.model.entity;

/**
 * 企业客户信息(序列化为 companyclientstr): 法人和营业执照
 */
public class CompanyClientInfo {
    private String legalPersonName = null;// 法人姓名
    private String legalPersonPaperType = null;// 法人证件类型
    private String legalPersonPaperNo = null;// 法人证件号
    private String businessLicense = null;// 营业执照
    /**
     * Registered capital is kept as text, so no number format is enforced.
     */
    private String registeredCapital = null;// 注册资本

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public void setLegalPersonPaperType(String legalPersonPaperType) {
        this.legalPersonPaperType = legalPersonPaperType;
    }

    public String getLegalPersonPaperNo() {
        return legalPersonPaperNo;
    }

    public void setLegalPersonPaperNo(String legalPersonPaperNo) {
        this.legalPersonPaperNo = legalPersonPaperNo;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
    }
}
