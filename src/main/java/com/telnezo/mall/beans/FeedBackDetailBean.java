package com.telnezo.mall.beans;

/**
 * 反馈详情: one feedback as the detail screen shows it: its category and type, the name and
 * contact given, the text and the pictures' paths.
 */
public class FeedBackDetailBean {

	private String category;
	private String type;
	private String realname;
	private String contact;
	private String content;
	private String[] images;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String[] getImages() {
		return images;
	}

	public void setImages(String[] images) {
		this.images = images;
	}
}
