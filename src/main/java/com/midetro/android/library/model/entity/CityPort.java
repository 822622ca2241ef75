/*
 * Base code entry for a city port: code holds the value and text the label, which toString returns
 * so that list adapters display it.
 */
package com.midetro.android.library.model.entity;

/**
 * 城市港口基础代码, 在下拉框中显示 text
 */
public class CityPort {
    private String text = null;// 显示文本
    private String code = null;// 代码

    public void setText(String text) {
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // Returns null until setText has been called.
        return text;
    }
}
