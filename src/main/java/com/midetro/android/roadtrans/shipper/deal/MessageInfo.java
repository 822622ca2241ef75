/*
 * Holds one message record that Gson fills from JSON, mapping snake_case keys such as msgtime and
 * adder_name onto fields through @SerializedName, and that Android can pass between components as
 * a Parcelable. writeToParcel and the Parcel constructor work as a pair: they write and read the
 * same eleven fields in the same order. If one of them changes alone, every field after the change
 * is corrupted. Fields absent from the JSON keep their defaults of 0 or null.
 */
package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MessageInfo implements Parcelable {
    @SerializedName("id")
    private int id = 0;

    @SerializedName("title")
    private String title = null;

    @SerializedName("content")
    private String content = null;

    @SerializedName("imageid")
    private int imageId = 0;

    /**
     * Kept as the raw string from the JSON; no date parsing happens here.
     */
    @SerializedName("msgtime")
    private String msgTime = null;

    @SerializedName("adder_name")
    private String adderName = null;

    @SerializedName("adder")
    private String adder = null;

    @SerializedName("type")
    private String type = null;

    @SerializedName("imagecname")
    private String imageCName = null;

    @SerializedName("imagename")
    private String imageName = null;

    @SerializedName("imagepath")
    private String imagePath = null;

    /**
     * Android rebuilds instances through this field when unparcelling. createFromParcel hands the
     * Parcel to the protected constructor, and newArray only allocates an empty array of the given
     * size.
     */
    public static final Creator<MessageInfo> CREATOR = new Creator<MessageInfo>() {
        @Override
        public MessageInfo createFromParcel(Parcel source) {
            return new MessageInfo(source);
        }

        @Override
        public MessageInfo[] newArray(int size) {
            return new MessageInfo[size];
        }
    };

    public MessageInfo() {
    }

    /**
     * Reads adder before adderName, the reverse of the field declaration order, because that is
     * the order writeToParcel uses. Null strings written there come back as null.
     */
    protected MessageInfo(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.imageId = in.readInt();
        this.msgTime = in.readString();
        this.adder = in.readString();
        this.adderName = in.readString();
        this.type = in.readString();
        this.imageCName = in.readString();
        this.imageName = in.readString();
        this.imagePath = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setAdder(String adder) {
        this.adder = adder;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returning 0 states that the parcelled data contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAdder() {
        return adder;
    }

    public String getAdderName() {
        return adderName;
    }

    public String getImageCName() {
        return imageCName;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.imageId);
        dest.writeString(this.msgTime);
        dest.writeString(this.adder);
        dest.writeString(this.adderName);
        dest.writeString(this.type);
        dest.writeString(imageCName);
        dest.writeString(this.imageName);
        dest.writeString(this.imagePath);
    }
}
