package com.telnezo.mall.beans;

import android.text.TextUtils;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

/**
 * 电费充值面额: face value as text, selling price and commission as numbers, which go to the
 * electricity trade request as they are.
 */
public class DianFeiPriceItemBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**面值**/
	private String faceValue;
	/**售价**/
	private double sellingPrice;
	/**佣金**/
	private double commission;

	public String getFaceValue() {
		return faceValue;
	}

	/**
	 * Same rule as HuaFeiPriceItemBean: null or "" gives 0, "50" gives 50.
	 */
	public int getIntFaceValue() {
		if (!TextUtils.isEmpty(faceValue))
			return Integer.parseInt(faceValue);
		return 0;
	}

	public double getSellingPrice() {
		return sellingPrice;
	}

	public double getCommission() {
		return commission;
	}

	public void setFaceValue(String faceValue) {
		this.faceValue = faceValue;
	}

	public void setSellingPrice(double sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}
}
