/*
 * One day's cash log. cashStatistics is a list of maps from pay type to amount in fen, cashList
 * holds the detail rows, and orderCounts gives the order total.
 */
package com.valmezo.android.ggsj.bean;

import java.util.HashMap;
import java.util.List;

/**
 * 某一天的收银记录
 */
public class CashLogBean {

    private List<HashMap<String, Integer>> cashStatistics;//各支付方式收款统计 key:支付方式 value:金额(分)

    private List<CashListBean> cashList;//收银明细

    private int orderCounts;//订单数

    public List<HashMap<String, Integer>> getCashStatistics() {
        return cashStatistics;
    }

    public List<CashListBean> getCashList() {
        return cashList;
    }

    public int getOrderCounts() {
        return orderCounts;
    }
}
