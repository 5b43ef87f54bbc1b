/*
 * Holds one recharge order's fields with plain accessors, and is the base that
 * ConvenienceOrderDetailBean and CreateConvenienceOrderResultBean extend, so id, type and status
 * are shared by all three.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

/**
 * 便民订单: one phone, electricity, oil-card or gas recharge order (type 1 to 4); status "0"
 * recharging, "1" done, "2" refunded, empty unpaid.
 */
public class ConvenienceOrderBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * Defaults to 0, which lies outside the 1 to 4 range, so an unset order matches none of the
	 * types.
	 */
	private int type;
	private String number;
	private String region;
	/**
	 * Kept as text, so an empty value stays apart from "0"; it is null until set.
	 */
	private String status;
	private String faceValue;
	private String date;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFaceValue() {
		return faceValue;
	}

	public void setFaceValue(String faceValue) {
		this.faceValue = faceValue;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
