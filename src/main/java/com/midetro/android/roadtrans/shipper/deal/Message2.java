/*
 * Holds one message as a plain bean: callers fill it through setters and read it back through
 * getters, with no JSON mapping on the fields. To cross activity boundaries it is flattened into a
 * Parcel by writeToParcel and rebuilt by the Parcel constructor through CREATOR. Both walk the
 * same fifteen values in one fixed order. typeName has no setter, so within this class only the
 * Parcel constructor can give it a value; an instance built with the no-arg constructor reports
 * null.
 */
package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息, read from api message list (QueryMessageListTask), stored in the local message table
 * (MessageDao) and passed to the detail screens as a Parcelable. type is the message code; its
 * hundreds digit selects the type text.
 */
public class Message2 implements Parcelable {

    private int messageId = 0;//信息id

    private String time = null;//信息发送时间

    private String sender = null;//信息发送者

    private String senderId = null;//发送者id

    private String columnReceiver = null;//接收者

    private String columnReceiverId = null;//接收者id

    private String title = null;//信息题目

    private String summary = null;//摘要信息

    private String content = null;//发送简要文本

    private String data = null;//引申数据

    /**
     * May stay null; Parcel.writeStringArray records a null array distinctly and createStringArray
     * returns null for it, so null survives parcelling as null rather than as an empty array.
     */
    private String[] images = null;//消息携带的图片

    private String uri = null;//消息携带的uri

    private int type = 0;//信息类型

    /**
     * No boolean writer is used for the parcel, so this flag travels as a byte: 1 for true, 0 for
     * false.
     */
    private boolean read = false;//是否已读标记

    private String typeName = null;//类型名称

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getColumnReceiver() {
        return columnReceiver;
    }

    public void setColumnReceiver(String columnReceiver) {
        this.columnReceiver = columnReceiver;
    }

    public String getColumnReceiverId() {
        return columnReceiverId;
    }

    public void setColumnReceiverId(String columnReceiverId) {
        this.columnReceiverId = columnReceiverId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getTypeName() {
        return typeName;
    }

    public Message2() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Message2(Parcel in) {
        messageId = in.readInt();
        time = in.readString();
        sender = in.readString();
        senderId = in.readString();
        columnReceiver = in.readString();
        columnReceiverId = in.readString();
        title = in.readString();
        summary = in.readString();
        content = in.readString();
        data = in.readString();
        // Pairs with writeStringArray; readStringArray would instead need a preallocated array of
        // the right length.
        images = in.createStringArray();
        uri = in.readString();
        type = in.readInt();
        // Any nonzero byte reads as true, matching the 1 written for true.
        read = in.readByte() != 0;
        typeName = in.readString();
    }

    /**
     * The Android framework looks up this exact public static field named CREATOR to rebuild
     * instances, and also arrays through newArray.
     */
    public static final Creator<Message2> CREATOR = new Creator<Message2>() {
        @Override
        public Message2 createFromParcel(Parcel in) {
            return new Message2(in);
        }

        @Override
        public Message2[] newArray(int size) {
            return new Message2[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read in the Parcel constructor at the same
        // position. A mismatch shifts every later value; for example, type would then be read from
        // a string slot.
        dest.writeInt(messageId);
        dest.writeString(time);
        dest.writeString(sender);
        dest.writeString(senderId);
        dest.writeString(columnReceiver);
        dest.writeString(columnReceiverId);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(content);
        dest.writeString(data);
        dest.writeStringArray(images);
        dest.writeString(uri);
        dest.writeInt(type);
        dest.writeByte((byte) (read ? 1 : 0));
        dest.writeString(typeName);
    }
}
