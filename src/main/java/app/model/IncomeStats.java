/*
 * Holds income figures as ints: the balance, today's income, yesterday's income and total income,
 * each read through a getter.
 */
package app.model;

public class IncomeStats {
    /**
     * 余额
     */
    private int balance;

    /**
     * 今日收入
     */
    private int todayTotalIncome;

    /**
     * 总收入
     */
    private int totalIncome;

    /**
     * 昨日收入
     */
    private int yesterdayTotalIncome;

    public int getBalance() {
        return balance;
    }

    public int getTodayTotalIncome() {
        return todayTotalIncome;
    }

    public int getTotalIncome() {
        return totalIncome;
    }

    public int getYesterdayTotalIncome() {
        return yesterdayTotalIncome;
    }
}
