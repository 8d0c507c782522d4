/*
 * Read-only row of coupon effect statistics in which every field is a string, including the counts
 * and the rate. verifyRate is a fraction, so "0.1234" shows as 12.34% after multiplying by 100.
 * sendNum and verifyNum must be parsed before they can be used as numbers.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 优惠券效果统计的一项
 */
public class CouponEffectStatisticsListItem {

    private String activityName;//活动名称

    private String couponDetail;//券面额/折扣

    private String couponType;//券类型 0：优惠券 1：现金券 ...

    private String expiredDate;//有效期至

    private String sendNum;//发券数

    private String verifyNum;//验券数

    private String verifyRate;//验券率，小数形式如"0.1234"

    public String getActivityName() {
        return activityName;
    }

    public String getCouponDetail() {
        return couponDetail;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getSendNum() {
        return sendNum;
    }

    public String getVerifyNum() {
        return verifyNum;
    }

    public String getVerifyRate() {
        return verifyRate;
    }
}
