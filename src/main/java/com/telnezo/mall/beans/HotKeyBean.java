/*
 * Wraps one keyword string with a getter and setter; it is null until set.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

/**
 * 热门搜索词.
 */
public class HotKeyBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String keyword;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
