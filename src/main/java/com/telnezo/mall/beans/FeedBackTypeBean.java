/*
 * Forms a two-level tree: each top type keeps a list of ChildrenBean, and ChildrenBean has no list
 * of its own, so the depth is fixed at two. Both levels share the feedback_category_id and
 * cate_name field names, so one id field can identify a choice at either level.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 反馈类型 with its sub-types.
 */
public class FeedBackTypeBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int feedback_category_id;
	private String cate_name;
	private List<ChildrenBean> children;

	public int getFeedback_category_id() {
		return feedback_category_id;
	}

	public void setFeedback_category_id(int feedback_category_id) {
		this.feedback_category_id = feedback_category_id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public List<ChildrenBean> getChildren() {
		return children;
	}

	public void setChildren(List<ChildrenBean> children) {
		this.children = children;
	}

	/**
	 * A sub-type of feedback.
	 */
	public static class ChildrenBean extends BaseBean implements Serializable {
		/**
		 * pid exists only on this level; nothing checks it against the enclosing type's
		 * feedback_category_id.
		 */
		private int feedback_category_id;
		private int pid;
		private String cate_name;

		public int getFeedback_category_id() {
			return feedback_category_id;
		}

		public void setFeedback_category_id(int feedback_category_id) {
			this.feedback_category_id = feedback_category_id;
		}

		public int getPid() {
			return pid;
		}

		public void setPid(int pid) {
			this.pid = pid;
		}

		public String getCate_name() {
			return cate_name;
		}

		public void setCate_name(String cate_name) {
			this.cate_name = cate_name;
		}
	}
}
