/*
 * Groups four OrderStats, each an order count with its commission, for today, yesterday, this
 * month and last month, returned by four getters.
 */
package app.model;

public class StatisticsSummary {
    /**
     * 当前月
     */
    private OrderStats currentMonthStatistics;

    /**
     * 上一个月
     */
    private OrderStats lastMonthStatistics;

    /**
     * 今日订单概述
     */
    private OrderStats todayStatistics;

    /**
     * 昨日订单概述
     */
    private OrderStats yesterdayStatistics;

    public OrderStats getCurrentMonthStatistics() {
        return currentMonthStatistics;
    }

    public OrderStats getLastMonthStatistics() {
        return lastMonthStatistics;
    }

    public OrderStats getTodayStatistics() {
        return todayStatistics;
    }

    public OrderStats getYesterdayStatistics() {
        return yesterdayStatistics;
    }
}
