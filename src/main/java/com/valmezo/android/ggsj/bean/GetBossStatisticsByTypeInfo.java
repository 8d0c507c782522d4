/*
 * Holds the coupon statistics reply by type: four summary counts for today and this week, plus
 * daily CouponStatisticsItem entries.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 老板统计-按券类型统计接口返回对象
 */
public class GetBossStatisticsByTypeInfo extends BaseInfo {

    /**
     * The counts are strings, so parse them before doing arithmetic. A missing field is null, not
     * zero.
     */
    private String todaySendNum;//今日发券数

    private String weekSendNum;//本周发券数

    private String todayVerifyNum;//今日验券数

    private String weekVerifyNum;//本周验券数

    private List<CouponStatisticsItem> data;//近14天统计

    public String getTodaySendNum() {
        return todaySendNum;
    }

    public String getWeekSendNum() {
        return weekSendNum;
    }

    public String getTodayVerifyNum() {
        return todayVerifyNum;
    }

    public String getWeekVerifyNum() {
        return weekVerifyNum;
    }

    public List<CouponStatisticsItem> getData() {
        return data;
    }
}
