/*
 * Holds one shared-list member row with the same fields as the direct-team row. It derives a
 * display name from three fields in a fixed order of preference.
 */
package com.telnezo.mall.beans;

import android.text.TextUtils;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

public class SubsidyShareListItemBean extends BaseBean implements Serializable {

    /**
     * Same number as SubsidyDirectTeamItemBean's id. The id is checked only against this class's
     * own serialized streams, so the two do not conflict.
     */
    private static final long serialVersionUID = -2994892624386836125L;

    private String account;
    private String nickName;
    private int orderCount;
    private String phone;
    private String realName;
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
     * Picks the first non-empty value among realName, nickName and account. TextUtils.isEmpty
     * counts both null and "" as empty. With realName "", nickName "Kim" and account "u7" the
     * result is "Kim". It returns account unchecked, so it can be null when all three are unset.
     */
    public String getUserName() {
        if (!TextUtils.isEmpty(realName)) {
            return realName;
        }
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
