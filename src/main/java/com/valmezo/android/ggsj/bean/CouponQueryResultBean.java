/*
 * Holds one coupon from a coupon query: its id, status and use status, face value, validity and
 * send times, owner phone, title, activity and verification details, and time-of-use limits. Most
 * values, even counts and amounts, are kept as strings, while isGray, timeType and the holiday and
 * weekend flags are ints. All 26 fields are parcelled, and the Parcel constructor reads them in
 * exactly the order writeToParcel writes them. That order is nineteen strings, then isGray,
 * consumeAmountLimit, three ints, and the two available-time strings.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券查询返回的实体bean
 */
public class CouponQueryResultBean implements Parcelable {

    /*优惠券的编号*/
    private String id;

    /*当前优惠券的状态*/
    private String couponStatus;

    /*优惠券的使用状态*/
    private String useStatus;

    /*优惠券面值*/
    private String couponsValue;

    /*优惠券的开始时间*/
    private String startTime;

    /*优惠券的结束时间*/
    private String endTime;

    /*手机号*/
    private String phone;

    /*发券时间*/
    private String sendTime;

    /*优惠券的名字*/
    private String title;

    /*是否是自己的券*/
    private String isMyOwn;

    /*优惠券所属的活动类型*/
    private String actKeyType;

    private String couponType;

    /*使用内容详情*/
    private String couponDetail;

    /*使用限制*/
    private String useLimit;

    /*营销活动id*/
    private String marketingActivityId;

    /*退券的券id*/
    private String returnCouponId;

    /*校验类型 0：唯一码，1：动态码*/
    private String verifyType;

    /*一等奖和二等奖*/
    private String prizeLevel;

    /*数量*/
    private String count;

    /**
     * An int flag parcelled with writeInt between count and consumeAmountLimit; this class does
     * not interpret its values.
     */
    private int isGray;

    /**
     * Kept as a String like the coupon value, so any numeric comparison requires parsing first.
     */
    private String consumeAmountLimit;

    private int timeType;//使用时段 0不限 1指定
    private int isHolidayUse;//是否节假日可用
    private int isWeekendUse;//周末可用
    private String availableEndTime;//可用结束时间
    /**
     * The start of the usable window that availableEndTime closes; both are stored as strings, and
     * this class does not check that the start comes before the end.
     */
    private String availableStartTime;

    /**
     * Fields start null or 0 here, so a partly filled bean still parcels, since writeString
     * accepts null.
     */
    public CouponQueryResultBean() {
    }


    /**
     * Any field added to the class must be read here at the same position it is written in
     * writeToParcel; otherwise every later field picks up a neighbor's value.
     */
    protected CouponQueryResultBean(Parcel in) {
        id = in.readString();
        couponStatus = in.readString();
        useStatus = in.readString();
        couponsValue = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        phone = in.readString();
        sendTime = in.readString();
        title = in.readString();
        isMyOwn = in.readString();
        actKeyType = in.readString();
        couponType = in.readString();
        couponDetail = in.readString();
        useLimit = in.readString();
        marketingActivityId = in.readString();
        returnCouponId = in.readString();
        verifyType = in.readString();
        prizeLevel = in.readString();
        count = in.readString();
        // isGray is the first int after nineteen strings, matching its writeInt in writeToParcel.
        isGray = in.readInt();
        consumeAmountLimit = in.readString();
        // timeType, isHolidayUse and isWeekendUse are read back to back as ints, the same
        // three-int run that writeToParcel emits.
        timeType = in.readInt();
        isHolidayUse = in.readInt();
        isWeekendUse = in.readInt();
        availableEndTime = in.readString();
        // This is the last value in the parcel; new fields can be appended after it, in both
        // methods alike.
        availableStartTime = in.readString();
    }

    public String getConsumeAmountLimit() {
        return consumeAmountLimit;
    }

    public void setConsumeAmountLimit(String consumeAmountLimit) {
        this.consumeAmountLimit = consumeAmountLimit;
    }

    /**
     * count is text, so a caller wanting a number must parse it and handle a null or non-numeric
     * value.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    /**
     * The face value is text too; this class neither formats nor parses it.
     */
    public String getCouponsValue() {
        return couponsValue;
    }

    public void setCouponsValue(String couponsValue) {
        this.couponsValue = couponsValue;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * isMyOwn is a String flag rather than a boolean, so callers compare its text.
     */
    public String getIsMyOwn() {
        return isMyOwn;
    }

    public void setIsMyOwn(String isMyOwn) {
        this.isMyOwn = isMyOwn;
    }

    public String getActKeyType() {
        return actKeyType;
    }

    public void setActKeyType(String actKeyType) {
        this.actKeyType = actKeyType;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponDetail() {
        return couponDetail;
    }

    public void setCouponDetail(String couponDetail) {
        this.couponDetail = couponDetail;
    }

    public String getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }

    public String getMarketingActivityId() {
        return marketingActivityId;
    }

    public void setMarketingActivityId(String marketingActivityId) {
        this.marketingActivityId = marketingActivityId;
    }

    public String getReturnCouponId() {
        return returnCouponId;
    }

    public void setReturnCouponId(String returnCouponId) {
        this.returnCouponId = returnCouponId;
    }

    /**
     * Returns the string as stored, so a check against 0 or 1 must compare strings rather than
     * ints.
     */
    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public String getPrizeLevel() {
        return prizeLevel;
    }

    public void setPrizeLevel(String prizeLevel) {
        this.prizeLevel = prizeLevel;
    }

    public int getIsGray() {
        return isGray;
    }

    public void setIsGray(int isGray) {
        this.isGray = isGray;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public int getIsHolidayUse() {
        return isHolidayUse;
    }

    public void setIsHolidayUse(int isHolidayUse) {
        this.isHolidayUse = isHolidayUse;
    }

    public int getIsWeekendUse() {
        return isWeekendUse;
    }

    public void setIsWeekendUse(int isWeekendUse) {
        this.isWeekendUse = isWeekendUse;
    }

    public String getAvailableEndTime() {
        return availableEndTime;
    }

    public void setAvailableEndTime(String availableEndTime) {
        this.availableEndTime = availableEndTime;
    }

    public String getAvailableStartTime() {
        return availableStartTime;
    }

    public void setAvailableStartTime(String availableStartTime) {
        this.availableStartTime = availableStartTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(couponStatus);
        dest.writeString(useStatus);
        dest.writeString(couponsValue);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(phone);
        dest.writeString(sendTime);
        dest.writeString(title);
        dest.writeString(isMyOwn);
        dest.writeString(actKeyType);
        dest.writeString(couponType);
        dest.writeString(couponDetail);
        dest.writeString(useLimit);
        dest.writeString(marketingActivityId);
        dest.writeString(returnCouponId);
        dest.writeString(verifyType);
        dest.writeString(prizeLevel);
        dest.writeString(count);
        // Written as an int between two strings, matching the read at the same position.
        dest.writeInt(isGray);
        dest.writeString(consumeAmountLimit);
        dest.writeInt(timeType);
        dest.writeInt(isHolidayUse);
        dest.writeInt(isWeekendUse);
        dest.writeString(availableEndTime);
        dest.writeString(availableStartTime);
    }

    /**
     * The Parcelable framework finds this static CREATOR by name to rebuild beans and arrays of
     * beans.
     */
    public static final Creator<CouponQueryResultBean> CREATOR = new Creator<CouponQueryResultBean>() {
        @Override
        public CouponQueryResultBean createFromParcel(Parcel in) {
            return new CouponQueryResultBean(in);
        }

        @Override
        public CouponQueryResultBean[] newArray(int size) {
            // Returns an array of nulls, sized for the framework to fill.
            return new CouponQueryResultBean[size];
        }
    };
}
