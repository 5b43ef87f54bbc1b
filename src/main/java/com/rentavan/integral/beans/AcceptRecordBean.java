/*
 * Holds one acceptance record as listed by MainAcceptItemAdapter, which reads its accept value,
 * create time and status. Every member is a plain getter or setter with no checks, and the fields
 * match AcceptApplyRecordBean exactly. It extends BaseBean and implements Serializable.
 */
package com.rentavan.integral.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

public class AcceptRecordBean extends BaseBean implements Serializable {
    /**
     * Fixed serialization version id; altering it makes older serialized records unreadable.
     */
    private static final long serialVersionUID = -3620097825241416994L;
    private long detailId;
    private long uid;
    private long acceptId;
    private long brouseId;
    private String bankCard;
    private String bank;
    /**
     * accept is an int, so MainAcceptItemAdapter's title shows 0 when the value was never set.
     */
    private int accept;
    private String bankAccountName;
    private String acceptName;
    private String nickName;
    private String phone;
    private String ticketGrabbing;
    private String ticketGrabbingMoney;
    private String account;
    /**
     * The raw status code that MainAcceptItemAdapter passes to AcceptInfoCache.showStatus for
     * display.
     */
    private int status;
    /**
     * createTime is shown unchanged as the row's time text, so its format is whatever was stored.
     */
    private String createTime;
    private String updateTime;
    private String extData;
    /**
     * type is boxed and may be null, so check it before unboxing.
     */
    private Integer type;

    public int getAccept() {
        return accept;
    }

    public long getAcceptId() {
        return acceptId;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public String getAccount() {
        return account;
    }

    public String getBank() {
        return bank;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public long getBrouseId() {
        return brouseId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getDetailId() {
        return detailId;
    }

    public String getExtData() {
        return extData;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    public String getTicketGrabbing() {
        return ticketGrabbing;
    }

    public String getTicketGrabbingMoney() {
        return ticketGrabbingMoney;
    }

    public Integer getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public void setAcceptId(long acceptId) {
        this.acceptId = acceptId;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setBrouseId(long brouseId) {
        this.brouseId = brouseId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDetailId(long detailId) {
        this.detailId = detailId;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTicketGrabbing(String ticketGrabbing) {
        this.ticketGrabbing = ticketGrabbing;
    }

    public void setTicketGrabbingMoney(String ticketGrabbingMoney) {
        this.ticketGrabbingMoney = ticketGrabbingMoney;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
