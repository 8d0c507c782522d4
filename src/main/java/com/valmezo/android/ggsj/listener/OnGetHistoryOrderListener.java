/*
 * Callback carrying a success flag and the GetHistoryOrderResult of the history order query.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.GetHistoryOrderResult;

/**
 * 获取历史订单监听器
 */
public interface OnGetHistoryOrderListener {

    void onGet(boolean isSuccess, GetHistoryOrderResult result);
}
