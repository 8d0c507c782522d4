/*
 * Today's coupon totals: sent and verified counts for ordinary coupons and for return coupons. All
 * four are strings, so they need parsing before any arithmetic.
 */
package com.valmezo.android.ggsj.bean;

public class TodayCouponStatisticsInfo extends BaseInfo {

    private String couponSendNum;
    private String couponVerifyNum;
    private String returnCouponSendNum;
    private String returnCouponVerifyNum;

    public String getCouponSendNum() {
        return couponSendNum;
    }

    public String getCouponVerifyNum() {
        return couponVerifyNum;
    }

    public String getReturnCouponSendNum() {
        return returnCouponSendNum;
    }

    public String getReturnCouponVerifyNum() {
        return returnCouponVerifyNum;
    }
}
