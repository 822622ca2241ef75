/*
 * Describes one published cargo load, a pallet with its route, weight, units, dates, contact and
 * intended price, decoded from JSON by Gson and carried between Android components in a Parcel.
 * Every field is a String except palletId, which is an int. Setters exist for all fields except
 * palletId and msgTime, so an object can be filled field by field; those two are set only by the
 * constructors or Gson. writeToParcel and the Parcel constructor must list the fields in the same
 * order.
 */
package com.midetro.android.roadtrans.shipper.deal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CargoInfo implements Parcelable {

	/**
	 * 货盘ID
	 */
	@SerializedName("pallet_id")
	private int palletId;
	
	/**
	 * 货物描述
	 */
	@SerializedName("cargomark")
	private String cargomark;
	
	/**
	 * 起始城市代码
	 */
	@SerializedName("code_start_city")
	private String codeStartCity;
	
	/**
	 * 目的城市
	 */
	@SerializedName("code_end_city")
	private String codeEndCity;
	
	/**
	 * 货物重量
	 */
	@SerializedName("weight")
	private String weight;
	
	/**
	 * 物量单位
	 */
	@SerializedName("cargo_unit")
	private String cargoUnit;
	
	/**
	 * 发布日期
	 */
	@SerializedName("msgtime")
	private String msgTime;
	
	/**
	 * 发布用户
	 */
	@SerializedName("code_publisher")
	private String codePublisher;
	
	/**
	 * 补充说明
	 */
	@SerializedName("remark")
	private String remark;
	
	/**
	 * 有效日期
	 */
	@SerializedName("yxq")
	private String validUntil;
	
	/**
	 * 联系人
	 */
	@SerializedName("linker")
	private String linker;
	
	/**
	 * 联系电话
	 */
	@SerializedName("linkno")
	private String contactNo;
	
	/**
	 * 发货日期
	 */
	@SerializedName("fhtime")
	private String shipTime;
	
	/**
	 * 发布人
	 */
	@SerializedName("adder")
	private String adder;
	
	/**
	 * 接单截止时间
	 */
	@SerializedName("duetime")
	private String dueTime;
	
	/**
	 * 车型
	 */
	@SerializedName("vesseltype")
	private String vesselType;
	
	/**
	 * 意向价格
	 */
	@SerializedName("intendprice")
	private String intendPrice;
	
	public int getPalletId() {
		return palletId;
	}
	
	public void setCargomark(String cargomark) {
		this.cargomark = cargomark;
	}

	public String getCargomark() {
		return cargomark;
	}

	public void setCodeStartCity(String codeStartCity) {
		this.codeStartCity = codeStartCity;
	}

	public String getCodeStartCity() {
		return codeStartCity;
	}

	public void setCodeEndCity(String codeEndCity) {
		this.codeEndCity = codeEndCity;
	}

	public String getCodeEndCity() {
		return codeEndCity;
	}

	/**
	 * weight, like intendPrice, is held as the raw String from the JSON, so any caller doing
	 * arithmetic has to parse it first and handle null or non-numeric text.
	 */
	public String getWeight() {
		return weight;
	}
	
	public void setWeight(String weight) {
		this.weight = weight;
	}
	
	public void setCargoUnit(String cargoUnit) {
		this.cargoUnit = cargoUnit;
	}
	
	public String getCargoUnit() {
		return cargoUnit;
	}

	public void setCodePublisher(String codePublisher) {
		this.codePublisher = codePublisher;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCodePublisher() {
		return codePublisher;
	}

	public void setValidUntil(String validUntil) {
		this.validUntil = validUntil;
	}

	public String getRemark() {
		return remark;
	}

	public void setLinker(String linker) {
		this.linker = linker;
	}

	public String getValidUntil() {
		return validUntil;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public String getLinker() {
		return linker;
	}
	
	public void setShipTime(String shipTime) {
		this.shipTime = shipTime;
	}

	public String getContactNo() {
		return contactNo;
	}

	public void setAdder(String adder) {
		this.adder = adder;
	}
	
	public String getShipTime() {
		return shipTime;
	}
	
	public void setDueTime(String dueTime) {
		this.dueTime = dueTime;
	}
	
	public String getAdder() {
		return adder;
	}
	
	public void setVesselType(String vesselType) {
		this.vesselType = vesselType;
	}
	
	public String getDueTime() {
		return dueTime;
	}
	
	public void setIntendPrice(String intendPrice) {
		this.intendPrice = intendPrice;
	}
	
	public String getVesselType() {
		return vesselType;
	}
	
	public String getIntendPrice() {
		return intendPrice;
	}
	
	/**
	 * Creates an empty cargo record with palletId 0 and every string null. Gson starts from this
	 * state, since it uses the no-argument constructor, and then overwrites only the keys present
	 * in the JSON.
	 */
	public CargoInfo() {
		
		this.palletId = 0;
		
		this.cargomark = null;
		this.codeStartCity = null;
		this.codeEndCity = null;
		
		this.weight = null;
		this.cargoUnit = null;
		
		this.msgTime = null;
		this.codePublisher = null;
		this.remark = null;
		this.validUntil = null;
		
		this.linker = null;
		this.contactNo = null;
		
		this.shipTime = null;
		this.adder = null;
		this.dueTime = null;
		
		this.vesselType = null;
		this.intendPrice = null;
	}

	/**
	 * Reads the seventeen values in declaration order, which is also the order writeToParcel uses:
	 * palletId as an int first, then sixteen strings. Adding a field to only one of the two
	 * methods shifts every value after it.
	 */
	protected CargoInfo(Parcel in) {
    	
        this.palletId = in.readInt();
    	
        this.cargomark = in.readString();
        this.codeStartCity = in.readString();
    	this.codeEndCity = in.readString();
    	
    	this.weight = in.readString();
    	this.cargoUnit = in.readString();
    	
		this.msgTime = in.readString();
		this.codePublisher = in.readString();
		this.remark = in.readString();
		this.validUntil = in.readString();
		
		this.linker = in.readString();
		this.contactNo = in.readString();
		
		this.shipTime = in.readString();
		this.adder = in.readString();
		this.dueTime = in.readString();
		
		this.vesselType = in.readString();
		this.intendPrice = in.readString();
    }

	/**
	 * Android needs this public static CREATOR to unparcel a CargoInfo. It forwards to the
	 * protected constructor or allocates an empty array of the given size.
	 */
	public static final Creator<CargoInfo> CREATOR = new Creator<CargoInfo>() {
        @Override
        public CargoInfo createFromParcel(Parcel in) {
            return new CargoInfo(in);
        }

        @Override
        public CargoInfo[] newArray(int size) {
            return new CargoInfo[size];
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
	 * Writes the fields in the same order the Parcel constructor reads them. Null strings survive
	 * the round trip as null, and flags is ignored.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeInt(this.palletId);
		
		dest.writeString(this.cargomark);
		dest.writeString(this.codeStartCity);
		dest.writeString(this.codeEndCity);
		
		dest.writeString(this.weight);
		dest.writeString(this.cargoUnit);
		
		dest.writeString(this.msgTime);
		dest.writeString(this.codePublisher);
		dest.writeString(this.remark);
		dest.writeString(this.validUntil);
		
		dest.writeString(this.linker);
		dest.writeString(this.contactNo);
		
		dest.writeString(this.shipTime);
		dest.writeString(this.adder);
		dest.writeString(this.dueTime);
		
		dest.writeString(this.vesselType);
		dest.writeString(this.intendPrice);
	}
}
