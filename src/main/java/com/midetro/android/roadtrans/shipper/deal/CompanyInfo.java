/*
 * Holds a company profile decoded from JSON by Gson: names, type, address, phone, kind, last login
 * time, remark, fleet and driver counts, trade counts and three scores. Nothing in the class
 * assigns its fields, so every value comes from Gson and is read through getters.
 */
package com.midetro.android.roadtrans.shipper.deal;

import com.google.gson.annotations.SerializedName;

/**
 * companyCode and companyType are mapped from JSON but have no getter. A numeric key missing from
 * the JSON leaves its int at 0, so a real 0 cannot be told apart from an absent value.
 */
public class CompanyInfo {
	/**
	 * 公司代码
	 */
	@SerializedName("compcode")
	private String companyCode;
	
	/**公司名称*/
	@SerializedName("compname")
	private String companyName;
	
	/**公司名简称*/
	@SerializedName("compshortname")
	private String companyShortName;
	
	/**
	 * 公司类型
	 */
	@SerializedName("comptype")
	private String companyType;
	
	/**
	 * 公司类型描述
	 */
	@SerializedName("comptypename")
	private String companyTypeName;
	
	/**
	 * 公司地址
	 */
	@SerializedName("addr")
	private String address;
	
	/**
	 * 公司电话
	 */
	@SerializedName("mobile")
	private String mobile;
	
	/**
	 * 公司性质
	 */
	@SerializedName("compt")
	private String companyKind;
	
	/**
	 * 上一次登录日期
	 */
	@SerializedName("msgtime")
	private String msgTime;
	/**
	 * 备注
	 */
	@SerializedName("remark")
	private String remark;
	
	/**
	 * 车辆规模
	 */
	@SerializedName("truck_count")
	private int truckCount;
	
	/**
	 * 司机数量
	 */
	@SerializedName("hyx_count")
	private int memberCount;
	
	/**
	 * 总交易次数
	 */
	@SerializedName("jy_all_count")
	private int tradeAllCount;
	
	/**
	 * 最近30天交易次数
	 */
	@SerializedName("jy_30_count")
	private int trade30Count;
	
	/**
	 * 信用评分
	 */
	@SerializedName("xinyon")
	private int creditRating;
	
	/**
	 * 业务评分
	 */
	@SerializedName("yewu")
	private int businessCount;
	
	/**
	 * 履约评分
	 */
	@SerializedName("pinf")
	private int performanceScore;
	
	public String getCompanyName() {
		return companyName;
	}
	public String getCompanyShortName() {
		return companyShortName;
	}
	public String getCompanyTypeName() {
		return companyTypeName;
	}
	public String getAddress() {
		return address;
	}
	public String getMobile() {
		return mobile;
	}
	public String getCompanyKind() {
		return companyKind;
	}
	public String getMsgTime() {
		return msgTime;
	}
	public String getRemark() {
		return remark;
	}
	/**
	 * Gson reads these counts and scores as ints, so a fractional number in the JSON for one of
	 * them makes parsing fail instead of being rounded.
	 */
	public int getTruckCount() {
		return truckCount;
	}
	public int getMemberCount() {
		return memberCount;
	}
	public int getTradeAllCount() {
		return tradeAllCount;
	}
	public int getTrade30Count() {
		return trade30Count;
	}
	public int getCreditRating() {
		return creditRating;
	}
	public int getBusinessCount() {
		return businessCount;
	}
	public int getPerformanceScore() {
		return performanceScore;
	}
}
