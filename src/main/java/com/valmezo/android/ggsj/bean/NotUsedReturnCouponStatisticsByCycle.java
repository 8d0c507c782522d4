/*
 * Count of unused returned coupons for one expiry cycle; the count arrives as text.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 未使用返券按过期周期统计
 */
public class NotUsedReturnCouponStatisticsByCycle {

    private String count;
    private String cycleDesc;

    public String getCount() {
        return count;
    }

    public String getCycleDesc() {
        return cycleDesc;
    }
}
