/*
 * Holds one search-result entry: a single Goods, an optional list of Goods and a selection flag.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果的商品
 */
public class SearchGoods extends BaseBean implements Serializable {

	private static final long serialVersionUID = -2838486316539428853L;

	private Goods goods;
	private List<Goods> goodsList;
	private boolean isCheck;

	public Goods getGoods() {
		return goods;
	}

	public List<Goods> getGoodsList() {
		return goodsList;
	}

	/**
	 * Overrides the check accessor declared higher in the BaseBean hierarchy and keeps the flag in
	 * this class's own isCheck field, which starts false.
	 */
	@Override
	public boolean isCheck() {
		return isCheck;
	}

	@Override
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}

	public void setGoodsList(List<Goods> goodsList) {
		this.goodsList = goodsList;
	}

}
