/*
 * One class serves both the server's cart reply and a single row of the cart list. A reply fills
 * list (the stores with their goods), fail (goods that can't be bought) and total; a row instead
 * carries one of cartStoreBean, cartGoodsBean, failBean or goods, along with lastInStore and
 * goodsBeanList. CartGoodsBean extends FailBean, so a buyable line has the same cart id, time and
 * product as a failed one, plus its product id, count and SKU. Every member is a plain field with
 * a getter and setter.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车: the cart as the server returns it (list of stores, fail of invalid goods), and one row of
 * the cart list (contentViewType tells which part it holds).
 */
public class CartStore extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Reply part: the stores, each with its own list of goods.
	 */
	private List<CartStoreBean> list;
	private List<FailBean> fail;
	/**
	 * total is stored as given; nothing here recomputes it from list or fail.
	 */
	private int total;
	/**
	 * Row part: these fields default to false or null until they are set, and only the ones for
	 * the row's kind carry values.
	 */
	private boolean lastInStore;
	private CartStoreBean cartStoreBean;
	private CartStoreBean.CartGoodsBean cartGoodsBean;
	private FailBean failBean;
	private List<CartStoreBean.CartGoodsBean> goodsBeanList;
	private Goods goods;

	public List<CartStoreBean> getList() {
		return list;
	}

	public void setList(List<CartStoreBean> list) {
		this.list = list;
	}

	public List<FailBean> getFail() {
		return fail;
	}

	public void setFail(List<FailBean> fail) {
		this.fail = fail;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public boolean isLastInStore() {
		return lastInStore;
	}

	public void setLastInStore(boolean lastInStore) {
		this.lastInStore = lastInStore;
	}

	public CartStoreBean getCartStoreBean() {
		return cartStoreBean;
	}

	public void setCartStoreBean(CartStoreBean cartStoreBean) {
		this.cartStoreBean = cartStoreBean;
	}

	public CartStoreBean.CartGoodsBean getCartGoodsBean() {
		return cartGoodsBean;
	}

	public void setCartGoodsBean(CartStoreBean.CartGoodsBean cartGoodsBean) {
		this.cartGoodsBean = cartGoodsBean;
	}

	public FailBean getFailBean() {
		return failBean;
	}

	public void setFailBean(FailBean failBean) {
		this.failBean = failBean;
	}

	public List<CartStoreBean.CartGoodsBean> getGoodsBeanList() {
		return goodsBeanList;
	}

	public void setGoodsBeanList(List<CartStoreBean.CartGoodsBean> goodsBeanList) {
		this.goodsBeanList = goodsBeanList;
	}

	public Goods getGoods() {
		return goods;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}

	/**
	 * A store of the cart and its goods.
	 */
	public static class CartStoreBean extends BaseBean implements Serializable {
		/**
		 * mer_name and mer_avatar describe the store that heads its goods.
		 */
		private String mer_name;
		private String mer_avatar;
		private List<CartGoodsBean> list;

		public String getMer_name() {
			return mer_name;
		}

		public void setMer_name(String mer_name) {
			this.mer_name = mer_name;
		}

		public String getMer_avatar() {
			return mer_avatar;
		}

		public void setMer_avatar(String mer_avatar) {
			this.mer_avatar = mer_avatar;
		}

		public List<CartGoodsBean> getList() {
			return list;
		}

		public void setList(List<CartGoodsBean> list) {
			this.list = list;
		}

		/**
		 * A goods line of the cart that can be bought: a FailBean's fields, the chosen SKU and the
		 * count.
		 */
		public static class CartGoodsBean extends FailBean implements Serializable {
			/**
			 * product_id is this line's own field, beside the product object inherited from
			 * FailBean.
			 */
			private int product_id;
			/**
			 * The count is stored as given, with no lower bound checked here.
			 */
			private int cart_num;
			private String duihuan;
			/**
			 * The chosen SKU, typed with the order bean's ProductAttrBean, the same type that
			 * orders use.
			 */
			private CommOrderBean.OrderProductBean.CartInfoBean.ProductAttrBean activeSku;

			public int getProduct_id() {
				return product_id;
			}

			public void setProduct_id(int product_id) {
				this.product_id = product_id;
			}

			public int getCart_num() {
				return cart_num;
			}

			public void setCart_num(int cart_num) {
				this.cart_num = cart_num;
			}

			public String getDuihuan() {
				return duihuan;
			}

			public void setDuihuan(String duihuan) {
				this.duihuan = duihuan;
			}

			public CommOrderBean.OrderProductBean.CartInfoBean.ProductAttrBean getActiveSku() {
				return activeSku;
			}

			public void setActiveSku(CommOrderBean.OrderProductBean.CartInfoBean.ProductAttrBean activeSku) {
				this.activeSku = activeSku;
			}
		}
	}

	/**
	 * A goods line of the cart that can no longer be bought.
	 */
	public static class FailBean extends BaseBean implements Serializable {
		private int cart_id;
		private String create_time;
		/**
		 * The product in the order beans' shape; each CartGoodsBean inherits this field.
		 */
		private CommOrderBean.OrderProductBean.CartInfoBean.ProductBean product;

		public int getCart_id() {
			return cart_id;
		}

		public void setCart_id(int cart_id) {
			this.cart_id = cart_id;
		}

		public String getCreate_time() {
			return create_time;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public CommOrderBean.OrderProductBean.CartInfoBean.ProductBean getProduct() {
			return product;
		}

		public void setProduct(CommOrderBean.OrderProductBean.CartInfoBean.ProductBean product) {
			this.product = product;
		}
	}
}
