/*
 * Read-only consumption entry for a member. price is an int in fen, so 2550 reads as 25.50 yuan,
 * and consumeType is passed through as an int code.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 会员的一条消费记录，金额单位为分
 */
public class ConsumeRecordInfo {

    private String consumeTime;//消费时间 yyyy-MM-dd HH:mm:ss

    private int price;//消费金额

    private int consumeType;//消费类型

    public String getConsumeTime() {
        return consumeTime;
    }

    public int getPrice() {
        return price;
    }

    public int getConsumeType() {
        return consumeType;
    }
}
