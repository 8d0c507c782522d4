/*
 * Read-only shift summary for one cashier. Counts and amounts are ints, with amounts in fen, so
 * orderIncome 15800 with refundOut 800 means 158.00 yuan taken and 8.00 yuan refunded. Any field
 * left unset reads as 0.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 收银员当班信息，金额单位为分
 */
public class CashUserInfo {

    private String userName;//收银员

    private String loginTimeStr;//接班时间

    private int orderCounts;//收款笔数

    private int orderIncome;//收款金额

    private int refundCounts;//退款笔数

    private int refundOut;//退款金额

    public String getUserName() {
        return userName;
    }

    public String getLoginTimeStr() {
        return loginTimeStr;
    }

    public int getOrderCounts() {
        return orderCounts;
    }

    public int getOrderIncome() {
        return orderIncome;
    }

    public int getRefundCounts() {
        return refundCounts;
    }

    public int getRefundOut() {
        return refundOut;
    }
}
