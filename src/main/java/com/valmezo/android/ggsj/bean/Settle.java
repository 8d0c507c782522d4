/*
 * One withdrawal record with its time, bank name, status, and the amount in fen.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 提现记录
 */
public class Settle {

    private String settleTime;
    private String bankName;
    private int settleAmount; //提现金额(分)
    /**
     * The status is a string whose values this class doesn't interpret.
     */
    private String settleStatus;

    public String getSettleTime() {
        return settleTime;
    }

    public String getBankName() {
        return bankName;
    }

    public int getSettleAmount() {
        return settleAmount;
    }

    public String getSettleStatus() {
        return settleStatus;
    }
}
