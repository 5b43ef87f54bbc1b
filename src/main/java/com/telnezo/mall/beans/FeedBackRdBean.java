/*
 * Holds one feedback record as plain fields with accessors and no logic.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

/**
 * 反馈记录: one feedback the user sent. type is the category object the server sends along.
 */
public class FeedBackRdBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int feedback_id;
	/**
	 * Declared as Object, so its runtime class is whatever the filler puts in; check it with
	 * instanceof before casting, or a ClassCastException follows.
	 */
	private Object type;
	private String realname;
	private String create_time;

	public int getFeedback_id() {
		return feedback_id;
	}

	public void setFeedback_id(int feedback_id) {
		this.feedback_id = feedback_id;
	}

	public Object getType() {
		return type;
	}

	public void setType(Object type) {
		this.type = type;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
