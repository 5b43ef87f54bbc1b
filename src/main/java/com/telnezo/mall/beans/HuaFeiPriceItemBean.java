/*
 * Holds one price option with face value, selling price and commission as Strings, and offers
 * getters that parse them to numbers, returning 0 when the String is null or empty.
 */
package com.telnezo.mall.beans;

import android.text.TextUtils;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

public class HuaFeiPriceItemBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 3971364843531841158L;

	private int id;
	/**面值**/
    private String faceValue;
    /**售价**/
    private String sellingPrice;
    /**佣金**/
    private String commission;
    /**贡献值**/
    private String gongxian;
	public String getCommission() {
		return commission;
	}
	public String getFaceValue() {
		return faceValue;
	}
	/**
	 * Returns a double despite the name; "12.5" gives 12.5, null or "" gives 0, and non-numeric
	 * text, including all spaces, throws NumberFormatException.
	 */
	public double getFloatCommission() {
		if(!TextUtils.isEmpty(commission))
			return Double.parseDouble(commission);
		return 0;
	}
	public double getFloatSellingPrice() {
		if(!TextUtils.isEmpty(sellingPrice))
			return Double.parseDouble(sellingPrice);
		return 0;
	}
	public String getGongxian() {
		return gongxian;
	}
	public int getId() {
		return id;
	}
	/**
	 * Integer.parseInt accepts only whole numbers, so "30" gives 30 while "30.00" throws
	 * NumberFormatException.
	 */
	public int getIntFaceValue() {
		if(!TextUtils.isEmpty(faceValue))
			return Integer.parseInt(faceValue);
		return 0;
	}
	public String getSellingPrice() {
		return sellingPrice;
	}
	public void setCommission(String commission) {
		this.commission = commission;
	}
	public void setFaceValue(String faceValue) {
		this.faceValue = faceValue;
	}
	public void setGongxian(String gongxian) {
		this.gongxian = gongxian;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setSellingPrice(String sellingPrice) {
		this.sellingPrice = sellingPrice;
	}
}
