/*
 * Holds the withdrawal history reply, wrapping one SettleHistory object.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 提现记录接口返回对象
 */
public class GetSettleHistory extends BaseInfo {

    private SettleHistory settleHistory;//提现记录

    public SettleHistory getSettleHistory() {
        return settleHistory;
    }
}
