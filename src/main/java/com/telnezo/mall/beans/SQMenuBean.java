package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 社区首页菜单: the banners on top of the community tab.
 */
public class SQMenuBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<BannerBean> banner;

	public List<BannerBean> getBanner() {
		return banner;
	}

	public void setBanner(List<BannerBean> banner) {
		this.banner = banner;
	}

	/**
	 * A banner of the community tab.
	 */
	public static class BannerBean extends HomeBean.BannerBean implements Serializable {

	}
}
