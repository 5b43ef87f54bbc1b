/*
 * Wraps a pay outcome in two parts, a status string and a nested ResultBean of strings. A reader
 * checks status first, then reads the ResultBean fields that status's channel uses; nothing here
 * clears or checks the others.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

/**
 * 下单/支付结果: status is the pay channel used or "error"; result carries what the channel needs.
 */
public class CreateOrderResult extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Compared as text; it is null until set, so an unfilled result matches neither a channel nor
	 * "error".
	 */
	private String status;
	private ResultBean result;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ResultBean getResult() {
		return result;
	}

	public void setResult(ResultBean result) {
		this.result = result;
	}

	/**
	 * Order ids and the channel's data (a pay URL, QR data, or the bank card phone).
	 */
	public static class ResultBean extends BaseBean implements Serializable {
		/**
		 * Both ids are strings, unlike the int order_id of SjOrderBean, so they pass on without
		 * conversion.
		 */
		private String order_id;
		private String group_order_id;
		private String url;
		private String qrdata;
		private String tel;
		private String carnum;

		public String getOrder_id() {
			return order_id;
		}

		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}

		public String getGroup_order_id() {
			return group_order_id;
		}

		public void setGroup_order_id(String group_order_id) {
			this.group_order_id = group_order_id;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getQrdata() {
			return qrdata;
		}

		public void setQrdata(String qrdata) {
			this.qrdata = qrdata;
		}

		public String getTel() {
			return tel;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public String getCarnum() {
			return carnum;
		}

		public void setCarnum(String carnum) {
			this.carnum = carnum;
		}
	}
}
