/*
 * Top-level goods category holding a selection flag and its list of GoodsSecondType children, with
 * no counts or checks.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 顶层商品分类
 */
public class GoodsType extends BaseBean implements Serializable {

	private static final long serialVersionUID = -1877964159813204902L;
	private boolean isSelect;
	private List<GoodsSecondType> secondTypes;
	public List<GoodsSecondType> getSecondTypes() {
		return secondTypes;
	}
	/**
	 * Bean introspection sees this as property "select", matching setSelect, not "isSelect".
	 */
	public boolean isSelect() {
		return isSelect;
	}
	public void setSecondTypes(List<GoodsSecondType> secondTypes) {
		this.secondTypes = secondTypes;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

}
