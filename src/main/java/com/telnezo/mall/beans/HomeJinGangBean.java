/*
 * Holds three lists for one home block, a left list of BannerBean and two Goods lists, each with
 * its own load flag. The flags are independent of the lists: setting a list leaves its flag false,
 * so callers must set both.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;
import java.util.List;

public class HomeJinGangBean implements Serializable {

	private static final long serialVersionUID = -8597696589924082039L;
	/**
	 * The left section holds BannerBean entries (local drawables) rather than Goods.
	 */
	private List<BannerBean> leftList;

	/**
	 * Top and bottom Goods lists are kept apart, and each is null until set.
	 */
	private List<Goods> rightTopDataList;
	private List<Goods> rightBottomDataList;
	/** 左侧导航图片栏是否数据加载 **/
	private boolean isLeftDataLoad = false;
	/** 右侧上部分商品栏是否数据加载 **/
	private boolean isRightTopDataLoad = false;
	/** 右侧下部分商品栏是否数据加载 **/
	private boolean isRightBottomDataLoad = false;

	/**
	 * Without an import, the BannerBean here is not HomeBean's nested BannerBean, the type
	 * HomeDataBean uses.
	 */
	public List<BannerBean> getLeftList() {
		return leftList;
	}

	public List<Goods> getRightBottomDataList() {
		return rightBottomDataList;
	}

	public List<Goods> getRightTopDataList() {
		return rightTopDataList;
	}

	/**
	 * Reads false until setLeftDataLoad(true) runs, even when leftList is already filled.
	 */
	public boolean isLeftDataLoad() {
		return isLeftDataLoad;
	}

	public boolean isRightBottomDataLoad() {
		return isRightBottomDataLoad;
	}

	public boolean isRightTopDataLoad() {
		return isRightTopDataLoad;
	}

	public void setLeftDataLoad(boolean isLeftDataLoad) {
		this.isLeftDataLoad = isLeftDataLoad;
	}

	public void setLeftList(List<BannerBean> leftList) {
		this.leftList = leftList;
	}

	public void setRightBottomDataList(List<Goods> rightBottomDataList) {
		this.rightBottomDataList = rightBottomDataList;
	}

	public void setRightBottomDataLoad(boolean isRightBottomDataLoad) {
		this.isRightBottomDataLoad = isRightBottomDataLoad;
	}

	public void setRightTopDataList(List<Goods> rightTopDataList) {
		this.rightTopDataList = rightTopDataList;
	}

	public void setRightTopDataLoad(boolean isRightTopDataLoad) {
		this.isRightTopDataLoad = isRightTopDataLoad;
	}
}
