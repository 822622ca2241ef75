/*
 * Holds a personal client's sex and identity document type and number. The values are set one by
 * one and then serialized as part of Register.
 */
package com.midetro.android.library.model.entity;

/**
 * 个人客户信息(序列化为 consumerclientstr)
 */
public class ConsumerClientInfo {
    private String sex = null;// 性别
    private String paperType = null;// 证件类型
    /**
     * paperNo is the only field here with a getter. sex and paperType are only written, and they
     * reach the output through Gson's field-based serialization.
     */
    private String paperNo = null;// 证件号

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    public String getPaperNo() {
        return paperNo;
    }

    public void setPaperNo(String paperNo) {
        this.paperNo = paperNo;
    }
}
