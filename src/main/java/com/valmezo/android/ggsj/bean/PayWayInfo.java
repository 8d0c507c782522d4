/*
 * Pay way of one order: order id, numeric pay way code and its readable description, all
 * read-only.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 订单的支付方式
 */
public class PayWayInfo {

    private String orderId;
    private int payWay; //支付方式编码，如1004
    private String payWayDesc; //支付方式描述

    public String getOrderId() {
        return orderId;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getPayWayDesc() {
        return payWayDesc;
    }
}
