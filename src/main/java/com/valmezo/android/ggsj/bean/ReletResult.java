/*
 * Result of placing a lease-renewal order: order id and number, desk number, and unpaid amount in
 * fen, e.g. 2000 is 20.00 yuan. Order number and desk number can also be set.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 续租下单结果
 */
public class ReletResult extends BaseInfo {

    private String orderId;
    private String orderNo;
    private String deskNo;
    private int unPayAmount; //待支付金额(分)

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDeskNo() {
        return deskNo;
    }

    public void setDeskNo(String deskNo) {
        this.deskNo = deskNo;
    }

    public int getUnPayAmount() {
        return unPayAmount;
    }
}
