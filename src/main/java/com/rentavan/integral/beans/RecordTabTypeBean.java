/*
 * Serializable pair of a tab label and its index for record lists, with constants for four tabs:
 * all, under review, accepted and refused.
 */
package com.rentavan.integral.beans;

import java.io.Serializable;

public class RecordTabTypeBean implements Serializable {
	private static final long serialVersionUID = 2992031583175028636L;
	
	/**
	 * Indices 1 to 3 equal the state codes in IntegralExchangeRecordBean, and 0 stands for all.
	 * The constructor does not check that tabIndex is one of these values.
	 */
	public static final int TAB_ALL = 0;//全部
	public static final int TAB_UNDER_REVIEW = 1;//待审核
	public static final int TAB_ACCEPTED = 2;//已通过
	public static final int TAB_REFUSED = 3;//已拒绝

	private String tabName;
	private int tabIndex;
	
	
	public RecordTabTypeBean(String tabName, int tabIndex) {
		super();
		this.tabName = tabName;
		this.tabIndex = tabIndex;
	}
	public int getTabIndex() {
		return tabIndex;
	}
	public String getTabName() {
		return tabName;
	}
	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}
	public void setTabName(String tabName) {
		this.tabName = tabName;
	}
}
