/*
 * Holds one past search word, null until set.
 */
package com.telnezo.mall.beans;

/**
 * A word searched earlier.
 */
public class SearchHisBean {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
