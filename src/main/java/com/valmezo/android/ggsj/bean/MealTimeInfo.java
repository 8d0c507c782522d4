/*
 * Holds mutable meal-period settings for hospital ordering: the day and period, the bookable,
 * default and enabled flags, start and end times, and one day-shift flag for each time.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 医院订餐餐次信息
 */
public class MealTimeInfo {

    private int day; //0:今日 1:明日
    private int orderPeriod; //餐段
    /**
     * The flags are ints rather than booleans, so test them with == 1. Any other value, including
     * the default 0, counts as off.
     */
    private int bookable; //1:可预订
    private int checked; //1:默认选中
    private String startTime;
    private String endTime;
    /**
     * When this is 1, startTime falls on the previous day; eAdvanceDay does the same for endTime.
     */
    private int sAdvanceDay; //开始时间是否提前一天
    private int eAdvanceDay; //结束时间是否提前一天
    private int enable; //1:启用

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getOrderPeriod() {
        return orderPeriod;
    }

    public void setOrderPeriod(int orderPeriod) {
        this.orderPeriod = orderPeriod;
    }

    public int getBookable() {
        return bookable;
    }

    public void setBookable(int bookable) {
        this.bookable = bookable;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The getter and setter names follow the field names as they stand, with a lowercase s or e
     * after get and set.
     */
    public int getsAdvanceDay() {
        return sAdvanceDay;
    }

    public void setsAdvanceDay(int sAdvanceDay) {
        this.sAdvanceDay = sAdvanceDay;
    }

    public int geteAdvanceDay() {
        return eAdvanceDay;
    }

    public void seteAdvanceDay(int eAdvanceDay) {
        this.eAdvanceDay = eAdvanceDay;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
