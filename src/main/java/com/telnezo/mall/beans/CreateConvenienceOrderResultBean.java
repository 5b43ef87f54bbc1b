/*
 * Extends ConvenienceOrderBean, so the created order's id and type come from the base, and adds
 * the pay data as plain strings with accessors. No method checks which of body or the WeChat
 * fields is filled, so a reader has to test them itself.
 */
package com.telnezo.mall.beans;

/**
 * A recharge order just created (its id and type) and what pays it: body (the payment page, or
 * Alipay's order string) or WeChat's request fields.
 */
public class CreateConvenienceOrderResultBean extends ConvenienceOrderBean {

	private static final long serialVersionUID = 1L;

	private String body;
	private String appid;
	private String partnerid;
	private String prepayid;
	/**
	 * package is a reserved word in Java, so this field cannot take that name and is called
	 * packageValue.
	 */
	private String packageValue;
	private String noncestr;
	/**
	 * Held as text, not a number, so no conversion happens here.
	 */
	private String timestamp;
	private String sign;

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
