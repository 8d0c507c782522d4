/*
 * A coupon returned with an order: its type, content text and how many were issued.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 订单返券
 */
public class OrderCouponItem {

    private String type; //券类型
    private String content;
    private int num;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getNum() {
        return num;
    }
}
