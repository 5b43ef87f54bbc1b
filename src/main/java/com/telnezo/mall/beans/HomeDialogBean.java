package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页弹窗: the pictures the home page shows in its pop-up.
 */
public class HomeDialogBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<HomeBannerList> data;

	public List<HomeBannerList> getData() {
		return data;
	}

	public void setData(List<HomeBannerList> data) {
		this.data = data;
	}

	/**
	 * One page of the pop-up.
	 */
	public static class HomeBannerList extends BaseBean implements Serializable {
		private HomeBanner values;

		public HomeBanner getValues() {
			return values;
		}

		public void setValues(HomeBanner values) {
			this.values = values;
		}
	}

	/**
	 * A pop-up picture and the page it opens.
	 */
	public static class HomeBanner extends BaseBean implements Serializable {
		private String pic;
		private String url;

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
