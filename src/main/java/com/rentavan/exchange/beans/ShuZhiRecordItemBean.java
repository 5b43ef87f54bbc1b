package com.rentavan.exchange.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

/**
 * One row of a value record list (consumption value, rebate A/B, A integral): what happened, how
 * much, and whether it added (type other than 0) or took away (type 0).
 */
public class ShuZhiRecordItemBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 3190275417164081215L;

    private String title;
    private String description;
    private String createTime;
    private int type;
    private double numerical;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public double getNumerical() {
        return numerical;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNumerical(double numerical) {
        this.numerical = numerical;
    }
}
