/*
 * Holds one filter option: an id, its display text and whether it is currently selected.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

/**
 * 筛选bean
 */
public class ShaixuanBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = -4143355108986042192L;
	private String id;
	private String content;
	/**
	 * Starts false, so a new option stays unselected until setSelect(true) is called.
	 */
	private boolean isSelect;

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
