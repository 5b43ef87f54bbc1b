/*
 * Carries the values of one add-to-cart request: a product id and an attribute key as strings,
 * plus int type, quantity, newness and category-parent fields, each set and read through plain
 * accessors.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;

public class AddCartPostBean implements Serializable {
    private static final long serialVersionUID = -8524145575964391694L;

    /**
     * Kept as a String here, while BuyAgainPostBean.detailBean keeps product_id as an int, so
     * values moved between the two must be converted.
     */
    private String product_id;
    private String product_attr_unique;
    private int product_type;
    /**
     * Reads 0 if setCart_num is never called; the setter stores any int as given, including zero
     * or negative values.
     */
    private int cart_num;
    private int is_new;

    private int cate_parid;

    public int getCart_num() {
        return cart_num;
    }

    public int getCate_parid() {
        return cate_parid;
    }

    public int getIs_new() {
        return is_new;
    }

    public String getProduct_attr_unique() {
        return product_attr_unique;
    }

    public String getProduct_id() {
        return product_id;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setCart_num(int cart_num) {
        this.cart_num = cart_num;
    }

    public void setCate_parid(int cate_parid) {
        this.cate_parid = cate_parid;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setProduct_attr_unique(String product_attr_unique) {
        this.product_attr_unique = product_attr_unique;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }
}
