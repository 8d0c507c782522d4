/*
 * A set of staff shift-handover records: the count and the StaffCashLogBean rows in data.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 员工交班记录
 */
public class StaffCashData extends BaseInfo {

    private int count;
    private List<StaffCashLogBean> data;

    public int getCount() {
        return count;
    }

    public List<StaffCashLogBean> getData() {
        return data;
    }
}
