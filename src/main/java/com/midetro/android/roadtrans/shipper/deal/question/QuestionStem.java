/*
 * Models one question stem with its list of options, filled by Gson from JSON and passed between
 * components as a Parcelable. userAnswer carries no @SerializedName, so Gson only matches it to a
 * JSON key spelled exactly userAnswer. Otherwise it stays 0 until setUserAnswer records a choice.
 * It is parcelled too, so a recorded choice survives the trip.
 */
package com.midetro.android.roadtrans.shipper.deal.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionStem implements Parcelable {
    @SerializedName("stem_id")
    private int stemId = 0;

    @SerializedName("theme_id")
    private int themeId = 0;

    @SerializedName("stem_flag")
    private String stemFlag = null;

    @SerializedName("stem_name")
    private String stemName = null;

    @SerializedName("stem_type")
    private String stemType = null;

    /**
     * Stays null when the JSON has no question_option key. getQuestionOptions returns this same
     * list instance, so callers that change it change the stem's options.
     */
    @SerializedName("question_option")
    private List<Option> questionOptions = null;

    private int userAnswer = 0;

    public static final Creator<QuestionStem> CREATOR = new Creator<QuestionStem>() {
        @Override
        public QuestionStem createFromParcel(Parcel source) {
            return new QuestionStem(source);
        }

        @Override
        public QuestionStem[] newArray(int size) {
            return new QuestionStem[size];
        }
    };

    public QuestionStem() {
    }

    protected QuestionStem(Parcel in) {
        this.stemId = in.readInt();
        this.themeId = in.readInt();
        this.stemFlag = in.readString();
        this.stemName = in.readString();
        this.stemType = in.readString();
        this.userAnswer = in.readInt();
        // Read last because writeToParcel writes the list last. A null list written by
        // writeTypedList comes back as null rather than as an empty list.
        this.questionOptions = in.createTypedArrayList(Option.CREATOR);
    }

    public String getStemName() {
        return stemName;
    }

    public void setUserAnswer(int userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getStemType() {
        return stemType;
    }

    public int getUserAnswer() {
        return userAnswer;
    }

    public List<Option> getQuestionOptions() {
        return questionOptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.stemId);
        dest.writeInt(this.themeId);
        dest.writeString(this.stemFlag);
        dest.writeString(this.stemName);
        dest.writeString(this.stemType);
        dest.writeInt(this.userAnswer);
        dest.writeTypedList(this.questionOptions);
    }
}
