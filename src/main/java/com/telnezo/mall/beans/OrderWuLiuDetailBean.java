/*
 * Holds one tracking result: text fields, an Integer state and the list of OrderWuLiuItemBean
 * entries, all set and read through plain accessors with no checks.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

public class OrderWuLiuDetailBean extends BaseBean implements Serializable {

    /**
     * A fixed UID keeps older streams readable across changes that default serialization treats as
     * compatible.
     */
    private static final long serialVersionUID = 2943123468392483792L;
    private String          com;
    private String          nu;
    /**
     * Stored and returned as the same list reference; null until setData is called.
     */
    private List<OrderWuLiuItemBean> data;
    /**
     * Integer rather than int, so it can be null; unboxing a null state into an int throws
     * NullPointerException.
     */
    private Integer         state;
    private String          logo;
    private String          message;


    public String getCom() {
        return com;
    }

    public void setCom(String com) {
        this.com = com;
    }

    public String getNu() {
        return nu;
    }

    public void setNu(String nu) {
        this.nu = nu;
    }

    public List<OrderWuLiuItemBean> getData() {
        return data;
    }

    public void setData(List<OrderWuLiuItemBean> data) {
        this.data = data;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
