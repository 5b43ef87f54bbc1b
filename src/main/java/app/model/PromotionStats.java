/*
 * Holds three commission totals as ints: this month's audited orders, all orders, and orders not
 * yet audited, each read through its own getter.
 */
package app.model;

public class PromotionStats {
    /**
     * 本月已审核订单的佣金总额
     */
    private int currentMonthAuditSuccessPromotionAmount;

    /**
     * 所有订单的佣金总额
     */
    private int totalPromotionAmount;

    /**
     * 未审核佣金金额
     */
    private int unAuditPromotionAmount;

    public int getCurrentMonthAuditSuccessPromotionAmount() {
        return currentMonthAuditSuccessPromotionAmount;
    }

    public int getTotalPromotionAmount() {
        return totalPromotionAmount;
    }

    public int getUnAuditPromotionAmount() {
        return unAuditPromotionAmount;
    }
}
