/*
 * One unused returned coupon: holder's phone, days until expiry, validity period text, coupon
 * detail and type. All are read-only strings except expiredDays, an int count.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 未使用的返券
 */
public class NotUsedReturnCoupon {

    private String phone;
    private int expiredDays;
    private String validityPeriod;
    private String couponDetail;
    private String couponType;

    public String getPhone() {
        return phone;
    }

    public int getExpiredDays() {
        return expiredDays;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public String getCouponDetail() {
        return couponDetail;
    }

    public String getCouponType() {
        return couponType;
    }
}
