/*
 * Holds one pay channel's fields with plain accessors, and is the base PayChannel extends to add a
 * title. The channel is identified by the value string, while selected is a flag kept on the
 * object itself.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

/**
 * 支付方式: a pay channel as the server lists it. value is the channel name sent back ("balance",
 * "alipay", "weixin", "yunfastpay_bank"); payStatus 1 means usable.
 */
public class PayTypeBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String value;
	private String icon;
	/**
	 * Defaults to 0, so a channel never filled in reads as not usable.
	 */
	private int payStatus;
	private String number;
	private String bankName;
	private String bankNum;
	/**
	 * Starts false; nothing in this class keeps a single channel selected across a list, so
	 * whoever sets one must clear the others.
	 */
	private boolean selected;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankNum() {
		return bankNum;
	}

	public void setBankNum(String bankNum) {
		this.bankNum = bankNum;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
