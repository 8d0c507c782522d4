/*
 * Holds the unused return-coupon reply. data lists each NotUsedReturnCoupon, and summary holds
 * per-cycle totals as NotUsedReturnCouponStatisticsByCycle items.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 未使用返券统计接口返回对象
 */
public class GetNotUsedReturnCouponList extends BaseInfo {

    private List<NotUsedReturnCoupon> data;//未使用的返券

    private List<NotUsedReturnCouponStatisticsByCycle> summary;//近三天、近七天统计

    public List<NotUsedReturnCoupon> getData() {
        return data;
    }

    public List<NotUsedReturnCouponStatisticsByCycle> getSummary() {
        return summary;
    }
}
