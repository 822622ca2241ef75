/*
 * Holds one carrier's bid on a pallet, decoded from JSON by Gson and passed between Android
 * components as a Parcelable. Gson fills the private fields by their @SerializedName keys, and
 * values are read back only through getters, since the class has no setters. The Parcel path is a
 * matched pair: writeToParcel writes the fields in a fixed sequence, and the protected
 * constructor, reached through CREATOR, reads them back in that same sequence.
 */
package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BidInfo implements Parcelable{
	/**
	 * 货盘ID
	 */
	@Expose
	@SerializedName("pallet_id")
	private int palletId;
	/**
	 * 竞标者(承运商)代码
	 */
	@Expose
	@SerializedName("bjer")
	private String bidder;
	
	/**
	 * 竞标者(承运商)公司名称
	 */
	@SerializedName("cn_bjer")
	private String bidderName;
	/**
	 * 竞标价格
	 */
	@Expose
	@SerializedName("bj")
	private float price;
	
	/**
	 * 备注说明
	 */
	@Expose
	@SerializedName("bjremark")
	private String remark;
	
	/**
	 * 车辆数
	 */
	@Expose
	@SerializedName("trucknum")
	private int truckCount;

	/**
	 * 结算方式
	 */
	@Expose
	@SerializedName("yfjsfs")
	private String paymentMethod;
	
	/**
	 * 报价时间
	 */
	@Expose
	@SerializedName("msgtime")
	private String msgTime;
	
	/**
	 * 竞标状态
	 */
	@Expose
	@SerializedName(value = "bjstate",alternate = "state")
	private String bidState;
	
	/**
	 * 竞标ID
	 */
	@Expose
	@SerializedName("bjid")
	private int bidId;
	
	/**
	 * 发布人
	 */
	@Expose
	@SerializedName("adder")
	private String adder;
	
	@Expose
	@SerializedName("qytime")
	private String qyTime;
	
	/**
	 * 接单截止
	 */
	@Expose
	@SerializedName("duetime")
	private String dueTime;
	
	/**
	 * 可见状态
	 */
	@Expose
	@SerializedName("readtag")
	private String readTag;
	
	/**
	 * 联系人
	 */
	@Expose
	@SerializedName("linker")
	private String linker;
	
	/**
	 * 联系电话
	 */
	@Expose
	@SerializedName(value = "bjlinkno",alternate = "linkno")
	private String bidContact;
	
	/**
	 * 申请报价时间
	 */
	@Expose
	@SerializedName("applytime")
	private String applyTime;
	
    public float getPrice() {
		return price;
	}
    
	public String getRemark() {
		return remark;
	}
	
    public int getTruckCount() {
		return truckCount;
	}
    
    public String getPaymentMethod() {
		return paymentMethod;
	}
    
	/**
	 * Builds an empty bid with numbers at zero and strings null, except bidState, which starts as
	 * the string "0". bidderName is not assigned here and keeps Java's default null.
	 */
	public BidInfo() {
		
		this.palletId		= 0;
		this.bidder			= null;
		this.price			= 0.00f;
		this.remark			= null;
		this.truckCount		= 0;
		
		this.paymentMethod	= null;
		
		this.msgTime		= null;
		
		this.bidState		= "0";
		this.bidId			= 0;
		
		this.adder			= null;
		this.qyTime			= null;
		this.dueTime		= null;
		this.readTag		= null;
		
		this.linker			= null;
		this.bidContact		= null;
		
		this.applyTime		= null;
	}
	
	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. A Parcel stores no field
	 * names, so reading one value out of sequence hands every later value to the wrong field.
	 */
	protected BidInfo(Parcel in) {
		
        this.palletId = in.readInt();
        this.bidder = in.readString();
        this.price = in.readFloat();
        this.remark = in.readString();
        this.truckCount = in.readInt();
        this.paymentMethod = in.readString();
        this.msgTime = in.readString();
        this.bidState = in.readString();
        this.bidId = in.readInt();
        this.adder = in.readString();
        this.qyTime = in.readString();
        this.dueTime = in.readString();
        this.readTag = in.readString();
		this.linker = in.readString();
		this.bidContact = in.readString();
		this.applyTime = in.readString();
		// bidderName is declared fourth but is read and written last on both sides, so the two
		// methods must keep it at the end together.
		this.bidderName = in.readString();
    }

    /**
     * Android needs this public static CREATOR to rebuild a BidInfo from a Parcel.
     * createFromParcel forwards to the protected constructor, and newArray returns an array of
     * null slots of the requested size.
     */
    public static final Creator<BidInfo> CREATOR = new Creator<BidInfo>() {
        @Override
        public BidInfo createFromParcel(Parcel in) {
            return new BidInfo(in);
        }

        @Override
        public BidInfo[] newArray(int size) {
            return new BidInfo[size];
        }
    };
    
	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
    public String getBidState() {
    	
        return bidState;
    }
    
    public int getBidId() {
    	
        return bidId;
    }
   
    public String getQyTime() {
    	
        return qyTime;
    }
    
    public String getDueTime() {
    	
        return dueTime;
    }
 
    public String getReadTag() {
    	
        return readTag;
    }
    
    public String getLinker() {
        return linker;
    }

    public String getBidContact() {
        return bidContact;
    }

    public String getApplyTime() {
        return applyTime;
    }
    
    public String getBidderName() {
        return bidderName;
    }
    
	/**
	 * Writes every field in the order the Parcel constructor reads them. Null strings are allowed,
	 * since readString gives them back as null. The flags argument is ignored.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		 dest.writeInt(this.palletId);
	     dest.writeString(this.bidder);
	     dest.writeFloat(this.price);
	     dest.writeString(this.remark);
	     dest.writeInt(this.truckCount);
	     
	     dest.writeString(this.paymentMethod);
	     
	     dest.writeString(this.msgTime);
	     
	     dest.writeString(this.bidState);
	     dest.writeInt(this.bidId);
	     
	     dest.writeString(this.adder);
	     dest.writeString(this.qyTime);
	     dest.writeString(this.dueTime);
	     dest.writeString(this.readTag);
	     
	     dest.writeString(this.linker);
	     dest.writeString(this.bidContact);
	     
	     dest.writeString(this.applyTime);	 
	     dest.writeString(this.bidderName);
	}
}
