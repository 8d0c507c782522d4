/*
 * Callback carrying a success flag and the GetOrderDetailResult for one order.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.GetOrderDetailResult;

/**
 * 获取订单详情监听器
 */
public interface OnGetOrderDetailListener {

    void onGet(boolean flag, GetOrderDetailResult result);
}
