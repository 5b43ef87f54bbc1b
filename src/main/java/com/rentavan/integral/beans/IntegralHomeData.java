/*
 * Serializable payload for the integral home page: banner strings, a list of IntegralTaskBean
 * activities and a list of HomeTopNoticeBean notices, each set and read as a whole list.
 */
package com.rentavan.integral.beans;

import java.io.Serializable;
import java.util.List;

public class IntegralHomeData implements Serializable {
	private static final long serialVersionUID = -7280434766772120323L;

	private List<String> bannerList;
	private List<IntegralTaskBean> activity;
	private List<HomeTopNoticeBean> notice;

	public List<IntegralTaskBean> getActivity() {
		return activity;
	}
	
	public List<String> getBannerList() {
		return bannerList;
	}

	public List<HomeTopNoticeBean> getNotice() {
		return notice;
	}

	/**
	 * The setters keep the caller's list reference and do not copy it, so later changes to that
	 * list show through the getters. A list that is never set reads as null, not as an empty list.
	 */
	public void setActivity(List<IntegralTaskBean> activity) {
		this.activity = activity;
	}
	
	public void setBannerList(List<String> bannerList) {
		this.bannerList = bannerList;
	}

	public void setNotice(List<HomeTopNoticeBean> notice) {
		this.notice = notice;
	}

}
