/*
 * Holds a uid, a type code with its type_id, a creation time kept as text, and a nested merchant
 * summary, all serializable on top of BaseBean. Every member is a plain getter or setter with no
 * checks, so the int fields read 0 and the object fields read null until set.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

public class GZStoreBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -8345758574605919840L;

	/**
	 * Kept as text exactly as supplied; nothing here parses or checks it.
	 */
	private String create_time;
	private int type;
	private int type_id;
	private int uid;
	/**
	 * Stays null until setMerchant is called, so callers of getMerchant must check for null before
	 * reading its fields.
	 */
	private MerchantBean merchant;

	public String getCreate_time() {
		return create_time;
	}

	public MerchantBean getMerchant() {
		return merchant;
	}

	public int getType() {
		return type;
	}

	public int getType_id() {
		return type_id;
	}

	public int getUid() {
		return uid;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setMerchant(MerchantBean merchant) {
		this.merchant = merchant;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * A separate type from Goods.merchantBean: here the counts, flags and ids are int, so absent
	 * values read 0 rather than null.
	 */
	public static class MerchantBean implements Serializable {

		private int care_count;
		private int is_trader;
		private String mer_avatar;
		private int mer_id;
		private String mer_name;
		private int status;

		public int getCare_count() {
			return care_count;
		}

		public int getIs_trader() {
			return is_trader;
		}

		public String getMer_avatar() {
			return mer_avatar;
		}

		public int getMer_id() {
			return mer_id;
		}

		public String getMer_name() {
			return mer_name;
		}

		public int getStatus() {
			return status;
		}

		public void setCare_count(int care_count) {
			this.care_count = care_count;
		}

		public void setIs_trader(int is_trader) {
			this.is_trader = is_trader;
		}

		public void setMer_avatar(String mer_avatar) {
			this.mer_avatar = mer_avatar;
		}

		public void setMer_id(int mer_id) {
			this.mer_id = mer_id;
		}

		public void setMer_name(String mer_name) {
			this.mer_name = mer_name;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}
}
