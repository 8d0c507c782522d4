/*
 * Holds the list of gifts that can be exchanged for points. Each GiftsBean is either a physical
 * item or a voucher, chosen by giftType, and the voucher fields such as face value and spending
 * threshold apply only to the voucher case. Stock is tracked by two counters: giftNum is the limit
 * and exchangeNum is the amount already taken.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class IntegralPointGifts extends BaseInfo {

    private List<GiftsBean> gifts;

    public List<GiftsBean> getGifts() {
        return gifts;
    }

    public static class GiftsBean {

        private String giftId;
        /**
         * This is a string, so compare it with equals("1"). Any other value, including null, falls
         * into the voucher case.
         */
        private String giftType; //1:实物礼品 其他:代金券
        private String giftName;
        private int counponDetail; //代金券面额(分)
        private int consumePoint; //兑换所需积分
        /**
         * Remaining stock is giftNum minus exchangeNum, for example 50 - 48 = 2. Skip that
         * subtraction when giftNum is 0, since 0 means no limit.
         */
        private int giftNum; //限量份数，0为不限
        private int exchangeNum; //已兑换份数
        private int deadlineDay;
        /**
         * This is in fen like the face value, so 10000 means the voucher applies once spending
         * reaches 100.00.
         */
        private int condition; //满多少可用(分)
        private String content;
        private String startTime;
        private String endTime;
        private String activityId;
        private int timeType;
        private int isShare;
        private int isHolidayUse;
        private int isWeekendUse;
        private String useLimitDetail;

        public String getGiftId() {
            return giftId;
        }

        public String getGiftType() {
            return giftType;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getCounponDetail() {
            return counponDetail;
        }

        public int getConsumePoint() {
            return consumePoint;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public int getExchangeNum() {
            return exchangeNum;
        }

        public int getDeadlineDay() {
            return deadlineDay;
        }

        public int getCondition() {
            return condition;
        }

        public String getContent() {
            return content;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getActivityId() {
            return activityId;
        }

        public int getTimeType() {
            return timeType;
        }

        public int getIsShare() {
            return isShare;
        }

        public int getIsHolidayUse() {
            return isHolidayUse;
        }

        public int getIsWeekendUse() {
            return isWeekendUse;
        }

        public String getUseLimitDetail() {
            return useLimitDetail;
        }
    }
}
