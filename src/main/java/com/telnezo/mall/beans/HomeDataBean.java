/*
 * Collects the pieces of a home page in one serializable holder: banner and menu lists typed with
 * HomeBean's nested classes, a HomeJinGangBean block, several Goods lists, one single Goods, a
 * news string, a sign URL and a long value. It only stores references; nothing here fills, merges
 * or checks them, and each field stays null or 0 until set.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;
import com.telnezo.mall.beans.HomeBean.BannerBean;
import com.telnezo.mall.beans.HomeBean.MenuBean;

import java.io.Serializable;
import java.util.List;

public class HomeDataBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 7853041706549920134L;
	private List<BannerBean> bannerBeans;
	/**
	 * One nested block rather than a list; its own load flags live inside HomeJinGangBean.
	 */
	private HomeJinGangBean homeJinGangBean;
	/**
	 * Each Goods list is stored by reference, so later edits to the passed list show through the
	 * getter.
	 */
	private List<Goods> hotgoods;
	private List<MenuBean> menuBeans;
	private List<Goods> msgoods;
	/**
	 * A long that reads 0 until set; this class does not fix its unit.
	 */
	private long mstimelimit;
	private String news;
	private List<Goods> ptgoods;
	private List<Goods> rkgoods;
	private String signUrl;
	/**
	 * A single Goods, unlike the other goods fields, which are lists.
	 */
	private Goods tjGoods;
	private List<Goods> topgoods;

	public List<BannerBean> getBannerBeans() {
		return bannerBeans;
	}

	public HomeJinGangBean getHomeJinGangBean() {
		return homeJinGangBean;
	}

	public List<Goods> getHotgoods() {
		return hotgoods;
	}

	public List<MenuBean> getMenuBeans() {
		return menuBeans;
	}

	public List<Goods> getMsgoods() {
		return msgoods;
	}

	public long getMstimelimit() {
		return mstimelimit;
	}

	public String getNews() {
		return news;
	}

	public List<Goods> getPtgoods() {
		return ptgoods;
	}

	public List<Goods> getRkgoods() {
		return rkgoods;
	}

	public String getSignUrl() {
		return signUrl;
	}

	public Goods getTjGoods() {
		return tjGoods;
	}

	public List<Goods> getTopgoods() {
		return topgoods;
	}

	public void setBannerBeans(List<BannerBean> bannerBeans) {
		this.bannerBeans = bannerBeans;
	}

	public void setHomeJinGangBean(HomeJinGangBean homeJinGangBean) {
		this.homeJinGangBean = homeJinGangBean;
	}

	public void setHotgoods(List<Goods> hotgoods) {
		this.hotgoods = hotgoods;
	}

	public void setMenuBeans(List<MenuBean> menuBeans) {
		this.menuBeans = menuBeans;
	}

	public void setMsgoods(List<Goods> msgoods) {
		this.msgoods = msgoods;
	}

	public void setMstimelimit(long mstimelimit) {
		this.mstimelimit = mstimelimit;
	}

	public void setNews(String news) {
		this.news = news;
	}

	public void setPtgoods(List<Goods> ptgoods) {
		this.ptgoods = ptgoods;
	}

	public void setRkgoods(List<Goods> rkgoods) {
		this.rkgoods = rkgoods;
	}

	public void setSignUrl(String signUrl) {
		this.signUrl = signUrl;
	}

	public void setTjGoods(Goods tjGoods) {
		this.tjGoods = tjGoods;
	}

	public void setTopgoods(List<Goods> topgoods) {
		this.topgoods = topgoods;
	}
}
