/*
 * Wraps a list of item lines, each holding a quantity, an int product id and an attribute key
 * string.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;
import java.util.List;

public class BuyAgainPostBean implements Serializable {
  private static final long serialVersionUID = 3740712246708273914L;

  /**
   * Null until setData is called; getData returns the stored list itself.
   */
  private List<detailBean> data;

  public List<detailBean> getData() {
    return data;
  }

  public void setData(List<detailBean> data) {
    this.data = data;
  }

  public static class detailBean implements Serializable{

    private static final long serialVersionUID = -312620652097419082L;
    /**
     * These fields are public as well as having accessors, so code can change them directly
     * without going through the setters.
     */
    public int cart_num;
    public int product_id;
    public String product_attr_unique;

    public int getCart_num() {
      return cart_num;
    }

    public String getProduct_attr_unique() {
      return product_attr_unique;
    }

    public int getProduct_id() {
      return product_id;
    }

    public void setCart_num(int cart_num) {
      this.cart_num = cart_num;
    }

    public void setProduct_attr_unique(String product_attr_unique) {
      this.product_attr_unique = product_attr_unique;
    }

    public void setProduct_id(int product_id) {
      this.product_id = product_id;
    }
  }
}
