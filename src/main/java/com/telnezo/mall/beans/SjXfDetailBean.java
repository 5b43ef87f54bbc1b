package com.telnezo.mall.beans;

import java.io.Serializable;

/**
 * 商家线下消费明细: one consumption, or a month title row with its income.
 */
public class SjXfDetailBean extends XianxiaXfBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String in;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIn() {
		return in;
	}

	public void setIn(String in) {
		this.in = in;
	}
}
