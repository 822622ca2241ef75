package com.midetro.android.roadtrans.shipper.deal;

/**
 * Nine unnamed string slots with no Gson annotations, so Gson would use value1 through value9 as
 * JSON keys. The class is neither Parcelable nor Serializable, so it cannot be put into an Intent
 * extra as it stands.
 */
public class DetailFields {
	// 9个子字段
	private String value1;
	private String value2;
	private String value3;
	private String value4;
	private String value5;
	private String value6;
	private String value7;
	private String value8;
	private String value9;
	
	//获取
	public String getValue1() {
		return value1;
	}
	//赋值
	public void setValue1(String value1) {
		this.value1 = value1;
	}
	
	
	//获取
	public String getValue2() {
		return value2;
	}
	//赋值
	public void setValue2(String value2) {
		this.value2 = value2;
	}
	
	//获取
	public String getValue3() {
		return value3;
	}
	//赋值
	public void setValue3(String value3) {
		this.value3= value3;
	}
	
	//获取
	public String getValue4() {
		return value4;
	}
	//赋值
	public void setValue4(String value4) {
		this.value4= value4;
	}
	
	//获取
	public String getValue5() {
		return value5;
	}
	//赋值
	public void setValue5(String value5) {
		this.value5= value5;
	}
	
	//获取
	public String getValue6() {
		return value6;
	}
	//赋值
	public void setValue6(String value6) {
		this.value6= value6;
	}
	
	//获取
	public String getValue7() {
		return value7;
	}
	//赋值
	public void setValue7(String value7) {
		this.value7= value7;
	}
	
	//获取
	public String getValue8() {
		return value8;
	}
	//赋值
	public void setValue8(String value8) {
		this.value8= value8;
	}
	
	//获取
	public String getValue9() {
		return value9;
	}
	//赋值
	public void setValue9(String value9) {
		this.value9= value9;
	}
	
	/**
	 * Sets every slot to null, which is already Java's default for fields.
	 */
	public DetailFields(){
		 value1 = null;
		 value2 = null;
		 value3 = null;
		 value4 = null;
		 value5 = null;
		 value6 = null;
		 value7 = null;
		 value8 = null;
		 value9 = null;
	}
}
