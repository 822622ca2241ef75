package com.midetro.android.roadtrans.shipper.deal.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Option of a question stem, parsed by Gson from "question_option". state is the user's choice
 * on this device (1 chosen, 0 not); it is not in the JSON but is kept when parcelled.
 */
public class Option implements Parcelable {

    @SerializedName("option_id")
    private int optionId = 0;//选项标识

    @SerializedName("option_name")
    private String optionName = null;//选项名称

    private int state = 0;//选中状态

    public int getOptionId() {
        return optionId;
    }

    public String getOptionName() {
        return optionName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Option() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Option(Parcel in) {
        optionId = in.readInt();
        optionName = in.readString();
        state = in.readInt();
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(optionId);
        dest.writeString(optionName);
        dest.writeInt(state);
    }
}
