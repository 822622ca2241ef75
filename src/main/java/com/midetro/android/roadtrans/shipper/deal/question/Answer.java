package com.midetro.android.roadtrans.shipper.deal.question;

import com.google.gson.annotations.SerializedName;

/**
 * One chosen option, serialized by Gson into the "answerListStr" array that
 * api/code/insertNaireQuestionAnswer receives.
 */
public class Answer {

    @SerializedName("option_id")
    private int optionId = 0;//选项标识

    @SerializedName("login_name")
    private String loginName = null;//登录名

    @SerializedName("platform")
    private String platform = null;//平台

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
