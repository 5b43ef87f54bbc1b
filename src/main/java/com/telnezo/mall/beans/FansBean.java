package com.telnezo.mall.beans;

import com.telnezo.common.beans.User;

import java.io.Serializable;

/**
 * 粉丝: a user the current user brought in, with what they spent and when they joined.
 */
public class FansBean extends User implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pay_price;
	private String create_time;

	public String getPay_price() {
		return pay_price;
	}

	public void setPay_price(String pay_price) {
		this.pay_price = pay_price;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
