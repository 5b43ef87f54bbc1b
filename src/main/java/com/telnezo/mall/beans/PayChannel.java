package com.telnezo.mall.beans;

/**
 * A pay channel as the order sheet lists it: a pay type with the remark shown under its name.
 */
public class PayChannel extends PayTypeBean {

	private static final long serialVersionUID = 1L;

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
