/*
 * Holds one customer link: a customer company attached to an owning company, with its names,
 * phone, fee note, type, level and kind. It is decoded from JSON by Gson and passed between
 * Android components as a Parcelable. The only accessors are three setters (company, adder,
 * customerLevel) and four getters (name, short name, phone, kind). The Parcel constructor and
 * writeToParcel share one field order.
 */
package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerInfo implements Parcelable{

	/**
	 * 所属公司
	 */
	@Expose
	@SerializedName("comp")
	private String company;
	
	/**
	 * 客户公司
	 */
	@Expose
	@SerializedName("khcomp")
	private String customerCompany;
	
	/**
	 * 客户公司名称
	 */
	@SerializedName("khcompname")
	private String customerName;
	
	/**
	 * 客户简称
	 */
	@SerializedName("khcompshortname")
	private String customerShortName;
	
	/**
	 * 公司联系电话
	 */
	@SerializedName("phone")
	private String phone;
	
	/**
	 * 费率说明
	 */
	@SerializedName("fwf_hz")
	private String serviceFee;

	/**
	 * 添加人
	 */
	@Expose
	@SerializedName("adder")
	private String adder;
	
	/**
	 * 添加时间
	 */
	@Expose
	@SerializedName("addtime")
	private String addTime;
	
	/**
	 * 客户类型
	 */
	@Expose
	@SerializedName("khtype")
	private String customerType;
	
	/**
	 * 客户级别
	 */
	@Expose
	@SerializedName("khlevel")
	private String customerLevel;
	
	/**
	 * 公司性质
	 */
	@SerializedName("compt")
	private String companyKind;

    /**
     * Sets only the six exposed fields to null. The other five keep Java's default null, so every
     * field starts null.
     */
    public CustomerInfo() {

    	this.company = null;
    	this.customerCompany = null;
    	
    	this.adder = null;
    	this.addTime = null;
    	
    	this.customerType = null;
    	this.customerLevel = null;
    }
    
	/**
	 * This order must match writeToParcel: the two company codes, the two names, adder and
	 * addTime, type and level, then phone, serviceFee and companyKind.
	 */
	protected CustomerInfo(Parcel in) {
		
        this.company = in.readString();
		this.customerCompany = in.readString();
		
		this.customerName = in.readString();
		this.customerShortName = in.readString();
		
		this.adder = in.readString();
		this.addTime = in.readString();
		
		this.customerType = in.readString();
		this.customerLevel = in.readString();
		
		this.phone = in.readString();
		this.serviceFee = in.readString();
		this.companyKind=in.readString();
    }

	public String getCustomerName() {
		return customerName;
	}


	public void setCompany(String company) {
		this.company = company;
	}

	public String getCustomerShortName() {
		return customerShortName;
	}


	public void setAdder(String adder) {
		this.adder = adder;
	}


	public String getPhone() {
		return phone;
	}
	
	public void setCustomerLevel(String customerLevel) {
		this.customerLevel = customerLevel;
	}

	public String getCompanyKind() {
        return companyKind;
    }
	
	/**
	 * Android uses this CREATOR to unparcel. It forwards to the Parcel constructor or allocates an
	 * empty array.
	 */
	public static final Creator<CustomerInfo> CREATOR = new Creator<CustomerInfo>() {
        @Override
		public CustomerInfo createFromParcel(Parcel in) {
            return new CustomerInfo(in);
        }

        @Override
		public CustomerInfo[] newArray(int size) {
            return new CustomerInfo[size];
        }
    };

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(this.company);
		dest.writeString(this.customerCompany);
		
		dest.writeString(this.customerName);
		dest.writeString(this.customerShortName);
		
		dest.writeString(this.adder);
		dest.writeString(this.addTime);
		
		dest.writeString(this.customerType);
		dest.writeString(this.customerLevel);
		
		dest.writeString(this.phone);
		dest.writeString(this.serviceFee);
		
		dest.writeString(this.companyKind);
	}
	
}
