/*
 * Holds a set of order counts as ints plus one order price as text, filled and read only through
 * setters and getters. Nothing computes or checks these values, so whether all matches the other
 * counts is up to whoever sets them.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;

public class OrderNumberBean implements Serializable {

    /**
     * The UID is explicit, so adding a counter later still lets older serialized instances load,
     * with the new counter read as 0.
     */
    private static final long serialVersionUID = -3126709212622501719L;
    private int all;
    private int done;
    private int noComment;
    private int noDeliver;
    private int noPay;
    private int noPostage;
    private int orderCount;
    /**
     * The only non-int field; any arithmetic on it needs parsing first, e.g. new
     * BigDecimal("99.00").
     */
    private String orderPrice;
    private int refund;

    public int getAll() {
        return all;
    }

    public int getDone() {
        return done;
    }

    public int getNoComment() {
        return noComment;
    }

    public int getNoDeliver() {
        return noDeliver;
    }

    public int getNoPay() {
        return noPay;
    }

    public int getNoPostage() {
        return noPostage;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public int getRefund() {
        return refund;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public void setNoComment(int noComment) {
        this.noComment = noComment;
    }

    public void setNoDeliver(int noDeliver) {
        this.noDeliver = noDeliver;
    }

    public void setNoPay(int noPay) {
        this.noPay = noPay;
    }

    public void setNoPostage(int noPostage) {
        this.noPostage = noPostage;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }
}
