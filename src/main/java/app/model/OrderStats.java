/*
 * Holds an order count and its commission total, as grouped per period by StatisticsSummary.
 */
package app.model;

public class OrderStats {
    /**
     * 订单数量
     */
    private int orderNum;

    /**
     * 佣金
     */
    private int promotionAmount;

    public int getOrderNum() {
        return orderNum;
    }

    public int getPromotionAmount() {
        return promotionAmount;
    }
}
