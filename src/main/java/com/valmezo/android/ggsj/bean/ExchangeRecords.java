/*
 * Holds the reply of the points-exchange record query: the BaseInfo result plus a list of
 * ExchangeRecordsBean rows. Each row is read-only and holds the time, the gift, the points spent,
 * and the member's level and phone. No code here changes a value after it is set.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 积分兑换记录接口返回对象
 */
public class ExchangeRecords extends BaseInfo {

    /**
     * Reads as null when the reply has no record field, so check it before iterating.
     */
    private List<ExchangeRecordsBean> record;//兑换记录

    public List<ExchangeRecordsBean> getRecord() {
        return record;
    }

    /**
     * 一条积分兑换记录
     */
    public static class ExchangeRecordsBean {

        private String exchangeTime;//兑换时间 yyyy-MM-dd HH:mm:ss

        private String giftName;//礼品名称

        private String giftType;//礼品类型

        /**
         * This is an int, so a missing value reads as 0 rather than null.
         */
        private int consumePoint;//消耗积分

        private String memberLevelName;//会员等级名称

        private String telNo;//会员手机号

        public String getExchangeTime() {
            return exchangeTime;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getGiftType() {
            return giftType;
        }

        public int getConsumePoint() {
            return consumePoint;
        }

        public String getMemberLevelName() {
            return memberLevelName;
        }

        public String getTelNo() {
            return telNo;
        }
    }
}
