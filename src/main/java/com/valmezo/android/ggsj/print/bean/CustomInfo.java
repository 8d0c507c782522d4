/*
 * Mutable pair of an EntInfo and an OrderInfo, both null until set; CustomPrintData carries it as
 * the content of a receipt print job.
 */
package com.valmezo.android.ggsj.print.bean;

import com.valmezo.android.ggsj.bean.OrderInfo;

public class CustomInfo {
    private EntInfo entInfo;
    private OrderInfo orderInfo;

    public EntInfo getEntInfo() {
        return entInfo;
    }

    public void setEntInfo(EntInfo entInfo) {
        this.entInfo = entInfo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }
}
