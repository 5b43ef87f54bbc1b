/*
 * Holds three choice flags, all false until set, with fixed answers for name and count.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;

public class LabelBaseChoiceBean implements Serializable {

	private static final long serialVersionUID = 6943789819163447764L;

	private boolean isAdd;
	
	private boolean isAll;

	private boolean isSelect;

	public boolean isAdd() {
		return isAdd;
	}

	public boolean isAll() {
		return isAll;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	public void setAll(boolean isAll) {
		this.isAll = isAll;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
	/**
	 * Returns null whatever the flags; the class is not final, so a subclass may override this and
	 * getCount.
	 */
	public String getName() {
		return null;
	}
	
	/**
	 * Always 1, independent of the flags.
	 */
	public int getCount() {
		return 1;
	}
}
