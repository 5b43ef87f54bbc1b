/*
 * Holds the fields of one acceptance application as plain getters and setters, with no checks and
 * no derived values. It implements Serializable, and object fields are stored and returned exactly
 * as given.
 */
package com.rentavan.integral.beans;

import java.io.Serializable;

public class AcceptApplyBean implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 7524618752540668786L;
    /**
     * Primitive fields read as 0 when never set, and object fields read as null.
     */
    private long uid;
    private long acceptId;
    private long brouseId;
    private String bankCard;
    private String bank;
    private int acceptNumber;
    private String bankAccountName;
    private String acceptName;
    private String nickName;
    private String phone;
    /**
     * Here ticketGrabbing is an int and ticketGrabbingMoney is a double, while
     * AcceptApplyDetailBean and the record beans keep both as String.
     */
    private int ticketGrabbing;
    private double ticketGrabbingMoney;
    private String[] yhtImage;

    public long getAcceptId() {
        return acceptId;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public int getAcceptNumber() {
        return acceptNumber;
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

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public int getTicketGrabbing() {
        return ticketGrabbing;
    }

    public double getTicketGrabbingMoney() {
        return ticketGrabbingMoney;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Returns the stored array itself rather than a copy, so edits made by the caller change this
     * bean.
     */
    public String[] getYhtImage() {
        return yhtImage;
    }

    public void setAcceptId(long acceptId) {
        this.acceptId = acceptId;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    public void setAcceptNumber(int acceptNumber) {
        this.acceptNumber = acceptNumber;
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

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTicketGrabbing(int ticketGrabbing) {
        this.ticketGrabbing = ticketGrabbing;
    }

    public void setTicketGrabbingMoney(double ticketGrabbingMoney) {
        this.ticketGrabbingMoney = ticketGrabbingMoney;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Stores the given array reference without copying it.
     */
    public void setYhtImage(String[] image) {
        yhtImage = image;
    }
}
