/*
 * Per-day coupon counts keyed by a yyyyMMdd date string. sendNum and verifyNum are strings,
 * read-only through getters.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 某一天的发券/验券统计
 */
public class CouponStatisticsItem {

    private String dateTime;//日期 yyyyMMdd

    private String sendNum;//发券数

    private String verifyNum;//验券数

    public String getDateTime() {
        return dateTime;
    }

    public String getSendNum() {
        return sendNum;
    }

    public String getVerifyNum() {
        return verifyNum;
    }
}
