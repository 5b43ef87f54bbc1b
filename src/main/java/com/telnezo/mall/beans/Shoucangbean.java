/*
 * Holds one favourites (收藏) record: who saved it, when, its type and type ID, plus a nested
 * ProductBean with the product's image, price, store name, show flag, status and care count.
 * Everything is plain getters and setters over fields.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

/**
 * 收藏bean
 */
public class Shoucangbean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 6776468360045910037L;
	/**
	 * create_time is kept as the raw string it was given, and no date parsing happens here.
	 */
	private String create_time;
	private ProductBean product;
	/**
	 * type, type_id and uid are primitive ints, so they read 0 when never assigned and can never
	 * be null.
	 */
	private int type;
	private int type_id;
	private int uid;

	/**
	 * A static nested class, so a ProductBean can be created and serialized without an enclosing
	 * Shoucangbean.
	 */
	public static class ProductBean implements Serializable {
		private int care_count;
		private String image;
		private int is_show;
		/**
		 * price is a String while the counters are ints, so price text passes through without
		 * being parsed.
		 */
		private String price;
		private int product_id;
		private int status;
		private String store_name;

		public int getCare_count() {
			return care_count;
		}

		public String getImage() {
			return image;
		}

		public int getIs_show() {
			return is_show;
		}

		public String getPrice() {
			return price;
		}

		public int getProduct_id() {
			return product_id;
		}

		public int getStatus() {
			return status;
		}

		public String getStore_name() {
			return store_name;
		}

		public void setCare_count(int care_count) {
			this.care_count = care_count;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public void setIs_show(int is_show) {
			this.is_show = is_show;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setProduct_id(int product_id) {
			this.product_id = product_id;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setStore_name(String store_name) {
			this.store_name = store_name;
		}
	}

	public String getCreate_time() {
		return create_time;
	}

	public ProductBean getProduct() {
		return product;
	}

	public int getType() {
		return type;
	}

	public int getType_id() {
		return type_id;
	}

	public int getUid() {
		return uid;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setProduct(ProductBean product) {
		this.product = product;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

}
