/*
 * Response extending BaseInfo that wraps one day's CashLogBean in data.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 按天查询收银记录接口返回对象
 */
public class CashLogData extends BaseInfo {

    private CashLogBean data;

    public CashLogBean getData() {
        return data;
    }
}
