/*
 * Holds the history of issued and verified coupons as a list of CouponStatisticsItem, which is
 * null when absent.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 发券/验券历史统计接口返回对象
 */
public class GetCouponStatistics extends BaseInfo {

    private List<CouponStatisticsItem> data;

    public List<CouponStatisticsItem> getData() {
        return data;
    }
}
