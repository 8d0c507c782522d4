/*
 * Holds one coupon record's values as plain fields, each with a getter and setter, and lets
 * Android copy it across a Parcel. writeToParcel and the Parcel constructor form a pair: the first
 * writes the thirteen fields in declaration order and the second reads them back in that same
 * order. CREATOR is the entry point the framework calls to rebuild an instance, so any new field
 * must be added to both methods at the same position.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayCoupons implements Parcelable{

    private String content;
    /**
     * No setter checks a range, so negative or zero int values are stored as given and survive
     * parceling unchanged.
     */
    private int money;
    private int num;
    private int amount;
    private String availableEndTime;
    private String availableStartTime;
    private int consumeAmountLimit;
    private int deadlineDay;
    private String endTime;
    private int isHolidayUse;
    private int isWeekendUse;
    private String startTime;
    private int timeType;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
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

    public int getConsumeAmountLimit() {
        return consumeAmountLimit;
    }

    public void setConsumeAmountLimit(int consumeAmountLimit) {
        this.consumeAmountLimit = consumeAmountLimit;
    }

    public int getDeadlineDay() {
        return deadlineDay;
    }

    public void setDeadlineDay(int deadlineDay) {
        this.deadlineDay = deadlineDay;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    @Override
    public int describeContents() {
        // Zero tells the framework the parcel holds no file descriptors, which holds because only
        // Strings and ints are written.
        return 0;
    }

    /**
     * Leaves every String null and every int zero until setters run.
     */
    public PayCoupons() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeInt(money);
        dest.writeInt(num);
        dest.writeInt(amount);
        dest.writeString(availableEndTime);
        dest.writeString(availableStartTime);
        dest.writeInt(consumeAmountLimit);
        dest.writeInt(deadlineDay);
        dest.writeString(endTime);
        dest.writeInt(isHolidayUse);
        dest.writeInt(isWeekendUse);
        dest.writeString(startTime);
        dest.writeInt(timeType);
    }

    /**
     * Reads must mirror writeToParcel exactly. Swapping money and num here would silently exchange
     * their values, and moving a readString ahead of a readInt would misread every later field.
     */
    protected PayCoupons(Parcel in) {
        content = in.readString();
        money = in.readInt();
        num = in.readInt();
        amount = in.readInt();
        availableEndTime = in.readString();
        availableStartTime = in.readString();
        consumeAmountLimit = in.readInt();
        deadlineDay = in.readInt();
        endTime = in.readString();
        isHolidayUse = in.readInt();
        isWeekendUse = in.readInt();
        startTime = in.readString();
        timeType = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field by name when unparceling, and newArray
     * only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<PayCoupons> CREATOR = new Parcelable.Creator<PayCoupons>() {
        @Override
        public PayCoupons createFromParcel(Parcel source) {
            return new PayCoupons(source);
        }

        @Override
        public PayCoupons[] newArray(int size) {
            return new PayCoupons[size];
        }
    };
}
