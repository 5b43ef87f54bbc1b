/*
 * Pairs a shipping template's display name with its Integer ID. The ID is null until set, unlike a
 * primitive int field.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;

/**
 * 运费模板bean
 */
public class ShippingBean implements Serializable {
	private static final long serialVersionUID = 570449459416126819L;
	private String name;
	private Integer shipping_template_id;

	public String getName() {
		return name;
	}
	
	public Integer getShipping_template_id() {
		return shipping_template_id;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setShipping_template_id(Integer shipping_template_id) {
		this.shipping_template_id = shipping_template_id;
	}
}
