package com.telnezo.mall.beans;

import java.io.Serializable;

/**
 * One tab of the merchant's goods list (/mer/store/product/lst_filter): its list type, its name
 * and how many goods it holds.
 */
public class ProductFiterBean implements Serializable {
    private int type;
    private String name;
    private int count;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
