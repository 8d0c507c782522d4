/*
 * Verified-coupon details grouped for a list. Each group has a name, a total, and DataBean rows.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 验券明细分组
 */
public class StatisticRecordDetail1ForAdapter {

    private String groupName;
    /**
     * totalNum comes with the group, and nothing here sums it from the rows' num values.
     */
    private int totalNum;
    private List<DataBean> data;

    public String getGroupName() {
        return groupName;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One verification row: a name, a phone, how many coupons, and when.
     */
    public static class DataBean {

        private String name;
        private String phone;
        private int num;
        private String time;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getNum() {
            return num;
        }

        public String getTime() {
            return time;
        }
    }
}
