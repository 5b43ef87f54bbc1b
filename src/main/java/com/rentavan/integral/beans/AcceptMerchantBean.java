/*
 * Holds one merchant's data: ids, avatar, name, phone, several quota figures, date strings, status
 * and extra data, each behind a plain getter and setter. SearchAcceptMerchantAdapter reads the
 * quota, name, uid and avatar to fill a search result row. The class extends BaseBean and does not
 * itself declare Serializable, though it defines a serialVersionUID.
 */
package com.rentavan.integral.beans;

import com.telnezo.common.beans.BaseBean;

public class AcceptMerchantBean extends BaseBean {

    /**
     * Version id used by Java serialization whenever instances are serialized; keep it fixed for
     * compatibility.
     */
    private static final long serialVersionUID = -4267351007888939397L;
    private long uid;
    private long acceptId;
    private String avatar;
    private String acceptName;
    /**
     * Quota figures are boxed Doubles, so each may be null; SearchAcceptMerchantAdapter shows a
     * null quota as the text null.
     */
    private Double quota;
    private Double weekUsedQuota;
    private String phone;
    /**
     * Dates are raw strings, with no parsing and no check that start comes before end.
     */
    private String startDate;
    private String endDate;
    private String effectiveDate;
    private String expirationDate;
    /**
     * allQuota is a primitive int that reads 0 when absent, while totalQuota is a nullable
     * Integer, so only totalQuota can signal a missing value.
     */
    private int allQuota;
    private Integer totalQuota;
    private Double monthUsedQuota;
    private Double lockQuota;
    /**
     * status is stored as given, with no range check.
     */
    private int status;
    private String extData;

    public long getAcceptId() {
        return acceptId;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public int getAllQuota() {
        return allQuota;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getExtData() {
        return extData;
    }

    public Double getLockQuota() {
        return lockQuota;
    }

    public Double getMonthUsedQuota() {
        return monthUsedQuota;
    }

    public String getPhone() {
        return phone;
    }

    public Double getQuota() {
        return quota;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public Integer getTotalQuota() {
        return totalQuota;
    }

    public long getUid() {
        return uid;
    }

    public Double getWeekUsedQuota() {
        return weekUsedQuota;
    }

    public void setAcceptId(long acceptId) {
        this.acceptId = acceptId;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    public void setAllQuota(int allQuota) {
        this.allQuota = allQuota;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public void setLockQuota(Double lockQuota) {
        this.lockQuota = lockQuota;
    }

    public void setMonthUsedQuota(Double monthUsedQuota) {
        this.monthUsedQuota = monthUsedQuota;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQuota(Double quota) {
        this.quota = quota;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalQuota(Integer totalQuota) {
        this.totalQuota = totalQuota;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWeekUsedQuota(Double weekUsedQuota) {
        this.weekUsedQuota = weekUsedQuota;
    }
}
