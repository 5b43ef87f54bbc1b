/*
 * Holds one expandable filter group: a title, an open or closed flag, the list of ShaixuanBean
 * options under it and a pair of price strings.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 展开的bean
 */
public class ShaixuanTypeBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = -4143355108986042192L;
	/**
	 * Defaults to false, so a group starts collapsed until setOpen(true) is called.
	 */
	private boolean isOpen;
	private String title;
	/**
	 * price_off and price_on are plain Strings with no parsing or range check here, so empty or
	 * non-numeric text passes through unchanged.
	 */
	private String price_off;
	private String price_on;
	private List<ShaixuanBean> beanList;

	public List<ShaixuanBean> getBeanList() {
		return beanList;
	}

	public String getPrice_off() {
		return price_off;
	}

	public String getPrice_on() {
		return price_on;
	}

	public String getTitle() {
		return title;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setBeanList(List<ShaixuanBean> beanList) {
		this.beanList = beanList;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public void setPrice_off(String price_off) {
		this.price_off = price_off;
	}

	public void setPrice_on(String price_on) {
		this.price_on = price_on;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
