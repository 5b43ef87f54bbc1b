/*
 * Aggregates one dashboard of statistics in nested holders. At the top level are strings and an
 * int registration flag. An OrderBean holds per-status order counts, a CrateBean wraps a single
 * int, and a ScanInfoBean holds counts and amounts for today, yesterday, month and total. A
 * DataBean groups three period beans of visit, like, buyer, order and price figures. Every type is
 * passive: values enter only through setters and leave only through getters, and nothing here
 * checks fields against each other or computes a total. Nested objects stay null until their
 * setter runs, so readers must null-check before descending.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;

public class AdminStaicsBean implements Serializable {
    /**
     * The fixed value keeps the outer class's serialized identity stable across compatible edits.
     * The nested classes declare none, so Java derives theirs from their members, and any field
     * change alters it.
     */
    private static final long serialVersionUID = 8490478452806099848L;

    /**
     * An int that defaults to 0 when unset. The code gives other values no meaning, so callers
     * decide how to read a nonzero value.
     */
    private int is_reg;//是否注册
    /**
     * Kept as a String like the other mer_ fields, so any arithmetic or comparison needs parsing
     * first, plus a null check, because unset strings are null.
     */
    private String mer_total;//商户总数
    private String mer_yes;//昨日新增
    private String mer_money;//总订单金额
    private String mer_name;//我的店铺
    private String qr_url;
    private String reg_url;
    /**
     * Null until setOrder is called. getOrder then returns that same OrderBean, so changes made to
     * it show through this bean.
     */
    private OrderBean order;
    /**
     * Wraps a single int in its own object. Reading it takes getCrate().getCrate(), which throws a
     * NullPointerException if the wrapper was never set.
     */
    private CrateBean crate;

    private DataBean data;
    private ScanInfoBean scan_info;//统计数据

    public static class CrateBean implements Serializable {
        private int crate;

        public int getCrate() {
            return crate;
        }

        public void setCrate(int crate) {
            this.crate = crate;
        }
    }

    /**
     * All eight figures are ints, so amounts here hold whole numbers only, unlike the String
     * payPrice in the DataBean period beans. No value above 2147483647 (Integer.MAX_VALUE) can be
     * stored.
     */
    public static class ScanInfoBean implements Serializable {
        private int today_num; //今日订单数量
        private int yesterday_num; //昨日订单数量
        private int month_num; //本月订单数量
        private int total_num; //总订单数量

        private int today_coin; //今日订单金额
        private int yesterday_coin; //昨日订单金额
        private int month_coin; //本月订单金额
        private int total_coin; //总订单金额

        public int getMonth_coin() {
            return month_coin;
        }

        public int getMonth_num() {
            return month_num;
        }

        public int getToday_coin() {
            return today_coin;
        }

        public int getToday_num() {
            return today_num;
        }

        public int getTotal_coin() {
            return total_coin;
        }

        public int getTotal_num() {
            return total_num;
        }

        public int getYesterday_coin() {
            return yesterday_coin;
        }

        public int getYesterday_num() {
            return yesterday_num;
        }

        public void setMonth_coin(int month_coin) {
            this.month_coin = month_coin;
        }

        public void setMonth_num(int month_num) {
            this.month_num = month_num;
        }

        public void setToday_coin(int today_coin) {
            this.today_coin = today_coin;
        }

        public void setToday_num(int today_num) {
            this.today_num = today_num;
        }

        public void setTotal_coin(int total_coin) {
            this.total_coin = total_coin;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public void setYesterday_coin(int yesterday_coin) {
            this.yesterday_coin = yesterday_coin;
        }

        public void setYesterday_num(int yesterday_num) {
            this.yesterday_num = yesterday_num;
        }
    }

    /**
     * Counts of orders by status, each an int that starts at 0. No getter derives one count from
     * the others, so all and statusAll hold whatever was set rather than a sum of the rest.
     */
    public static class OrderBean implements Serializable {
        /**
         * all:全部
         * unpaid:未支付
         * unshipped:未发货
         * untake:未收货
         * unevaluate:未评价
         * refund:退款,
         * del 已删除
         */
        private int all;
        private int unpaid;
        private int unshipped;
        private int untake;
        private int complete;
        private int unevaluate;
        private int refund;
        private int statusAll;
        private int del;//已删除

        public int getAll() {
            return all;
        }

        public int getComplete() {
            return complete;
        }

        public int getDel() {
            return del;
        }

        public int getRefund() {
            return refund;
        }

        public int getStatusAll() {
            return statusAll;
        }

        public int getUnevaluate() {
            return unevaluate;
        }

        public int getUnpaid() {
            return unpaid;
        }

        public int getUnshipped() {
            return unshipped;
        }

        public int getUntake() {
            return untake;
        }

        public void setAll(int all) {
            this.all = all;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public void setDel(int del) {
            this.del = del;
        }

        public void setRefund(int refund) {
            this.refund = refund;
        }

        public void setStatusAll(int statusAll) {
            this.statusAll = statusAll;
        }

        public void setUnevaluate(int unevaluate) {
            this.unevaluate = unevaluate;
        }

        public void setUnpaid(int unpaid) {
            this.unpaid = unpaid;
        }

        public void setUnshipped(int unshipped) {
            this.unshipped = unshipped;
        }

        public void setUntake(int untake) {
            this.untake = untake;
        }
    }

    /**
     * Groups three period beans that are set separately, so any of yesterday, today or month may
     * be null while the others are filled.
     */
    public static class DataBean implements Serializable {
        private YesterdayBean yesterday;
        private TodayBean today;
        private MonthBean month;

        /**
         * YesterdayBean, TodayBean and MonthBean declare the same five fields but share no
         * supertype. A method written for one cannot accept the others, and a field added to one
         * must be added to all three by hand.
         */
        public static class YesterdayBean implements Serializable {
            private int visitNum;//访问量
            private int likeStore;//收藏量
            private int payUser;//付款用户数
            private int orderNum;//订单量
            /**
             * The price stays a String while the counts are ints, so adding prices across periods
             * requires parsing, and a null price must be handled.
             */
            private String payPrice;//付款金额

            public int getLikeStore() {
                return likeStore;
            }

            public int getOrderNum() {
                return orderNum;
            }

            public String getPayPrice() {
                return payPrice;
            }

            public int getPayUser() {
                return payUser;
            }

            public int getVisitNum() {
                return visitNum;
            }

            public void setLikeStore(int likeStore) {
                this.likeStore = likeStore;
            }

            public void setOrderNum(int orderNum) {
                this.orderNum = orderNum;
            }

            public void setPayPrice(String payPrice) {
                this.payPrice = payPrice;
            }

            public void setPayUser(int payUser) {
                this.payUser = payUser;
            }

            public void setVisitNum(int visitNum) {
                this.visitNum = visitNum;
            }
        }

        /**
         * Same shape and rules as YesterdayBean, but a distinct type.
         */
        public static class TodayBean implements Serializable {
            private int visitNum;//访问量
            private int likeStore;//收藏量
            private int payUser;//付款用户数
            private int orderNum;//订单量
            private String payPrice;//付款金额

            public int getLikeStore() {
                return likeStore;
            }

            public int getOrderNum() {
                return orderNum;
            }

            public String getPayPrice() {
                return payPrice;
            }

            public int getPayUser() {
                return payUser;
            }

            public int getVisitNum() {
                return visitNum;
            }

            public void setLikeStore(int likeStore) {
                this.likeStore = likeStore;
            }

            public void setOrderNum(int orderNum) {
                this.orderNum = orderNum;
            }

            public void setPayPrice(String payPrice) {
                this.payPrice = payPrice;
            }

            public void setPayUser(int payUser) {
                this.payUser = payUser;
            }

            public void setVisitNum(int visitNum) {
                this.visitNum = visitNum;
            }
        }

        /**
         * Same shape and rules as YesterdayBean, but a distinct type.
         */
        public static class MonthBean implements Serializable {
            private int visitNum;//访问量
            private int likeStore;//收藏量
            private int payUser;//付款用户数
            private int orderNum;//订单量
            private String payPrice;//付款金额

            public int getLikeStore() {
                return likeStore;
            }

            public int getOrderNum() {
                return orderNum;
            }

            public String getPayPrice() {
                return payPrice;
            }

            public int getPayUser() {
                return payUser;
            }

            public int getVisitNum() {
                return visitNum;
            }

            public void setLikeStore(int likeStore) {
                this.likeStore = likeStore;
            }

            public void setOrderNum(int orderNum) {
                this.orderNum = orderNum;
            }

            public void setPayPrice(String payPrice) {
                this.payPrice = payPrice;
            }

            public void setPayUser(int payUser) {
                this.payUser = payUser;
            }

            public void setVisitNum(int visitNum) {
                this.visitNum = visitNum;
            }
        }

        public MonthBean getMonth() {
            return month;
        }

        public TodayBean getToday() {
            return today;
        }

        public YesterdayBean getYesterday() {
            return yesterday;
        }

        public void setMonth(MonthBean month) {
            this.month = month;
        }

        public void setToday(TodayBean today) {
            this.today = today;
        }

        public void setYesterday(YesterdayBean yesterday) {
            this.yesterday = yesterday;
        }
    }

    /**
     * Returns the stored DataBean reference, or null; nothing is created on demand.
     */
    public DataBean getData() {
        return data;
    }

    public String getMer_money() {
        return mer_money;
    }

    public String getMer_name() {
        return mer_name;
    }

    public String getMer_total() {
        return mer_total;
    }

    public String getMer_yes() {
        return mer_yes;
    }

    public OrderBean getOrder() {
        return order;
    }

    public int getIs_reg() {
        return is_reg;
    }

    public String getQr_url() {
        return qr_url;
    }

    public String getReg_url() {
        return reg_url;
    }

    /**
     * Returns the wrapper object, not its int, and null if setCrate was never called.
     */
    public CrateBean getCrate() {
        return crate;
    }

    public void setCrate(CrateBean crate) {
        this.crate = crate;
    }

    public ScanInfoBean getScan_info() {
        return scan_info;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setIs_reg(int is_reg) {
        this.is_reg = is_reg;
    }

    public void setMer_money(String mer_money) {
        this.mer_money = mer_money;
    }

    public void setMer_name(String mer_name) {
        this.mer_name = mer_name;
    }

    public void setMer_total(String mer_total) {
        this.mer_total = mer_total;
    }

    public void setMer_yes(String mer_yes) {
        this.mer_yes = mer_yes;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setQr_url(String qr_url) {
        this.qr_url = qr_url;
    }

    public void setReg_url(String reg_url) {
        this.reg_url = reg_url;
    }

    public void setScan_info(ScanInfoBean scan_info) {
        this.scan_info = scan_info;
    }
}
