/*
 * Read-only cash detail row. money is a string in fen that is negative for refunds, so "-1250"
 * means a refund of 12.50 yuan and callers must parse it.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 收银明细的一条记录
 */
public class CashListBean {

    private String payTime;//支付时间 yyyy-MM-dd HH:mm:ss

    private String payDesc;//收款描述

    private String orderNo;//订单号

    private String money;//金额，单位分，退款为负数

    public String getPayTime() {
        return payTime;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getMoney() {
        return money;
    }
}
