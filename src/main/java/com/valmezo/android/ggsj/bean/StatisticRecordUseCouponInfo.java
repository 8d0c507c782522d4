/*
 * Usage statistics for one coupon: an int type code, several display texts (couponTitle, title,
 * couponContent, couponDetail, couponInfo), and counts for today and in total.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 优惠券使用统计
 */
public class StatisticRecordUseCouponInfo {

    /**
     * couponType is an int code whose values this class doesn't define.
     */
    private int couponType;
    private String couponTitle;
    private String title;
    private String couponContent;
    private String couponDetail;
    private String couponInfo;
    private int todayNum;
    private int totalNum;

    public int getCouponType() {
        return couponType;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getCouponContent() {
        return couponContent;
    }

    public String getCouponDetail() {
        return couponDetail;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public int getTodayNum() {
        return todayNum;
    }

    public int getTotalNum() {
        return totalNum;
    }
}
