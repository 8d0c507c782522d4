/*
 * One bucket of coupon-verification counts: either a single day in date, or a week running from
 * startDate to endDate.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 验券统计(按日/周)
 */
public class StatisticGeneralConponData {

    private String date;
    private String startDate;
    private String endDate;
    private int count;

    public String getDate() {
        return date;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getCount() {
        return count;
    }
}
