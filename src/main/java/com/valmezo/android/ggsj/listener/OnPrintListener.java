/*
 * Print request callback carrying the order, an isPrintAll string, an order ids string and a
 * kitchen flag.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.OrderInfo;

/**
 * 打印监听器
 */
public interface OnPrintListener {

    void OnPrint(OrderInfo orderInfo, String isPrintAll, String orderIds, boolean isKitchen);
}
