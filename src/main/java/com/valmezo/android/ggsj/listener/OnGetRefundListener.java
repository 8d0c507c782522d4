/*
 * Callback reporting whether the request succeeded, along with a result string.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 退款/请求结果监听器
 */
public interface OnGetRefundListener {

    void onRequest(boolean isRequestOk, String result);
}
