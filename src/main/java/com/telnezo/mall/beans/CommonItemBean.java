/*
 * Pairs two int values, both supplied together at construction; the setters can replace either one
 * later.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

/**
 * 通用的Bean
 */

public class CommonItemBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = -7405715047567886130L;

    private int titleRes;
    private int drawableRes;

    /**
     * This is the only constructor and it needs both values, so the class has no no-argument
     * constructor.
     */
    public CommonItemBean(int titleRes, int drawableRes) {
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }
}
