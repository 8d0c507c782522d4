/*
 * Callback carrying a success flag and the GetOrderDetailList result.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.GetOrderDetailList;

/**
 * 获取订单详情列表监听器
 */
public interface OnGetOrderDetailListListener {

    void onGet(boolean flag, GetOrderDetailList result);
}
