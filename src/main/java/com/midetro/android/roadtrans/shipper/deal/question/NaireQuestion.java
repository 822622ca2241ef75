package com.midetro.android.roadtrans.shipper.deal.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Questionnaire (theme) parsed by Gson from api/code/getNoAnswerNaireList, with its question
 * stems. A list of it is passed to the questionnaire screen as an intent extra, so it is a
 * Parcelable like its stems.
 */
public class NaireQuestion implements Parcelable {
    @SerializedName("theme_id")
    private int themeId = 0;

    @SerializedName("theme_name")
    private String title = null;//问卷标题

    @SerializedName("theme_explain")
    private String explain = null;//问卷说明

    @SerializedName("question_stem")
    private List<QuestionStem> stems = null;

    public static final Creator<NaireQuestion> CREATOR = new Creator<NaireQuestion>() {
        @Override
        public NaireQuestion createFromParcel(Parcel source) {
            return new NaireQuestion(source);
        }

        @Override
        public NaireQuestion[] newArray(int size) {
            return new NaireQuestion[size];
        }
    };

    public NaireQuestion() {
    }

    /**
     * Must mirror the writeToParcel order: the three header fields, then the stem list last.
     */
    protected NaireQuestion(Parcel in) {
        this.themeId = in.readInt();
        this.title = in.readString();
        this.explain = in.readString();
        this.stems = in.createTypedArrayList(QuestionStem.CREATOR);
    }

    public String getTitle() {
        return title;
    }

    public String getExplain() {
        return explain;
    }

    public List<QuestionStem> getStems() {
        return stems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.themeId);
        dest.writeString(this.title);
        dest.writeString(this.explain);
        dest.writeTypedList(this.stems);
    }
}
