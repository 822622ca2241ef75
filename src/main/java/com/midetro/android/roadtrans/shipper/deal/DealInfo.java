/*
 * Holds one transport deal between a cargo owner and a carrier, tied to a pallet and a bid, with
 * deposit, payment, delivery and route fields. It is decoded from JSON by Gson and passed between
 * Android components as a Parcelable. Access is read-only through getters, so field values change
 * only when Gson fills the object or the Parcel constructor rebuilds it. The Parcel layout does
 * not follow the declaration order; writeToParcel and the Parcel constructor define it together
 * and must be changed in step.
 */
package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DealInfo implements Parcelable {

	/**
	 * 交易ID
	 */
	@Expose
	@SerializedName("deal_id")
	private int dealId;
	
	/**
	 * 交易编号
	 */
	@Expose
	@SerializedName("deal_no")
	private String dealNo;
	
	/**
	 * 货盘id
	 */
	@Expose
	@SerializedName("pallet_id")
	private int palletId;
	
	/**
	 * 货物描述
	 */
	@Expose
	@SerializedName("cargomark")
	private String cargomark;
	
	/**
	 * 保证金金额
	 */
	@Expose
	@SerializedName("djje")
	private float deposit;

	/**
	 * 支付方式
	 */
	@Expose
	@SerializedName("yfjsfs")
	private String paymentMethod;
	
	/**
	 * 承运人
	 */
	@Expose
	@SerializedName("code_carrier")
	private String codeCarrier;
	
	/**
	 * 承运人(公司名称)
	 */
	@SerializedName("carrier")
	private String carrier;
	
	/**
	 * 交易模式
	 */
	@Expose
	@SerializedName("code_deal_mode")
	private String codeDealMode;
	
	/**
	 * 交易方向
	 */
	@Expose
	@SerializedName("direction")
	private String direction;
	
	/**
	 * 创建人
	 */
	@Expose
	@SerializedName("creator")
	private String creator;
	
	/**
	 * 创建时间
	 */
	@Expose
	@SerializedName("createtime")
	private String createTime;
	
	/**
	 * 货主
	 */
	@Expose
	@SerializedName("code_fyer")
	private String codeFyer;
	
	/**
	 * 货主名称
	 */
	@SerializedName("fyer")
	private String fyer;
	
	/**
	 * 交易状态
	 */
	@Expose
	@SerializedName("state")
	private String state;
	
	/**
	 * 交易类型
	 */
	@Expose
	@SerializedName("jytype")
	private String tradeType;
	
	/**
	 * 交付方式
	 */
	@Expose
	@SerializedName("deltype")
	private String deliveryType;
	
	/**
	 * 竞标ID
	 */
	@Expose
	@SerializedName("bjid")
	private int bidId;
	
	/**
	 * 货交地点
	 */
	@Expose
	@SerializedName("delremark")
	private String delRemark;

	/**
	 * 交易公司
	 */
	@Expose
	@SerializedName("delcomp")
	private String delComp;
	
	/**
	 * 起点城市
	 */
	@Expose
	@SerializedName("code_start_city")
	private String codeStartCity;
	
	/**
	 *目的城市
	 */
	@Expose
	@SerializedName("code_end_city")
	private String codeEndCity;
	
	/**
	 *物量
	 */
	@Expose
	@SerializedName("cargo_describe")
	private String cargoDescribe;
	
	public int getDealId() {
		return dealId;
	}
	
	public String getDealNo() {
		return dealNo;
	}

	public String getCarrier() {
		return carrier;
	}

	public String getFyer() {
		return fyer;
	}

	public int getPalletId() {
		return palletId;
	}

	public String getCargomark() {
		return cargomark;
	}

	public float getDeposit() {
		return deposit;
	}

	public String getCodeCarrier() {
		return codeCarrier;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCodeFyer() {
		return codeFyer;
	}
	
	/**
	 * state and deliveryType are returned as the raw code strings from the JSON; nothing here maps
	 * them to text.
	 */
	public String getState() {
		return state;
	}
	
	public String getDeliveryType() {
		return deliveryType;
	}

    public int getBidId() {
        return bidId;
    }

    public String getDelRemark() {
        return delRemark;
    }

    public String getDelComp() {
        return delComp;
    }

    public String getCargoDescribe() {
        return cargoDescribe;
    }

	/**
	 * Creates an empty deal with the ints and deposit at zero and the strings null, except
	 * direction, which starts as "0". fyer and cargoDescribe are not assigned and keep Java's
	 * default null.
	 */
	public DealInfo() {
		
		this.dealId = 0;
		this.dealNo = null;
		
		this.palletId = 0;
		this.cargomark = null;
		
		this.codeStartCity  = null;
		this.codeEndCity = null;
		
		this.deposit = 0.00f;
		
		this.paymentMethod = null;
		
		this.codeCarrier = null;
		this.carrier = null;
		
		this.codeDealMode = null;
		this.direction = "0";
		
		this.creator = null;
		this.createTime = null;
		
		this.codeFyer = null;
		this.state = null;
		
		this.tradeType = null;
		this.deliveryType = null;
		
		this.bidId = 0;
		this.delRemark = null;
		
		this.delComp = null;
	}

	/**
	 * Reads the 23 values in writeToParcel's order, which groups fields differently from their
	 * declarations. createTime and paymentMethod come after delComp, and the two route cities, the
	 * two names and cargoDescribe come last. A Parcel stores no field names, so any mismatch
	 * assigns values to the wrong fields.
	 */
	protected DealInfo(Parcel in) {
		
		this.dealId = in.readInt();
		this.dealNo = in.readString();
		
        this.palletId = in.readInt();
        this.cargomark = in.readString();
        
        this.deposit = in.readFloat();
        
        this.codeCarrier = in.readString();
		this.codeDealMode = in.readString();
		this.direction = in.readString();
		
        this.creator = in.readString();
        this.codeFyer = in.readString();
        this.state = in.readString();
        
        this.tradeType = in.readString();
        this.deliveryType = in.readString();
        
        this.bidId = in.readInt();
        this.delRemark = in.readString();
        
        this.delComp = in.readString();
        this.createTime = in.readString();
        
        this.paymentMethod = in.readString();
        
        this.codeStartCity = in.readString();
        this.codeEndCity = in.readString();
        
        this.carrier = in.readString();
		this.fyer = in.readString();
		this.cargoDescribe = in.readString();
    }

    /**
     * Android needs this public static CREATOR to unparcel a DealInfo. It forwards to the
     * protected constructor or allocates an empty array of the given size.
     */
    public static final Creator<DealInfo> CREATOR = new Creator<DealInfo>() {
        @Override
        public DealInfo createFromParcel(Parcel in) {
            return new DealInfo(in);
        }

        @Override
        public DealInfo[] newArray(int size) {
            return new DealInfo[size];
        }
    };

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the three ints, the float deposit and the strings in the order the Parcel constructor
	 * expects. Null strings come back as null, and flags is ignored.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeInt(this.dealId);
		dest.writeString(this.dealNo);
		
		dest.writeInt(this.palletId);
		dest.writeString(this.cargomark);
		
		dest.writeFloat(this.deposit);
		
		dest.writeString(this.codeCarrier);
		dest.writeString(this.codeDealMode);
		dest.writeString(this.direction);
		
		dest.writeString(this.creator);
		dest.writeString(this.codeFyer);
		dest.writeString(this.state);
		
		dest.writeString(this.tradeType);
		dest.writeString(this.deliveryType);
		
		dest.writeInt(this.bidId);
		dest.writeString(this.delRemark);
		
		dest.writeString(this.delComp);
		dest.writeString(this.createTime);
		dest.writeString(this.paymentMethod);
		
		dest.writeString(this.codeStartCity);
		dest.writeString(this.codeEndCity);
		
		dest.writeString(this.carrier);
		dest.writeString(this.fyer);
		dest.writeString(this.cargoDescribe);
	}
}
