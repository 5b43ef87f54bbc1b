/*
 * Serializable holder for one entry of the notice list carried by IntegralHomeData: a title, a
 * content text and a numeric id.
 */
package com.rentavan.integral.beans;

import java.io.Serializable;

public class HomeTopNoticeBean implements Serializable {
	private static final long serialVersionUID = 4876015779609171109L;

	private String title;
	private String content;
	
	/**
	 * A primitive long, so an id that is never set reads as 0 rather than null.
	 */
	private long noticeId;
	
	
	public String getContent() {
		return content;
	}
	public long getNoticeId() {
		return noticeId;
	}
	public String getTitle() {
		return title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setNoticeId(long noticeId) {
		this.noticeId = noticeId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
