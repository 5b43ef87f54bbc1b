/*
 * Records one order entry, with amounts and times as text, ids and flags as ints, and two fields
 * typed Object, all behind plain getters and setters. status and status_str are stored side by
 * side but set independently, so nothing here keeps the text in line with the code.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

public class XianxiaXfBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 8313419687516074145L;
	private String create_time;
	/**
	 * Typed Object, as is out_order_sn, so any value is accepted. Callers must check the runtime
	 * type before casting, because a wrong cast throws ClassCastException. Serializing this bean
	 * fails with NotSerializableException if the held value is not Serializable.
	 */
	private Object fz_order;
	/**
	 * An int rather than a boolean, so any value is accepted, not only 0 or 1; it reads 0 until
	 * set.
	 */
	private int is_split;
	private int mer_id;
	private String mer_name;
	private int mer_uid;
	/**
	 * money is text, so sums and comparisons need parsing first; comparing as strings would put
	 * "10.00" before "9.00" because '1' sorts before '9'.
	 */
	private String money;
	private String order_sn;
	private Object out_order_sn;
	private String pay_time;
	/**
	 * An int, so it cannot hold a fractional value, and no scale is applied here.
	 */
	private int rate;
	private int scan_order_id;
	private int status;
	private String status_str;
	private int uid;
	public String getCreate_time() {
		return create_time;
	}
	public Object getFz_order() {
		return fz_order;
	}
	public int getIs_split() {
		return is_split;
	}
	public int getMer_id() {
		return mer_id;
	}
	public String getMer_name() {
		return mer_name;
	}
	public int getMer_uid() {
		return mer_uid;
	}
	public String getMoney() {
		return money;
	}
	public String getOrder_sn() {
		return order_sn;
	}
	public Object getOut_order_sn() {
		return out_order_sn;
	}
	public String getPay_time() {
		return pay_time;
	}
	public int getRate() {
		return rate;
	}
	public int getScan_order_id() {
		return scan_order_id;
	}
	public int getStatus() {
		return status;
	}
	public String getStatus_str() {
		return status_str;
	}
	public int getUid() {
		return uid;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setFz_order(Object fz_order) {
		this.fz_order = fz_order;
	}
	public void setIs_split(int is_split) {
		this.is_split = is_split;
	}
	public void setMer_id(int mer_id) {
		this.mer_id = mer_id;
	}
	public void setMer_name(String mer_name) {
		this.mer_name = mer_name;
	}
	public void setMer_uid(int mer_uid) {
		this.mer_uid = mer_uid;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}
	public void setOut_order_sn(Object out_order_sn) {
		this.out_order_sn = out_order_sn;
	}
	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}
	public void setRate(int rate) {
		this.rate = rate;
	}
	public void setScan_order_id(int scan_order_id) {
		this.scan_order_id = scan_order_id;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setStatus_str(String status_str) {
		this.status_str = status_str;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
}
