/*
 * Groups home screen data in one serializable holder: a single AdBean plus lists of banners,
 * categories, hot entries and menu entries, each a nested holder class. Nothing here fetches,
 * orders or checks entries, and every field is null until its setter runs. HomeDataBean imports
 * BannerBean and MenuBean, so changing their fields changes both holders.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

public class HomeBean extends BaseBean implements Serializable {

	/**
	 * Only the outer class pins its serialVersionUID; the nested classes get one computed by the
	 * JVM from their members, so adding or removing a member changes it.
	 */
	private static final long serialVersionUID = -8229015019292398354L;

	private AdBean ad;
	private List<BannerBean> banner;
	private List<CategoryBean> category;
	private List<HotBean> hot;
	private List<MenuBean> menu;

	public AdBean getAd() {
		return ad;
	}

	public List<BannerBean> getBanner() {
		return banner;
	}

	public List<CategoryBean> getCategory() {
		return category;
	}

	public List<HotBean> getHot() {
		return hot;
	}

	public List<MenuBean> getMenu() {
		return menu;
	}

	public void setAd(AdBean ad) {
		this.ad = ad;
	}

	public void setBanner(List<BannerBean> banner) {
		this.banner = banner;
	}

	public void setCategory(List<CategoryBean> category) {
		this.category = category;
	}

	public void setHot(List<HotBean> hot) {
		this.hot = hot;
	}

	public void setMenu(List<MenuBean> menu) {
		this.menu = menu;
	}

	/**
	 * A single pic and url pair rather than a list, and it does not extend BaseBean.
	 */
	public static class AdBean implements Serializable {
		private String home_ad_pic;
		private String home_ad_url;
		public String getHome_ad_pic() {
			return home_ad_pic;
		}
		public String getHome_ad_url() {
			return home_ad_url;
		}
		public void setHome_ad_pic(String home_ad_pic) {
			this.home_ad_pic = home_ad_pic;
		}
		public void setHome_ad_url(String home_ad_url) {
			this.home_ad_url = home_ad_url;
		}
		
	}
	/**
	 * Same three fields as MenuBean but a distinct type, so a list of one cannot be assigned to a
	 * list of the other.
	 */
	public static class BannerBean extends BaseBean implements Serializable {
		private String name;
		private String pic;
		private String url;
		public String getName() {
			return name;
		}
		public String getPic() {
			return pic;
		}
		public String getUrl() {
			return url;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setPic(String pic) {
			this.pic = pic;
		}
		public void setUrl(String url) {
			this.url = url;
		}
	}
	/**
	 * pid and store_category_id are ints that read 0 until set, so a real 0 cannot be told apart
	 * from an unset value.
	 */
	public static class CategoryBean implements Serializable {
		private String cate_name;
		private int pid;
		private int store_category_id;
		public String getCate_name() {
			return cate_name;
		}
		public int getPid() {
			return pid;
		}
		public int getStore_category_id() {
			return store_category_id;
		}
		public void setCate_name(String cate_name) {
			this.cate_name = cate_name;
		}
		public void setPid(int pid) {
			this.pid = pid;
		}
		public void setStore_category_id(int store_category_id) {
			this.store_category_id = store_category_id;
		}

	}
	public static class HotBean implements Serializable {
		/**
		 * Kept as a raw String; nothing here parses or validates the colour value.
		 */
		private String color;
		private String pic;
		private String s_title;
		private String title;
		private String url;
		public String getColor() {
			return color;
		}
		public String getPic() {
			return pic;
		}
		public String getS_title() {
			return s_title;
		}
		public String getTitle() {
			return title;
		}
		public String getUrl() {
			return url;
		}
		public void setColor(String color) {
			this.color = color;
		}
		public void setPic(String pic) {
			this.pic = pic;
		}
		public void setS_title(String s_title) {
			this.s_title = s_title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public void setUrl(String url) {
			this.url = url;
		}

	}
	/**
	 * Extends BaseBean, like BannerBean, while AdBean, CategoryBean and HotBean do not.
	 */
	public static class MenuBean extends BaseBean implements Serializable {
		private String name;
		private String pic;
		private String url;
		public String getName() {
			return name;
		}
		public String getPic() {
			return pic;
		}
		public String getUrl() {
			return url;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setPic(String pic) {
			this.pic = pic;
		}
		public void setUrl(String url) {
			this.url = url;
		}

	}
}
