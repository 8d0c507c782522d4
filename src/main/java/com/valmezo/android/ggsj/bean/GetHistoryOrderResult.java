/*
 * Holds one page of past orders. Comparing page with totalPage tells the caller whether more pages
 * exist, and historyOrderList holds this page's OrderInfo items.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 历史订单接口返回对象
 */
public class GetHistoryOrderResult extends BaseInfo {

    private int page;//当前页

    private int totalPage;//总页数

    private List<OrderInfo> historyOrderList;

    public int getPage() {
        return page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<OrderInfo> getHistoryOrderList() {
        return historyOrderList;
    }
}
