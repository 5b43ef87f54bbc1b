/*
 * Carries the full details of one acceptance application. It holds most of AcceptApplyBean's
 * applicant and bank fields, plus status, an admin mark, three time strings, extra data, a type
 * and two image lists. Every member is a plain accessor with no validation: times stay unparsed
 * strings and the lists are kept by reference. It implements Serializable, so serializing an
 * instance also needs the List objects it holds to be serializable, or NotSerializableException is
 * thrown.
 */
package com.rentavan.integral.beans;

import java.io.Serializable;
import java.util.List;

public class AcceptApplyDetailBean implements Serializable {
    /**
     * Version id for Java serialization; keep it unchanged so stored instances stay readable.
     */
    private static final long serialVersionUID = 666958572422086700L;
    private long detailId;
    private long uid;
    private long acceptId;
    private long brouseId;
    private String bankCard;
    private String bank;
    /**
     * accept is a String here but an int in AcceptApplyRecordBean and AcceptRecordBean, so values
     * copied between these classes need converting.
     */
    private String accept;
    private String bankAccountName;
    private String acceptName;
    private String nickName;
    private String phone;
    /**
     * ticketGrabbing and ticketGrabbingMoney are strings here, unlike the int and double used in
     * AcceptApplyBean.
     */
    private String ticketGrabbing;
    private String ticketGrabbingMoney;
    private String account;
    /**
     * status is a primitive, so an absent value reads as 0 and cannot be told apart from a real 0.
     */
    private int status;
    private String adminMark;
    /**
     * Times stay as raw strings; no format is enforced or parsed in this class.
     */
    private String agreeTime;
    private String createTime;
    private String updateTime;
    private String extData;
    /**
     * The image lists are null until set and are held by reference.
     */
    private List<String> yhtImages;
    private List<String> fkImages;
    /**
     * type is boxed and stays null until set, so unboxing it to int without a check throws
     * NullPointerException.
     */
    private Integer type;

    public String getAccept() {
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

    public String getAdminMark() {
        return adminMark;
    }

    public String getAgreeTime() {
        return agreeTime;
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

    /**
     * Returns the stored list itself, so any changes the caller makes are seen by this bean.
     */
    public List<String> getFkImages() {
        return fkImages;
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

    public List<String> getYhtImages() {
        return yhtImages;
    }

    public void setAccept(String accept) {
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

    public void setAdminMark(String adminMark) {
        this.adminMark = adminMark;
    }

    public void setAgreeTime(String agreeTime) {
        this.agreeTime = agreeTime;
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

    public void setFkImages(List<String> fkImages) {
        this.fkImages = fkImages;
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

    public void setYhtImages(List<String> yhtImages) {
        this.yhtImages = yhtImages;
    }
}
