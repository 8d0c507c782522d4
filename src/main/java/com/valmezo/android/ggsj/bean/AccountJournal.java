/*
 * One account ledger entry: its kind, direction, amount, description, content, withdrawal status,
 * creation time, balance afterwards, fee and payment way. Fields have getters only. Unlike the
 * other coded fields, status is a String, so its codes must be compared as the strings "0", "1"
 * and "2".
 */
package com.valmezo.android.ggsj.bean;

/**
 * 账户流水的一条记录，金额单位为分
 */
public class AccountJournal {

    private int oppositeType;//0：交易 1：提现

    private int inOrOut;//0：收入 1：支出

    private int accountJouralAmount;//流水金额

    private String accountJouralDesc;//流水描述

    private String accountJouralContent;//流水内容

    private String status;//提现状态 0：正在处理 1：成功 2：失败或结算退款

    private String createTime;

    private int accountAmount;//该笔流水后的余额

    private int serviceCharge;//手续费

    private int pay_way;//支付方式

    public int getOppositeType() {
        return oppositeType;
    }

    public int getInOrOut() {
        return inOrOut;
    }

    public int getAccountJouralAmount() {
        return accountJouralAmount;
    }

    public String getAccountJouralDesc() {
        return accountJouralDesc;
    }

    public String getAccountJouralContent() {
        return accountJouralContent;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getAccountAmount() {
        return accountAmount;
    }

    public int getServiceCharge() {
        return serviceCharge;
    }

    public int getPay_way() {
        return pay_way;
    }
}
