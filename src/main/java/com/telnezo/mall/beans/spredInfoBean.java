/*
 * Holds a set of account and referral figures as plain Serializable data, with a getter and setter
 * for each field and two nested Serializable beans reached through lastdata and pinfo. No method
 * computes, converts or checks anything: each setter stores its argument as given and each getter
 * returns it. String fields read null and int fields read 0 until set. Because the outer class and
 * both nested types implement Serializable, an instance can be written out whole, nested objects
 * included.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;

public class spredInfoBean implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after fields here are added or reordered.
     * The nested beans declare no such constant, so theirs is computed from their structure and
     * changes whenever their fields change.
     */
    private static final long serialVersionUID = 6722546251685861668L;

    /**
     * allyeji through brokerage_duihuan are kept as raw Strings, so nothing here parses or checks
     * them. A caller that wants a number must parse the text itself and handle null or non-numeric
     * values.
     */
    private String allyeji;
    private String selfyeji;
    private String brokerage_gongxian;
    private String brokerage_shuquan;
    private String brokerage_price;
    private String brokerage_duihuan;
    /**
     * Unlike the fields above it, broken_day is an int, so it reads 0 rather than null when never
     * set.
     */
    private int broken_day;

    private int memberlevel2;
    private int memberlevel3;
    /**
     * now_money is a String, while yesterday_brokerage and total_extract below are ints. Those two
     * can hold only whole values, so whoever sets them must drop any fraction before storing it.
     */
    private String now_money;
    private int yesterday_brokerage;
    private int total_extract;
    /**
     * total_brokerage_price and total_brokerage are separate fields with no link between them, so
     * setting one leaves the other unchanged.
     */
    private String total_brokerage_price;
    private String cash_info;
    private String cash_info2;
    private int certifyState;
    /**
     * Null until setLastdata is called, so callers must check it before reading its bank fields.
     */
    private LastdataBean lastdata;
    private int user_extract_min;
    private int one_level_count;
    private int two_level_count;
    /**
     * The four spread counters are set independently, and nothing here keeps spread_total at least
     * as large as spread_thismonth.
     */
    private int spread_today;
    private int spread_yestoday;
    private int spread_thismonth;
    private int spread_total;
    private int merPrice;
    private int total_brokerage;
    private int lock_brokerage;
    /**
     * Null until setPinfo is called. Any field type added to this class must itself be
     * Serializable, or writing an instance throws NotSerializableException.
     */
    private PinfoBean pinfo;

    public String getAllyeji() {
        return allyeji;
    }

    public void setAllyeji(String allyeji) {
        this.allyeji = allyeji;
    }

    public String getSelfyeji() {
        return selfyeji;
    }

    public void setSelfyeji(String selfyeji) {
        this.selfyeji = selfyeji;
    }

    public String getBrokerage_gongxian() {
        return brokerage_gongxian;
    }

    public void setBrokerage_gongxian(String brokerage_gongxian) {
        this.brokerage_gongxian = brokerage_gongxian;
    }

    public String getBrokerage_shuquan() {
        return brokerage_shuquan;
    }

    public void setBrokerage_shuquan(String brokerage_shuquan) {
        this.brokerage_shuquan = brokerage_shuquan;
    }

    public String getBrokerage_price() {
        return brokerage_price;
    }

    public void setBrokerage_price(String brokerage_price) {
        this.brokerage_price = brokerage_price;
    }

    public String getBrokerage_duihuan() {
        return brokerage_duihuan;
    }

    public void setBrokerage_duihuan(String brokerage_duihuan) {
        this.brokerage_duihuan = brokerage_duihuan;
    }

    public int getBroken_day() {
        return broken_day;
    }

    public void setBroken_day(int broken_day) {
        this.broken_day = broken_day;
    }

    public int getMemberlevel2() {
        return memberlevel2;
    }

    public void setMemberlevel2(int memberlevel2) {
        this.memberlevel2 = memberlevel2;
    }

    public int getMemberlevel3() {
        return memberlevel3;
    }

    public void setMemberlevel3(int memberlevel3) {
        this.memberlevel3 = memberlevel3;
    }

    public String getNow_money() {
        return now_money;
    }

    public void setNow_money(String now_money) {
        this.now_money = now_money;
    }

    public int getYesterday_brokerage() {
        return yesterday_brokerage;
    }

    public void setYesterday_brokerage(int yesterday_brokerage) {
        this.yesterday_brokerage = yesterday_brokerage;
    }

    public int getTotal_extract() {
        return total_extract;
    }

    public void setTotal_extract(int total_extract) {
        this.total_extract = total_extract;
    }

    public int getTotal_brokerage() {
        return total_brokerage;
    }

    public void setTotal_brokerage(int total_brokerage) {
        this.total_brokerage = total_brokerage;
    }

    public int getLock_brokerage() {
        return lock_brokerage;
    }

    public void setLock_brokerage(int lock_brokerage) {
        this.lock_brokerage = lock_brokerage;
    }

    public String getTotal_brokerage_price() {
        return total_brokerage_price;
    }

    public void setTotal_brokerage_price(String total_brokerage_price) {
        this.total_brokerage_price = total_brokerage_price;
    }

    public String getCash_info() {
        return cash_info;
    }

    public void setCash_info(String cash_info) {
        this.cash_info = cash_info;
    }

    public String getCash_info2() {
        return cash_info2;
    }

    public void setCash_info2(String cash_info2) {
        this.cash_info2 = cash_info2;
    }

    public int getCertifyState() {
        return certifyState;
    }

    public void setCertifyState(int certifyState) {
        this.certifyState = certifyState;
    }

    public LastdataBean getLastdata() {
        return lastdata;
    }

    /**
     * Stores the reference as given, so later changes to the passed object show through
     * getLastdata.
     */
    public void setLastdata(LastdataBean lastdata) {
        this.lastdata = lastdata;
    }

    public int getUser_extract_min() {
        return user_extract_min;
    }

    public void setUser_extract_min(int user_extract_min) {
        this.user_extract_min = user_extract_min;
    }

    public int getOne_level_count() {
        return one_level_count;
    }

    public void setOne_level_count(int one_level_count) {
        this.one_level_count = one_level_count;
    }

    public int getTwo_level_count() {
        return two_level_count;
    }

    public void setTwo_level_count(int two_level_count) {
        this.two_level_count = two_level_count;
    }

    public int getSpread_today() {
        return spread_today;
    }

    public void setSpread_today(int spread_today) {
        this.spread_today = spread_today;
    }

    public int getSpread_yestoday() {
        return spread_yestoday;
    }

    public void setSpread_yestoday(int spread_yestoday) {
        this.spread_yestoday = spread_yestoday;
    }

    public int getSpread_thismonth() {
        return spread_thismonth;
    }

    public void setSpread_thismonth(int spread_thismonth) {
        this.spread_thismonth = spread_thismonth;
    }

    public int getSpread_total() {
        return spread_total;
    }

    public void setSpread_total(int spread_total) {
        this.spread_total = spread_total;
    }

    public int getMerPrice() {
        return merPrice;
    }

    public void setMerPrice(int merPrice) {
        this.merPrice = merPrice;
    }

    public PinfoBean getPinfo() {
        return pinfo;
    }

    /**
     * Like setLastdata, this keeps the passed reference rather than a copy.
     */
    public void setPinfo(PinfoBean pinfo) {
        this.pinfo = pinfo;
    }

    /**
     * Three String fields, each null until set. The class is serializable so it is written out
     * together with the outer bean.
     */
    public static class LastdataBean implements Serializable {

        private String real_name;
        private String bank_code;
        private String bank_address;

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getBank_code() {
            return bank_code;
        }

        public void setBank_code(String bank_code) {
            this.bank_code = bank_code;
        }

        public String getBank_address() {
            return bank_address;
        }

        public void setBank_address(String bank_address) {
            this.bank_address = bank_address;
        }
    }

    /**
     * Pairs two Strings with an int uid that reads 0 when never set, so a stored 0 cannot be told
     * apart from a missing value.
     */
    public static class PinfoBean implements Serializable {
        private String account;
        private String phone;
        private int uid;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
