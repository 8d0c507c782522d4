/*
 * Order count for one statistics date; both values are strings, so parse the count before use.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 每日订单数
 */
public class OrderData {

    private String statisticsDate;
    private String orderCount;

    public String getStatisticsDate() {
        return statisticsDate;
    }

    public String getOrderCount() {
        return orderCount;
    }
}
