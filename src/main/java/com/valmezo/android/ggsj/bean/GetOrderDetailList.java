/*
 * Holds one page of the order list. totalPage bounds further page requests, and order holds this
 * page's OrderInfo items.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 订单列表接口返回对象
 */
public class GetOrderDetailList extends BaseInfo {

    private int totalPage;//总页数

    private List<OrderInfo> order;//订单

    public int getTotalPage() {
        return totalPage;
    }

    public List<OrderInfo> getOrder() {
        return order;
    }
}
