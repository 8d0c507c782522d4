/*
 * Holds the return-coupon query reply after a UnionPay purchase, wrapping one
 * QueryReturnCouponResult.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 查询银联消费后送的返券接口返回对象
 */
public class GetReturnCouponResponse extends BaseInfo {

    private QueryReturnCouponResult result;

    public QueryReturnCouponResult getResult() {
        return result;
    }
}
