/*
 * Pairs two Goods, left and right, in one serializable holder; each reads null until its setter
 * runs.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;

public class HomeHotBannerBean implements Serializable {

	private static final long serialVersionUID = 6322781066517951748L;
	private Goods left;
	private Goods right;
	public Goods getLeft() {
		return left;
	}
	public Goods getRight() {
		return right;
	}
	public void setLeft(Goods left) {
		this.left = left;
	}
	public void setRight(Goods right) {
		this.right = right;
	}
}
