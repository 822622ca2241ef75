/*
 * Holds one settlement bill between a consignor and a consignee, with reconciled and actual
 * amounts, state, time and adder. It is decoded from JSON by Gson and carried between Android
 * components as a Parcelable. The party codes and amounts have setters, but the party names are
 * only read, so names come only from JSON or a Parcel. writeToParcel and the Parcel constructor
 * keep the same field order, ending with billId as an int.
 */
package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SettlementInfo implements Parcelable{

	/**
	 * 发货人
	 */
	@SerializedName("fhr")
	private String consignor;
	
	/**
	 * 发货人
	 */
	@SerializedName("cn_fhr")
	private String consignorName;
	
	/**
	 * 收货人
	 */
	@SerializedName("skr")
	private String consignee;
	
	/**
	 * 收货人
	 */
	@SerializedName("cn_skr")
	private String consigneeName;
	
	/**
	 * 对账金额
	 */
	@SerializedName("dzje")
	private float reconciliationAmount;
	
	/**
	 * 实际金额
	 */
	@SerializedName("sjje")
	private float actualAmount;
	
	/**
	 * 状态
	 */
	@SerializedName("state")
	private String state;
	
	/**
	 * 时间
	 */
	@SerializedName("msgtime")
	private String msgTime;
	
	/**
	 * 添加人
	 */
	@SerializedName("adder")
	private String adder;
	
	/**
	 * 账单ID
	 */
	@SerializedName("zdid")
	private int billId;
	
	/**
	 * Starts with zero amounts, billId 0, null strings and state "0".
	 */
	public SettlementInfo() {
		
		this.consignor = null;
		this.consignorName = null;
		
		this.consignee = null;
		this.consigneeName = null;
		
		this.reconciliationAmount = 0.00f;
		this.actualAmount = 0.00f;
		
		this.state = "0";
		this.msgTime = null;
		this.adder = null;
		
		this.billId = 0;
	}
    
	/**
	 * Reads the four party strings, the two float amounts, then state, msgTime and adder, and
	 * finally billId, matching writeToParcel value for value.
	 */
	protected SettlementInfo(Parcel in) {
		
		this.consignor = in.readString();
		this.consignorName = in.readString();
		
		this.consignee = in.readString();
		this.consigneeName = in.readString();
		
		this.reconciliationAmount = in.readFloat();
		this.actualAmount = in.readFloat();
		
		this.state = in.readString();
		this.msgTime = in.readString();
		this.adder = in.readString();
		
		this.billId = in.readInt();
    }

	/**
	 * Android uses this CREATOR to unparcel. It forwards to the Parcel constructor or allocates an
	 * empty array.
	 */
	public static final Creator<SettlementInfo> CREATOR = new Creator<SettlementInfo>() {
        @Override
		public SettlementInfo createFromParcel(Parcel in) {
            return new SettlementInfo(in);
        }

        @Override
		public SettlementInfo[] newArray(int size) {
            return new SettlementInfo[size];
        }
    };

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getConsignorName() {
		return consignorName;
	}
	
	public void setReconciliationAmount(float reconciliationAmount) {
		this.reconciliationAmount = reconciliationAmount;
	}
	
	public void setConsignor(String consignor) {
		this.consignor = consignor;
	}

	public String getConsigneeName() {
		return consigneeName;
	}
	
	public void setActualAmount(float actualAmount) {
		this.actualAmount = actualAmount;
	}
	
	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
	
	public float getReconciliationAmount() {
		return reconciliationAmount;
	}
	
	public void setState(String state) {
		this.state = state;
	}

	public float getActualAmount() {
		return actualAmount;
	}
	
	public void setAdder(String adder) {
		this.adder = adder;
	}
	
	public String getState() {
		return state;
	}

	public String getMsgTime() {
		return msgTime;
	}
	
	public int getBillId() {
		return billId;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(this.consignor);
		dest.writeString(this.consignorName);
		
		dest.writeString(this.consignee);
		dest.writeString(this.consigneeName);
		
		dest.writeFloat(this.reconciliationAmount);
		dest.writeFloat(this.actualAmount);
		
		dest.writeString(this.state);
		dest.writeString(this.msgTime);
		
		dest.writeString(this.adder);
		dest.writeInt(this.billId);
	}

}
