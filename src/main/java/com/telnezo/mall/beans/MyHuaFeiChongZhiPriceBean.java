/*
 * Holds one price option: a face value and a selling price, both BigDecimal so amounts keep exact
 * decimal digits, plus a checked flag that setChecked changes without touching either amount.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @desc： 话费充值价格信息
 */
public class MyHuaFeiChongZhiPriceBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 7188170476961114312L;

    /**
     * 面值
     */
    private BigDecimal faceValue;

    /**
     * 售价
     */
    private BigDecimal sellingPrice;

    /**
     * 是否被选中
     */
    private boolean isChecked = false;

    public MyHuaFeiChongZhiPriceBean() {
    }

    public BigDecimal getFaceValue() {
        return faceValue;
    }

    public BigDecimal getSellingPrice() {
        return sellingPrice;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setFaceValue(BigDecimal faceValue) {
        this.faceValue = faceValue;
    }

    public void setSellingPrice(BigDecimal sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    /**
     * isChecked stays false through its field initializer. Neither amount is checked, so either
     * may be null.
     */
    public MyHuaFeiChongZhiPriceBean(BigDecimal faceValue, BigDecimal sellingPrice) {
        this.faceValue = faceValue;
        this.sellingPrice = sellingPrice;
    }
}
