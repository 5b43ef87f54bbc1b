/*
 * Carries two order identifiers, a group order id and an order id, as plain Strings in a
 * Serializable bean; both start null and setters store any value unchecked.
 */
package com.telnezo.common.beans;

import java.io.Serializable;

public class PayOrderBean implements Serializable {

	private static final long serialVersionUID = -5826479161016481130L;
	private String groupOrderId;

	public String getGroupOrderId() {
		return groupOrderId;
	}

	public void setGroupOrderId(String groupOrderId) {
		this.groupOrderId = groupOrderId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	private String orderId;
}
