/*
 * Today's order summary: order count and total spend in fen, both as strings to parse.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 今日订单汇总
 */
public class OrderDetail {

    private String orderCount;
    private String totalExpanseByFen;

    public String getOrderCount() {
        return orderCount;
    }

    public String getTotalExpanseByFen() {
        return totalExpanseByFen;
    }
}
