package com.telnezo.mall.beans;

/**
 * 便民订单详情: a recharge order with what was paid, how, its trade number and the contribution it
 * earned.
 */
public class ConvenienceOrderDetailBean extends ConvenienceOrderBean {

	private static final long serialVersionUID = 1L;

	private String payPrice;
	private String outTradeNo;
	private String commission;
	private String payType;

	public String getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}
}
