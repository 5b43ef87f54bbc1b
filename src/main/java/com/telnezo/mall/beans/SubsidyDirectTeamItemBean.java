/*
 * Carries one member row (account, names, phone, order count and a status flag) and derives a
 * display name from those fields. Every value is stored exactly as set, and only getUserName
 * computes anything.
 */
package com.telnezo.mall.beans;

import android.text.TextUtils;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

public class SubsidyDirectTeamItemBean extends BaseBean implements Serializable {

    /**
     * This id only has to match earlier serialized forms of this same class. Other classes may
     * share the number without any clash.
     */
    private static final long serialVersionUID = -2994892624386836125L;

    private String account;
    private String nickName;
    private int orderCount;
    private String phone;
    private String realName;
    /**
     * The status flag starts false and is read through isStatus.
     */
    private boolean status;

    public String getAccount() {
        return account;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * Returns nickName when it is non-empty. Otherwise it returns account, even if account is
     * null. TextUtils.isEmpty treats both null and "" as empty, so nickName "" with account "u7"
     * gives "u7", and nickName "Kim" gives "Kim". The real name is not used.
     */
    public String getUserName() {
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        return account;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
