/*
 * Holds only the goods list, null until set; the class adds no name or id of its own.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 二级商品分类 with its goods.
 */
public class GoodsSecondType extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Goods> goodsList;

	public List<Goods> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<Goods> goodsList) {
		this.goodsList = goodsList;
	}
}
