/*
 * Holds today's figures for the hospital home page, nested in a DataBean: income as a fen string
 * and four int counts for orders and gatherings.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 医院首页今日统计
 */
public class HospitalIndexBookbean extends BaseInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * This is a string of fen, so "1500" means 15.00. It must be parsed, and null means the
         * field was absent.
         */
        private String income; //今日收入(分)
        /**
         * The four counts are ints, so a missing count reads as 0 rather than null.
         */
        private int bookOrderCount;
        private int extarOrderCount;
        private int normalOrderCount;
        private int gatheringCount;

        public String getIncome() {
            return income;
        }

        public int getBookOrderCount() {
            return bookOrderCount;
        }

        public int getExtarOrderCount() {
            return extarOrderCount;
        }

        public int getNormalOrderCount() {
            return normalOrderCount;
        }

        public int getGatheringCount() {
            return gatheringCount;
        }
    }
}
