/*
 * One pay way on a payment-code screen, with its position index as a string and a settable pay way
 * value.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 收款码支付方式
 */
public class PayWay {

    private String index; //位置序号 1、2...
    private String payWay;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }
}
