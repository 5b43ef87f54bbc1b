package com.telnezo.mall.beans;

/**
 * A slide of the hot-goods list's banner: the home page's hot entry (picture, titles, colour,
 * link).
 */
public class HotBannerBean extends HomeBean.HotBean {

	private static final long serialVersionUID = 1L;
}
