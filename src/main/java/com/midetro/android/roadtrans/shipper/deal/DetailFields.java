package com.midetro.android.roadtrans.shipper.deal;

/**
 * The city filter's choice: the picked start and end places, each as the dash-separated path and
 * its province, city and district parts, and the vehicle type code. It has no Gson annotations
 * and is not serialized. The class is neither Parcelable nor Serializable, so it cannot be put
 * into an Intent extra as it stands.
 */
public class DetailFields {
	// 9个子字段
	private String startPath;
	private String startProvince;
	private String startDistrict;
	private String startCity;
	private String endPath;
	private String endProvince;
	private String endDistrict;
	private String endCity;
	private String vehicleType;
	
	//获取
	public String getStartPath() {
		return startPath;
	}
	//赋值
	public void setStartPath(String startPath) {
		this.startPath = startPath;
	}
	
	
	//获取
	public String getStartProvince() {
		return startProvince;
	}
	//赋值
	public void setStartProvince(String startProvince) {
		this.startProvince = startProvince;
	}
	
	//获取
	public String getStartDistrict() {
		return startDistrict;
	}
	//赋值
	public void setStartDistrict(String startDistrict) {
		this.startDistrict= startDistrict;
	}
	
	//获取
	public String getStartCity() {
		return startCity;
	}
	//赋值
	public void setStartCity(String startCity) {
		this.startCity= startCity;
	}
	
	//获取
	public String getEndPath() {
		return endPath;
	}
	//赋值
	public void setEndPath(String endPath) {
		this.endPath= endPath;
	}
	
	//获取
	public String getEndProvince() {
		return endProvince;
	}
	//赋值
	public void setEndProvince(String endProvince) {
		this.endProvince= endProvince;
	}
	
	//获取
	public String getEndDistrict() {
		return endDistrict;
	}
	//赋值
	public void setEndDistrict(String endDistrict) {
		this.endDistrict= endDistrict;
	}
	
	//获取
	public String getEndCity() {
		return endCity;
	}
	//赋值
	public void setEndCity(String endCity) {
		this.endCity= endCity;
	}
	
	//获取
	public String getVehicleType() {
		return vehicleType;
	}
	//赋值
	public void setVehicleType(String vehicleType) {
		this.vehicleType= vehicleType;
	}
	
	/**
	 * Sets every slot to null, which is already Java's default for fields.
	 */
	public DetailFields(){
		 startPath = null;
		 startProvince = null;
		 startDistrict = null;
		 startCity = null;
		 endPath = null;
		 endProvince = null;
		 endDistrict = null;
		 endCity = null;
		 vehicleType = null;
	}
}
