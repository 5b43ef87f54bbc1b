package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 支付结果: paid is 0 until the order is paid; orderList holds the orders the payment covered.
 */
public class PayStatusBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int paid;
	private List<CommOrderBean> orderList;

	public int getPaid() {
		return paid;
	}

	public void setPaid(int paid) {
		this.paid = paid;
	}

	public List<CommOrderBean> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<CommOrderBean> orderList) {
		this.orderList = orderList;
	}
}
