/*
 * Implements Serializable so it can be placed in an Intent extra. amount is a string in yuan,
 * while num is an int count.
 */
package com.valmezo.android.ggsj.bean;

import java.io.Serializable;

/**
 * 退菜/取消订单后失效的顾客已领代金券
 */
public class DisableDiscountBean implements Serializable {

    private int num;//张数

    private String amount;//面额，单位元

    public int getNum() {
        return num;
    }

    public String getAmount() {
        return amount;
    }
}
