/*
 * Holds one commission record: its ids, a title, a creation time and an amount. Values are set and
 * read through plain accessors with no checks.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

public class CommissionRecordBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = -8748910772426791763L;
    private String createTime;// 创建时间
    /**
     * A String, while rebateId and uid are longs that read 0 when unset.
     */
    private String orderId;// 订单ID
    private long rebateId;// 佣金记录ID
    private String title;// 佣金标题
    /**
     * A boxed Double, so it may be null; assigning getTotalAmount() to a primitive double then
     * throws NullPointerException.
     */
    private Double totalAmount;// 佣金金额
    private long uid;// 用户ID

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getRebateId() {
        return rebateId;
    }

    public String getTitle() {
        return title;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public long getUid() {
        return uid;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRebateId(long rebateId) {
        this.rebateId = rebateId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
