/*
 * Holds one row of a team listing as plain mutable fields, each with a getter and setter. It
 * extends BaseBean and is Serializable. No setter checks or converts its argument, so nulls, empty
 * strings and negative counts are stored as given.
 */
package com.rentavan.exchange.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

public class ExchangeTeamListBean extends BaseBean implements Serializable {
    /**
     * The version id is declared explicitly, so the serialized form does not depend on the default
     * id the compiler derives from the class members, which changes whenever members change.
     */
    private static final long serialVersionUID = -8182585102200932977L;

    private String createTime;

    private String headImage;

    private String name;

    private String phone;

    private int recount;

    private int teamCount;

    /**
     * uid is a long, so it can carry ids beyond the int range. It stays 0 until setUid is called.
     */
    private long uid;

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getRecount() {
        return recount;
    }

    public int getTeamCount() {
        return teamCount;
    }

    public long getUid() {
        return uid;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRecount(int recount) {
        this.recount = recount;
    }

    public void setTeamCount(int teamCount) {
        this.teamCount = teamCount;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
