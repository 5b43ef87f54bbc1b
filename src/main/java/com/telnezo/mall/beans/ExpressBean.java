/*
 * A pair of strings with plain accessors; value is text here, unlike the int value of
 * CategoryBean, so it is passed on without conversion.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

/**
 * 快递公司: an express company to choose when shipping an order.
 */
public class ExpressBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String label;
	private String value;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
