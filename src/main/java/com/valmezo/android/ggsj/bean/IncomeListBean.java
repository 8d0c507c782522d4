/*
 * Holds a mutable pair of a payment way and its income. Unlike the reply types it has setters, so
 * it can also be built and filled locally.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 收银明细中按支付方式统计的收入
 */
public class IncomeListBean {

    private String payWay;
    private int income;

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }
}
