/*
 * Holds one merchant order as plain fields with accessors: order numbers and times, payment, the
 * delivery contact, the buyer as a User, and the goods as a list of OrderProductBean, which reuses
 * CommOrderBean.OrderProductBean unchanged. Nothing is computed, so counts and money are read as
 * stored.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.beans.User;

import java.io.Serializable;
import java.util.List;

/**
 * 商家订单: an order of the merchant's store, with the buyer.
 */
public class SjOrderBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Two identifiers: order_id as an int and order_sn as text.
	 */
	private int order_id;
	private String order_sn;
	private String create_time;
	/**
	 * mark and remark are separate strings; nothing here merges them or falls back from one to the
	 * other.
	 */
	private String mark;
	private String remark;
	/**
	 * paid, status and pay_type are ints; pay_type is a number here, unlike the string value of
	 * PayTypeBean, so the two cannot be compared directly.
	 */
	private int paid;
	private int status;
	private int pay_type;
	/**
	 * Money is kept as text, so adding pay_price and pay_postage needs parsing first.
	 */
	private String pay_price;
	private String pay_postage;
	private int total_num;
	/**
	 * The contact name, phone and address are plain strings held apart from user, so they can
	 * differ from the User fields.
	 */
	private String real_name;
	private String user_phone;
	private String user_address;
	private User user;
	/**
	 * Null until set, so a reader should test it before looping.
	 */
	private List<OrderProductBean> orderProduct;

	public int getOrder_id() {
		return order_id;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getPaid() {
		return paid;
	}

	public void setPaid(int paid) {
		this.paid = paid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getPay_type() {
		return pay_type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public String getPay_price() {
		return pay_price;
	}

	public void setPay_price(String pay_price) {
		this.pay_price = pay_price;
	}

	public String getPay_postage() {
		return pay_postage;
	}

	public void setPay_postage(String pay_postage) {
		this.pay_postage = pay_postage;
	}

	public int getTotal_num() {
		return total_num;
	}

	public void setTotal_num(int total_num) {
		this.total_num = total_num;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getUser_phone() {
		return user_phone;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}

	public String getUser_address() {
		return user_address;
	}

	public void setUser_address(String user_address) {
		this.user_address = user_address;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public List<OrderProductBean> getOrderProduct() {
		return orderProduct;
	}

	public void setOrderProduct(List<OrderProductBean> orderProduct) {
		this.orderProduct = orderProduct;
	}

	/**
	 * A goods line of the order.
	 */
	public static class OrderProductBean extends CommOrderBean.OrderProductBean implements Serializable {

	}
}
