/*
 * Holds one day's totals with plain accessors: day as text, total as an int count, and pay_price
 * as text, so summing several days needs the amount parsed first.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

/**
 * 商家每日流水: orders and money of one day.
 */
public class SjOrderPriceDetailBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String day;
	private int total;
	private String pay_price;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getPay_price() {
		return pay_price;
	}

	public void setPay_price(String pay_price) {
		this.pay_price = pay_price;
	}
}
