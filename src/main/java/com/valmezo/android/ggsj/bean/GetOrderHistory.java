/*
 * Holds order history statistics as OrderHistoryData items, which are null when absent.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 订单历史统计接口返回对象
 */
public class GetOrderHistory extends BaseInfo {

    private List<OrderHistoryData> data;

    public List<OrderHistoryData> getData() {
        return data;
    }
}
