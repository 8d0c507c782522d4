/*
 * Holds the staff daily summary in three separate parts: return coupons, coupons and orders. Each
 * part is its own detail type and is null when the reply omits it.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 员工今日汇总接口返回对象
 */
public class GetTodaySum extends BaseInfo {

    private ReturnCouponDetail returnCouponDetail;//返券

    private CouponDetail couponDetail;//优惠券

    private OrderDetail orderDetail;//订单

    public ReturnCouponDetail getReturnCouponDetail() {
        return returnCouponDetail;
    }

    public CouponDetail getCouponDetail() {
        return couponDetail;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }
}
