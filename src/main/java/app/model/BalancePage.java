/*
 * Pairs a points balance with a list of records marked with ListField; the list has no getter.
 */
package app.model;

import app.annotation.ListField;

import java.util.List;

public class BalancePage {
    /**
     * 当前积分余额
     */
    private int balance;

    /**
     * 积分获取以及减少的记录
     */
    @ListField
    private List<PointRecord> page;

    public int getBalance() {
        return balance;
    }
}
