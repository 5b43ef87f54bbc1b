/*
 * Holds one page of goods comments: a total count, the list of commdBean entries, a rate string
 * and a StatBean of counters. All three types only store values; nothing here computes or checks
 * them, so count, list size and the StatBean totals agree only if whoever fills them makes them
 * agree. Fields read null or 0 until a setter runs, so readers must allow for a null list or stat.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

public class GoodsCmmd extends BaseBean implements Serializable {

	/**
	 * Pinned so Java serialization keeps reading older streams of this class after compatible
	 * member changes; the nested classes declare none, so the JVM derives theirs from their
	 * members and any member change alters it.
	 */
	private static final long serialVersionUID = 7537912603288422638L;
	/**
	 * Separate from StatBean.count; neither setter updates the other.
	 */
	private int count;
	private List<commdBean> list;
	/**
	 * A String here, while commdBean.rate is an int, so the two are not interchangeable without
	 * parsing.
	 */
	private String rate;
	private StatBean stat;
	public int getCount() {
		return count;
	}
	public List<commdBean> getList() {
		return list;
	}
	public String getRate() {
		return rate;
	}
	public StatBean getStat() {
		return stat;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setList(List<commdBean> list) {
		this.list = list;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public void setStat(StatBean stat) {
		this.stat = stat;
	}


	/**
	 * One comment entry; its ids and scores are ints that read 0 until set, and its text fields
	 * and pics read null until set. It extends BaseBean, unlike StatBean.
	 */
	public static class commdBean extends BaseBean implements Serializable {


		private String avatar;
		private String comment;
		/**
		 * Kept as a String as given; nothing here parses or orders it.
		 */
		private String create_time;
		private int is_del;
		private int is_reply;
		private int mer_id;
		private String merchant_reply_content;
		private String merchant_reply_time;
		private String nickname;
		private int order_product_id;
		private int uid;
		private String sku;
		/**
		 * The getter hands out the same list the setter received, so edits through either show in
		 * the bean.
		 */
		private List<String> pics;
		private int postage_score;
		private int product_id;
		private int product_score;
		private int product_type;
		private int rate;
		private int reply_id;
		private int service_score;
		private String unique;
		public String getAvatar() {
			return avatar;
		}
		public String getComment() {
			return comment;
		}
		public String getCreate_time() {
			return create_time;
		}
		public int getIs_del() {
			return is_del;
		}
		public int getIs_reply() {
			return is_reply;
		}
		public int getMer_id() {
			return mer_id;
		}
		public String getMerchant_reply_content() {
			return merchant_reply_content;
		}
		public String getMerchant_reply_time() {
			return merchant_reply_time;
		}
		public String getNickname() {
			return nickname;
		}
		public int getOrder_product_id() {
			return order_product_id;
		}
		public List<String> getPics() {
			return pics;
		}
		public int getPostage_score() {
			return postage_score;
		}
		public int getProduct_id() {
			return product_id;
		}
		public int getProduct_score() {
			return product_score;
		}
		public int getProduct_type() {
			return product_type;
		}
		public int getRate() {
			return rate;
		}
		public int getReply_id() {
			return reply_id;
		}
		public int getService_score() {
			return service_score;
		}
		public String getSku() {
			return sku;
		}
		public int getUid() {
			return uid;
		}
		public String getUnique() {
			return unique;
		}
		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}
		public void setComment(String comment) {
			this.comment = comment;
		}
		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}
		public void setIs_del(int is_del) {
			this.is_del = is_del;
		}
		public void setIs_reply(int is_reply) {
			this.is_reply = is_reply;
		}
		public void setMer_id(int mer_id) {
			this.mer_id = mer_id;
		}
		public void setMerchant_reply_content(String merchant_reply_content) {
			this.merchant_reply_content = merchant_reply_content;
		}
		public void setMerchant_reply_time(String merchant_reply_time) {
			this.merchant_reply_time = merchant_reply_time;
		}
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public void setOrder_product_id(int order_product_id) {
			this.order_product_id = order_product_id;
		}
		public void setPics(List<String> pics) {
			this.pics = pics;
		}
		public void setPostage_score(int postage_score) {
			this.postage_score = postage_score;
		}
		public void setProduct_id(int product_id) {
			this.product_id = product_id;
		}
		public void setProduct_score(int product_score) {
			this.product_score = product_score;
		}
		public void setProduct_type(int product_type) {
			this.product_type = product_type;
		}
		public void setRate(int rate) {
			this.rate = rate;
		}
		public void setReply_id(int reply_id) {
			this.reply_id = reply_id;
		}
		public void setService_score(int service_score) {
			this.service_score = service_score;
		}
		public void setSku(String sku) {
			this.sku = sku;
		}
		public void setUid(int uid) {
			this.uid = uid;
		}
		public void setUnique(String unique) {
			this.unique = unique;
		}

	}
	

	/**
	 * Four independent int counters; count is not computed from best, middle and negative, and
	 * this class does not extend BaseBean.
	 */
	public static class StatBean implements Serializable {
		private int best;
		private int count;
		private int middle;
		private int negative;
		public int getBest() {
			return best;
		}
		public int getCount() {
			return count;
		}
		public int getMiddle() {
			return middle;
		}
		public int getNegative() {
			return negative;
		}
		public void setBest(int best) {
			this.best = best;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public void setMiddle(int middle) {
			this.middle = middle;
		}
		public void setNegative(int negative) {
			this.negative = negative;
		}


	}

}
