/*
 * One coupon verification record for display: phone, desk, time, coupon description, and counts.
 * Some fields arrive as JSON array text and the counts arrive as strings, so the reader has to
 * parse them. showTitle is a display flag that decides whether the row shows a date header.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 验券记录
 */
public class VerifyCouponRecordInfo {

    private String phone;
    private String phoneList; //json数组
    private String desk_no;
    private String use_time; //yyyy-MM-dd HH:mm:ss
    private String coupondesc; //json数组
    /**
     * The counts are strings, so compare them as numbers only after parsing.
     */
    private String coupon_count;
    private String same_day_coupon_count; //同一电话当天发送的优惠券中已用的数量
    /**
     * This flag has a setter so list-building code can turn the date header on for chosen rows. It
     * defaults to false.
     */
    private boolean showTitle; //是否显示头部日期布局

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(String phoneList) {
        this.phoneList = phoneList;
    }

    public String getDesk_no() {
        return desk_no;
    }

    public void setDesk_no(String desk_no) {
        this.desk_no = desk_no;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getCoupondesc() {
        return coupondesc;
    }

    public void setCoupondesc(String coupondesc) {
        this.coupondesc = coupondesc;
    }

    public String getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(String coupon_count) {
        this.coupon_count = coupon_count;
    }

    public String getSame_day_coupon_count() {
        return same_day_coupon_count;
    }

    public void setSame_day_coupon_count(String same_day_coupon_count) {
        this.same_day_coupon_count = same_day_coupon_count;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }
}
