/*
 * Holds the boss order statistics reply: order counts and consumption totals for today and this
 * week, plus daily OrderData and ConsumeAmountData lists.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 老板统计-订单统计接口返回对象，金额单位为分
 */
public class GetOrderStatistics extends BaseInfo {

    private String todayOrderCount;//今日订单数

    private String thisWeekOrderCount;//本周订单数

    /**
     * Both amounts are strings in fen, so "12345" means 123.45 yuan. Parse them before dividing by
     * 100, and treat null as a missing value.
     */
    private String todayConsumeAmountByFen;//今日消费金额

    private String thisWeekConsumeAmountByFen;//本周消费金额

    private List<OrderData> orderData;//近14天订单数

    private List<ConsumeAmountData> consumeAmountData;//近14天消费金额

    public String getTodayOrderCount() {
        return todayOrderCount;
    }

    public String getThisWeekOrderCount() {
        return thisWeekOrderCount;
    }

    public String getTodayConsumeAmountByFen() {
        return todayConsumeAmountByFen;
    }

    public String getThisWeekConsumeAmountByFen() {
        return thisWeekConsumeAmountByFen;
    }

    public List<OrderData> getOrderData() {
        return orderData;
    }

    public List<ConsumeAmountData> getConsumeAmountData() {
        return consumeAmountData;
    }
}
