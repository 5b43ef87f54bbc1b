package com.telnezo.mall.beans;

import java.io.Serializable;

/**
 * 权值明细: one bill line of an asset (contribution, integral ...) or a month title row; type tells
 * the row kind.
 */
public class QuanzhiBean extends ZijiDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
