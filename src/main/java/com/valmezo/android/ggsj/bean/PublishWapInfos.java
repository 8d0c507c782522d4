/*
 * Wraps a list of WapListBean entries under BaseInfo and defines WapListBean as a Parcelable with
 * eight int fields and eleven String fields. The outer class only stores and returns the list
 * reference passed to setWapList, with no copy or null check. WapListBean's writeToParcel writes
 * all the ints first and then all the Strings, an order unrelated to field declaration. Its Parcel
 * constructor reads them back in exactly that order, and the framework uses CREATOR to rebuild
 * entries.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PublishWapInfos extends BaseInfo{

    private List<WapListBean> wapList;

    /**
     * Returns the stored reference itself, so later changes a caller makes to the list are also
     * seen through this object.
     */
    public List<WapListBean> getWapList() {
        return wapList;
    }

    public void setWapList(List<WapListBean> wapList) {
        this.wapList = wapList;
    }

    /**
     * Static nested, so instances need no outer PublishWapInfos and CREATOR can build them alone.
     */
    public static class WapListBean implements Parcelable{
        private int condition;
        private String content;
        private int timeType;
        private String createTime;
        private int limitNum;
        private int deadlineDay;

        public int getIsShare() {
            return isShare;
        }

        public void setIsShare(int isShare) {
            this.isShare = isShare;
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

        /**
         * These initializers give the three flags the value 1 under either constructor. The no-arg
         * constructor keeps 1 until a setter changes it, but the Parcel constructor overwrites
         * each flag with the sent value, because initializers run before the constructor body. For
         * example, a sender with isShare set to 0 produces a bean with isShare 0, not 1.
         */
        private int isShare =1;
        private int isWeekendUse =1;
        private int isHolidayUse =1;

        public int getExchangeNum() {
            return exchangeNum;
        }

        public void setExchangeNum(int exchangeNum) {
            this.exchangeNum = exchangeNum;
        }

        private int exchangeNum;
        private String id;
        private String title;
        private String counponDetail;
        private String activityId;
        private String endTime;
        private String useLimitDetail;
        /**
         * A String rather than a number, so it travels verbatim; arithmetic on it needs parsing
         * first, and null is preserved.
         */
        private String consumePoint;

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        private String imagePath;
        private String startTime;

        public String getConsumePoint() {
            return consumePoint;
        }

        public void setConsumePoint(String consumePoint) {
            this.consumePoint = consumePoint;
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

        public String getUseLimitDetail() {
            return useLimitDetail;
        }

        public void setUseLimitDetail(String useLimitDetail) {
            this.useLimitDetail = useLimitDetail;
        }

        public int getDeadlineDay() {
            return deadlineDay;
        }

        public void setDeadlineDay(int deadlineDay) {
            this.deadlineDay = deadlineDay;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }


        /**
         * Leaves the Strings null, the other ints zero, and isShare, isWeekendUse and isHolidayUse
         * at 1.
         */
        public WapListBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCounponDetail() {
            return counponDetail;
        }

        public void setCounponDetail(String counponDetail) {
            this.counponDetail = counponDetail;
        }

        public int getCondition() {
            return condition;
        }

        public void setCondition(int condition) {
            this.condition = condition;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getTimeType() {
            return timeType;
        }

        public void setTimeType(int timeType) {
            this.timeType = timeType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getLimitNum() {
            return limitNum;
        }

        public void setLimitNum(int limitNum) {
            this.limitNum = limitNum;
        }

        @Override
        public int describeContents() {
            // Zero declares that no file descriptors are written, which matches the int and String
            // writes below.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.condition);
            dest.writeInt(this.timeType);
            dest.writeInt(this.limitNum);
            dest.writeInt(this.deadlineDay);
            dest.writeInt(this.isShare);
            dest.writeInt(this.isWeekendUse);
            dest.writeInt(this.isHolidayUse);
            dest.writeInt(this.exchangeNum);
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.counponDetail);
            dest.writeString(this.content);
            dest.writeString(this.startTime);
            dest.writeString(this.createTime);
            dest.writeString(this.activityId);
            dest.writeString(this.endTime);
            dest.writeString(this.useLimitDetail);
            dest.writeString(this.consumePoint);
            dest.writeString(this.imagePath);
        }

        /**
         * Must mirror writeToParcel one for one. For example, reading title before id would put
         * the id text into title and the title text into id, and no error would be raised since
         * both are Strings.
         */
        protected WapListBean(Parcel in) {
            this.condition = in.readInt();
            this.timeType = in.readInt();
            this.limitNum = in.readInt();
            this.deadlineDay = in.readInt();
            this.isShare = in.readInt();
            this.isWeekendUse = in.readInt();
            this.isHolidayUse = in.readInt();
            this.exchangeNum = in.readInt();
            this.id = in.readString();
            this.title = in.readString();
            this.counponDetail = in.readString();
            this.content = in.readString();
            this.startTime = in.readString();
            this.createTime = in.readString();
            this.activityId = in.readString();
            this.endTime = in.readString();
            this.useLimitDetail = in.readString();
            this.consumePoint = in.readString();
            this.imagePath = in.readString();
        }

        /**
         * The framework finds this field by name; newArray returns an array of nulls of the given
         * size.
         */
        public static final Parcelable.Creator<WapListBean> CREATOR = new Parcelable.Creator<WapListBean>() {
            @Override
            public WapListBean createFromParcel(Parcel source) {
                return new WapListBean(source);
            }

            @Override
            public WapListBean[] newArray(int size) {
                return new WapListBean[size];
            }
        };
    }
}
