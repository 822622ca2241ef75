/*
 * Holds one review left on a transport deal: who reviewed whom, a service score, review and praise
 * text, and creation, state and timing values. Gson fills it from the @SerializedName keys, but no
 * field has @Expose, so an expose-only Gson would skip all of them. As a Parcelable, its parcel
 * order differs from its declaration order: dealNo, for instance, is declared second but written
 * fourteenth. Only the sequence in writeToParcel matters, and the constructor mirrors it exactly.
 */
package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 评价记录
 */

public class ReviewRecord implements Parcelable {

    /**
     * dealId has a setter but no getter, so it leaves the object only through the Parcel.
     */
    @SerializedName("deal_id")
    private int dealId = 0;//运输交易标识

    @SerializedName("deal_no")
    private String dealNo = null;

    /**
     * The code fields come from pjz and bpjz, while the name fields below come from their own
     * keys, so Gson fills codes and names independently and one can be null while the other is
     * set.
     */
    @SerializedName("pjz")
    private String evaluatorCode = null;//评价者

    @SerializedName("bpjz")
    private String evaluatedCode = null;//被评价者

    @SerializedName("pjz_name")
    private String pjzName = null;

    @SerializedName("bpjz_name")
    private String bpjzName = null;

    /**
     * serviceScore is an int in both JSON and the Parcel, so it carries no fractional part.
     */
    @SerializedName("fwf")
    private int serviceScore = 0;//服务评分

    @SerializedName("pjnr")
    private String reviewContent = null;//评价内容

    @SerializedName("zpnr")
    private String praiseContent = null;//赞赏内容

    @SerializedName("creator")
    private String creator = null;

    @SerializedName("createtime")
    private String createTime = null;

    @SerializedName("state")
    private String state = null;

    /**
     * pjId, endTime and creator have no getter; they are still written to and read from the
     * Parcel.
     */
    @SerializedName("pjid")
    private int pjId = 0;//评价标识

    @SerializedName("pjtype")
    private String pjType = null;

    @SerializedName("zptime")
    private String zpTime = null;//赞赏时间

    @SerializedName("endtime")
    private String endTime = null;

    /**
     * Reads sixteen values in the order writeToParcel writes them. pjzName, bpjzName and dealNo
     * come after pjType here rather than where they are declared, and moving any one read would
     * shift every value after it.
     */
    protected ReviewRecord(Parcel in) {//实现 Parcelable
        super();
        dealId = in.readInt();
        evaluatorCode = in.readString();
        evaluatedCode = in.readString();
        serviceScore = in.readInt();
        reviewContent = in.readString();
        praiseContent = in.readString();
        creator = in.readString();
        createTime = in.readString();
        state = in.readString();
        pjId = in.readInt();
        pjType = in.readString();
        pjzName = in.readString();
        bpjzName = in.readString();
        dealNo = in.readString();
        zpTime = in.readString();
        endTime = in.readString();
    }

    /**
     * CREATOR is how Android rebuilds ReviewRecord objects and arrays when unparcelling.
     */
    public static final Creator<ReviewRecord> CREATOR = new Creator<ReviewRecord>() {//实现 Parcelable
        @Override
        public ReviewRecord createFromParcel(Parcel in) {
            return new ReviewRecord(in);
        }

        @Override
        public ReviewRecord[] newArray(int size) {
            return new ReviewRecord[size];
        }
    };//实现 Parcelable

    /**
     * The public no-arg constructor lets Gson create instances with the field defaults, and it
     * also allows building a record through the setters.
     */
    public ReviewRecord() {}

    public String getDealNo() {
        return dealNo;
    }

    public void setDealId(int dealId) {
        this.dealId = dealId;
    }

    public void setDealNo(String dealNo) {
        this.dealNo = dealNo;
    }

    public String getEvaluatorCode() {
        return evaluatorCode;
    }

    public void setServiceScore(int serviceScore) {
        this.serviceScore = serviceScore;
    }

    public void setEvaluatorCode(String evaluatorCode) {
        this.evaluatorCode = evaluatorCode;
    }

    public int getServiceScore() {
        return serviceScore;
    }

    public void setEvaluatedCode(String evaluatedCode) {
        this.evaluatedCode = evaluatedCode;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }

    public String getPraiseContent() {
        return praiseContent;
    }

    public void setPraiseContent(String praiseContent) {
        this.praiseContent = praiseContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPjType() { return pjType; }

    public void setPjType(String pjType) {
        this.pjType = pjType;
    }

    public String getPjzName() {
        return pjzName;
    }

    public void setBpjzName(String bpjzName) {
        this.bpjzName = bpjzName;
    }

    public String getBpjzName() {
        return bpjzName;
    }

    public String getZpTime() {
        return zpTime;
    }

    /**
     * Returning 0 declares no file descriptors in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The writes follow the order listed here, not the declaration order. To add a field, append a
     * write at the end here and a read at the end of the constructor, so the existing positions
     * stay the same.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {//实现 Parcelable
        dest.writeInt(dealId);
        dest.writeString(evaluatorCode);
        dest.writeString(evaluatedCode);
        dest.writeInt(serviceScore);
        dest.writeString(reviewContent);
        dest.writeString(praiseContent);
        dest.writeString(creator);
        dest.writeString(createTime);
        dest.writeString(state);
        dest.writeInt(pjId);
        dest.writeString(pjType);
        dest.writeString(pjzName);
        dest.writeString(bpjzName);
        dest.writeString(dealNo);
        dest.writeString(zpTime);
        dest.writeString(endTime);
    }//实现 Parcelable
}
