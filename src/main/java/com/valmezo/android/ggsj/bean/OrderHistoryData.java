/*
 * Daily order history for the owner: date, order count and spend in fen as an int, e.g. 158800 is
 * 1588.00 yuan.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 老板查看历史订单(按日统计)
 */
public class OrderHistoryData {

    private String statisticsDate;
    private int orderCount;
    private int consumeAmountByFen;

    public String getStatisticsDate() {
        return statisticsDate;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public int getConsumeAmountByFen() {
        return consumeAmountByFen;
    }
}
