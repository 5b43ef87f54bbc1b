package com.telnezo.mall.beans;

/**
 * A slide of the best-sellers list's banner: a banner entry (name, picture, link).
 */
public class BaoKuanBannerBean extends HomeBean.BannerBean {

	private static final long serialVersionUID = 1L;
}
