/*
 * Holds three text values, in, out and title, behind plain getters and setters, and extends
 * BaseBean.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

public class XiaofeiRDBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -1146385567316687682L;
	/**
	 * These are kept as unparsed text, and null or empty values are returned exactly as stored.
	 */
	private String in;
	private String out;
	private String title;

	public String getIn() {
		return in;
	}

	public String getOut() {
		return out;
	}

	public String getTitle() {
		return title;
	}

	public void setIn(String in) {
		this.in = in;
	}

	public void setOut(String out) {
		this.out = out;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
