/*
 * One history record extending BaseBean in which every field is a String with a matching getter
 * and setter, including money, rate, status, pay_status, the times and the ids. Nothing is parsed
 * or checked here. A caller that compares amounts, sorts by time or tests a status must convert
 * the string itself and handle null for any field never set.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

public class CZHisBean extends BaseBean implements Serializable {
    /**
     * The fixed value keeps this class readable across changes that Java serialization treats as
     * compatible, such as adding a field. Changing a field's type still breaks reading older
     * streams.
     */
    private static final long serialVersionUID = -4433779368196656634L;

    private String contribute;
    private String correspondence;
    private String create_time;
    private String cz_time;
    private String location;
    /**
     * money and rate are text, so "10" and "10.00" are unequal as strings. Parse them, for example
     * with BigDecimal, before arithmetic or comparison.
     */
    private String money;
    private String order_id;
    /**
     * order_sn, order_sn_old, out_order_sn and out_order_sn_cz are four separate strings. Nothing
     * here ties them together, so keeping them consistent is up to the code that fills them.
     */
    private String order_sn;
    private String order_sn_old;
    private String out_order_sn;
    private String out_order_sn_cz;
    /**
     * pay_status and status are separate strings, and neither setter restricts the value it
     * stores.
     */
    private String pay_status;
    private String pay_time;
    private String phone;
    private String product_id;
    private String rate;
    private String status;
    private String uid;

    public String getContribute() {
        return contribute;
    }

    public String getCorrespondence() {
        return correspondence;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCz_time() {
        return cz_time;
    }

    public String getLocation() {
        return location;
    }

    public String getMoney() {
        return money;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_sn_old() {
        return order_sn_old;
    }

    public String getOut_order_sn() {
        return out_order_sn;
    }

    public String getOut_order_sn_cz() {
        return out_order_sn_cz;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getPhone() {
        return phone;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getRate() {
        return rate;
    }

    public String getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public void setContribute(String contribute) {
        this.contribute = contribute;
    }

    public void setCorrespondence(String correspondence) {
        this.correspondence = correspondence;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCz_time(String cz_time) {
        this.cz_time = cz_time;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setOrder_sn_old(String order_sn_old) {
        this.order_sn_old = order_sn_old;
    }

    public void setOut_order_sn(String out_order_sn) {
        this.out_order_sn = out_order_sn;
    }

    public void setOut_order_sn_cz(String out_order_sn_cz) {
        this.out_order_sn_cz = out_order_sn_cz;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
