/*
 * Holds today's return-coupon summary: the sent count and the verified count, both as strings.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 今日返券汇总
 */
public class ReturnCouponDetail {

    private String sendNum;
    private String verifyNum;

    public String getSendNum() {
        return sendNum;
    }

    public String getVerifyNum() {
        return verifyNum;
    }
}
