/*
 * Describes one uploaded registration image: where it is, its file name, its purpose, its storage
 * path and which slot it fills. Register keeps these in a list.
 */
package com.midetro.android.library.model.entity;

/**
 * 注册时上传的图片(序列化在 imagepathliststr 中). slot 是图片类型: 0 证件正面, 1 证件背面, 2 营业执照
 */
public class ImagePathInfo {
    private String url = null;// 图片地址
    private String fileName = null;// 文件名
    private String purpose = null;// 用途
    private String path = null;// 存放路径
    /**
     * slot is held as a String, so code that checks it must compare text values such as "0", not
     * integers.
     */
    private String slot = null;// 图片类型

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSlot() {
        return slot;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }
}
