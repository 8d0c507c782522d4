/*
 * Describes one coupon rule: its type, threshold and amount, expiry notice, sharing flag, time
 * limits, allowed member levels and return type. The protected constructor reads the twelve values
 * in the order writeToParcel writes them, and MemberLevelsSettingInfo reads its opening and
 * birthday coupon lists through this CREATOR. Amounts are kept as strings and are not parsed here.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MemberTicketInfo implements Parcelable {
    //优惠券规则ID,为0时表示新增规则
    private String couponRuleId;
    //优惠券类型(0 现金券 1 折扣券)
    private int couponType;
    //满多少优惠金额
    private String condition;
    //优惠金额或折扣
    private String discount;
    //到期提前天数
    private int deadlineDay;
    //是否分享 0：否 1：是
    private int isShare;
    //特权时间类型 1 全部时间  2 部分时间
    private int privilegeTimeType;
    //周末是否能用  privilegeTimeType＝1时才传
    private int isWeekendUse;
    //节假日是否能用  privilegeTimeType＝1时才传
    private int isHolidayUse;
    //部分时间限制Json  privilegeTimeType＝2时才传
    private String useLimitDetail;
    //限制会员等级  privilegeTimeType＝2时才传
    private List<String> levelIds;
    //回馈优惠券类型
    private int returnCouponType;

    public String getCouponRuleId() {
        return couponRuleId;
    }

    public void setCouponRuleId(String couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getDeadlineDay() {
        return deadlineDay;
    }

    public void setDeadlineDay(int deadlineDay) {
        this.deadlineDay = deadlineDay;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getPrivilegeTimeType() {
        return privilegeTimeType;
    }

    public void setPrivilegeTimeType(int privilegeTimeType) {
        this.privilegeTimeType = privilegeTimeType;
    }

    public int getIsWeekendUse() {
        return isWeekendUse;
    }

    public void setIsWeekendUse(int isWeekendUse) {
        this.isWeekendUse = isWeekendUse;
    }

    public int getIsHolidayUse() {
        return isHolidayUse;
    }

    public void setIsHolidayUse(int isHolidayUse) {
        this.isHolidayUse = isHolidayUse;
    }

    public String getUseLimitDetail() {
        return useLimitDetail;
    }

    public void setUseLimitDetail(String useLimitDetail) {
        this.useLimitDetail = useLimitDetail;
    }

    public List<String> getLevelIds() {
        return levelIds;
    }

    public void setLevelIds(List<String> levelIds) {
        this.levelIds = levelIds;
    }

    public int getReturnCouponType() {
        return returnCouponType;
    }

    public void setReturnCouponType(int returnCouponType) {
        this.returnCouponType = returnCouponType;
    }

    public MemberTicketInfo() {
    }

    /**
     * Entry point that Parcel and typed-list readers call; newArray returns an array of nulls of
     * the given size.
     */
    public static final Parcelable.Creator<MemberTicketInfo> CREATOR = new Parcelable.Creator<MemberTicketInfo>() {
        @Override
        public MemberTicketInfo createFromParcel(Parcel source) {
            return new MemberTicketInfo(source);
        }

        @Override
        public MemberTicketInfo[] newArray(int size) {
            return new MemberTicketInfo[size];
        }
    };

    /**
     * Reads mixed types strictly in written order: a string, an int, two strings, five ints, a
     * string, a string list, then an int. Swapping a readInt with a readString shifts all later
     * values, so a change on one side must be made on the other at the same position.
     */
    protected MemberTicketInfo(Parcel in) {
        couponRuleId = in.readString();
        couponType = in.readInt();
        condition = in.readString();
        discount = in.readString();
        deadlineDay = in.readInt();
        isShare = in.readInt();
        privilegeTimeType = in.readInt();
        isWeekendUse = in.readInt();
        isHolidayUse = in.readInt();
        useLimitDetail = in.readString();
        // createStringArrayList returns null when the list was written as null, so levelIds may be
        // null after unparceling just as before.
        levelIds = in.createStringArrayList();
        returnCouponType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every field whatever privilegeTimeType holds; fields used by only one time type
        // are still written, as 0 or null, for the other, which keeps the layout fixed at twelve
        // values.
        dest.writeString(couponRuleId);
        dest.writeInt(couponType);
        dest.writeString(condition);
        dest.writeString(discount);
        dest.writeInt(deadlineDay);
        dest.writeInt(isShare);
        dest.writeInt(privilegeTimeType);
        dest.writeInt(isWeekendUse);
        dest.writeInt(isHolidayUse);
        dest.writeString(useLimitDetail);
        dest.writeStringList(levelIds);
        dest.writeInt(returnCouponType);
    }
}
