/*
 * Holds one fan's fields with plain accessors; nothing is computed or checked, so the counts read
 * 0 and the strings null until set.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

/**
 * 粉丝: a user the current user brought in, with what they spent and when they joined.
 */
public class FansBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int uid;
	private String nickname;
	private String avatar;
	private String phone;
	/**
	 * An int flag rather than a boolean, so whether to test for nonzero or for an exact value is
	 * up to the reader.
	 */
	private int is_promoter;
	private int spread_count;
	private int pay_count;
	/**
	 * The amount spent is text, so summing or comparing it needs parsing first; pay_count beside
	 * it is already an int.
	 */
	private String pay_price;
	/**
	 * Kept as the text received; no date parsing happens here.
	 */
	private String create_time;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getIs_promoter() {
		return is_promoter;
	}

	public void setIs_promoter(int is_promoter) {
		this.is_promoter = is_promoter;
	}

	public int getSpread_count() {
		return spread_count;
	}

	public void setSpread_count(int spread_count) {
		this.spread_count = spread_count;
	}

	public int getPay_count() {
		return pay_count;
	}

	public void setPay_count(int pay_count) {
		this.pay_count = pay_count;
	}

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
