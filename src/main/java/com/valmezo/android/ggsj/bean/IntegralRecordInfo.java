/*
 * Holds one points-exchange row with the time, gift name and points. It carries a subset of the
 * fields of ExchangeRecords.ExchangeRecordsBean, without the member fields.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 积分兑换记录
 */
public class IntegralRecordInfo {

    private String exchangeTime;
    private String giftName;
    private int consumePoint;

    public String getExchangeTime() {
        return exchangeTime;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getConsumePoint() {
        return consumePoint;
    }
}
