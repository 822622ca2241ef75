/*
 * Pairs a display text with an option value. Gson can decode it from the text and value keys, and
 * it can travel in a Parcel, where text is written before value and read back in that order.
 */
package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SelectItem implements Parcelable {

	/**
	 * 显示文本
	 */
	@SerializedName("text")
	private String text;
	
	/**
	 * 选项值
	 */
	@SerializedName("value")
	private String value;
	
	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
	}

	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}

	public SelectItem() {
		this.text = null;
		this.value = null;
	}
	
    protected SelectItem(Parcel in) {
		this.text = in.readString();
        this.value = in.readString();
    }

    public static final Creator<SelectItem> CREATOR = new Creator<SelectItem>() {
        @Override
        public SelectItem createFromParcel(Parcel in) {
            return new SelectItem(in);
        }

        @Override
        public SelectItem[] newArray(int size) {
            return new SelectItem[size];
        }
    };

	@Override
	public int describeContents() {
		return 0;
	}
	
    /**
     * Returns only the text, so anything that renders the item through toString, such as a default
     * list adapter, shows the label rather than the value. If text is unset, it returns null.
     */
    @Override
    public String toString() {
    	
        return text;
    }
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(text);
		dest.writeString(value);
	}
}
