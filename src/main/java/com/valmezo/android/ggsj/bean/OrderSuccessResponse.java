/*
 * Response after an order is submitted, giving the new order's id, number and creation date,
 * read-only.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 提交订单成功返回
 */
public class OrderSuccessResponse extends BaseInfo {

    private String orderId;
    private String orderNo;
    private String createDate;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCreateDate() {
        return createDate;
    }
}
