/*
 * Holds the return-coupon effect report. It has the same shape as the coupon effect report: one
 * CouponEffectStatisticsListItem list for valid items and one for expired ones.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 返券效果统计接口返回对象
 */
public class GetReturnCouponEffectStatistics extends BaseInfo {

    private List<CouponEffectStatisticsListItem> nomalList;//未过期

    private List<CouponEffectStatisticsListItem> expiredList;//已过期

    public List<CouponEffectStatisticsListItem> getNomalList() {
        return nomalList;
    }

    public List<CouponEffectStatisticsListItem> getExpiredList() {
        return expiredList;
    }
}
