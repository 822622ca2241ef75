/*
 * Holds one wallet ledger entry: company, income or expense flag, amount, fund type, detail text,
 * time, adder and remark. It is decoded from JSON by Gson and passed between Android components as
 * a Parcelable. Every field carries @Expose, so it maps the same with or without Gson's expose
 * filtering. Most fields have setters, but walletDetailId and remark have neither getter nor
 * setter and are set only by the constructors or Gson.
 */
package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletDetail implements Parcelable {
	/** 明细ID */
	@Expose
	@SerializedName("wallet_detail_id")
	private int walletDetailId;
	
	/** 公司编码*/
	@Expose
	@SerializedName("compcode")
	private String companyCode;
	
	/**
	 * 收入支出
	 */
	@Expose
	@SerializedName("inout")
	private String inOut;
	
	/**
	 * 金额
	 */
	@Expose
	@SerializedName("money")
	private double money;
	
	/** 资金类型*/
	@Expose
	@SerializedName("type")
	private String type;
	
	/** 资金说明*/
	@Expose
	@SerializedName("detail")
	private String detail;
	
	/**
	 * 交易时间
	 */
	@Expose
	@SerializedName("msgtime")
	private String msgTime;
	
	/**
	 * 添加人
	 */
	@Expose
	@SerializedName("adder")
	private String adder;
	
	/**
	 * 备注
	 */
	@Expose
	@SerializedName("remark")
	private String remark;
	
	/**
	 * money is a double, and the Parcel carries it with writeDouble and readDouble, so its exact
	 * value survives the round trip.
	 */
	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getType() {
		return type;
	}

	public void setInOut(String inOut) {
		this.inOut = inOut;
	}
	
	public String getDetail() {
		return detail;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}

	public void setAdder(String adder) {
		this.adder = adder;
	}

	/**
	 * Starts empty, with walletDetailId and money at zero and all strings null.
	 */
	public WalletDetail() {
		
		this.walletDetailId = 0;
		this.companyCode = null;
		
		this.inOut = null;
		this.money = 0.00;
		
		this.type = null;
		this.detail = null;
		
		this.msgTime = null;
		this.adder = null;
		
		this.remark = null;
	}

	/**
	 * Reads the values in the order writeToParcel writes them, which is also the field declaration
	 * order.
	 */
	protected WalletDetail(Parcel in) {
		
		this.walletDetailId = in.readInt();
        this.companyCode = in.readString();
        
        this.inOut = in.readString();
        this.money = in.readDouble();
        
        this.type = in.readString();
        this.detail = in.readString();
        
        this.msgTime = in.readString();
        this.adder = in.readString();
        
        this.remark = in.readString();
    }

    /**
     * Android uses this CREATOR to unparcel. It forwards to the Parcel constructor or allocates an
     * empty array.
     */
    public static final Creator<WalletDetail> CREATOR = new Creator<WalletDetail>() {
        @Override
		public WalletDetail createFromParcel(Parcel in) {
            return new WalletDetail(in);
        }

        @Override
		public WalletDetail[] newArray(int size) {
            return new WalletDetail[size];
        }
    };

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is ignored. Null strings come back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeInt(this.walletDetailId);
		dest.writeString(this.companyCode);
		
		dest.writeString(this.inOut);
		dest.writeDouble(this.money);
		
		dest.writeString(this.type);
		dest.writeString(this.detail);
		
		dest.writeString(this.msgTime);
		dest.writeString(this.adder);
		
		dest.writeString(this.remark);
	}
}
