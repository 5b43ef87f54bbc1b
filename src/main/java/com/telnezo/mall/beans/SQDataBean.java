/*
 * Groups the data for one community home screen: a store, its banner list and its category menu
 * list, all behind plain getters and setters.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 社区首页bean
 */
public class SQDataBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = -6231160912884566340L;
	private StoreBean storeBean;
	/**
	 * Reuses the BannerBean type nested in SQMenuBean, so each banner here has that class's shape.
	 */
	private List<SQMenuBean.BannerBean> bannerBeans;
	private List<CateBean> menuBeans;

	public List<SQMenuBean.BannerBean> getBannerBeans() {
		return bannerBeans;
	}

	public List<CateBean> getMenuBeans() {
		return menuBeans;
	}

	public StoreBean getStoreBean() {
		return storeBean;
	}

	public void setBannerBeans(List<SQMenuBean.BannerBean> bannerBeans) {
		this.bannerBeans = bannerBeans;
	}

	public void setMenuBeans(List<CateBean> menuBeans) {
		this.menuBeans = menuBeans;
	}

	public void setStoreBean(StoreBean storeBean) {
		this.storeBean = storeBean;
	}
}
