/*
 * Holds one sort list entry (code, display name, grouping letters) and can travel in an Intent or
 * Bundle as a Parcelable. The Parcel constructor reads the three strings in the same order
 * writeToParcel writes them, and Android rebuilds instances through CREATOR.
 */
package com.midetro.android.library.view.sortlistview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类说明: 排序列表的一项, 名称按拼音首字母归组
 */
public class SortModel implements Parcelable {
    // 代码
    private String code;
    // 显示的名称
    private String name;
    // 拼音首字母, 非字母为 "#"
    private String sortLetters;

    public SortModel() {
    }

    /**
     * The read order must stay code, name, sortLetters to match writeToParcel; swapping any two
     * would put values into the wrong fields.
     */
    protected SortModel(Parcel in) {
        code = in.readString();
        name = in.readString();
        sortLetters = in.readString();
    }

    /**
     * Used when a Parcel is unpacked; newArray only allocates, so its entries stay null.
     */
    public static final Creator<SortModel> CREATOR = new Creator<SortModel>() {
        @Override
        public SortModel createFromParcel(Parcel in) {
            return new SortModel(in);
        }

        @Override
        public SortModel[] newArray(int size) {
            return new SortModel[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(sortLetters);
    }
}
