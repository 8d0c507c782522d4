/*
 * One cashier's session detail: who did the cashing, how long the session lasted, and income and
 * outgoing totals per payment method.
 */
package com.valmezo.android.ggsj.bean;

import java.util.HashMap;

/**
 * 员工收银详情
 */
public class StaffCashDetail {

    private CashUserInfo cashUserInfo;
    private String cashierTimeLength;
    /**
     * For a payment method that is absent from the map, get returns null. Unboxing that into an
     * int without a check throws.
     */
    private HashMap<String,Integer> inStatistics; //支付方式 -> 收入
    private HashMap<String,Integer> outStatistics; //支付方式 -> 支出

    public CashUserInfo getCashUserInfo() {
        return cashUserInfo;
    }

    public String getCashierTimeLength() {
        return cashierTimeLength;
    }

    public HashMap<String,Integer> getInStatistics() {
        return inStatistics;
    }

    public HashMap<String,Integer> getOutStatistics() {
        return outStatistics;
    }
}
