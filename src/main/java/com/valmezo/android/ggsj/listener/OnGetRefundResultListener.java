/*
 * Generic callback with a request success flag, a message string and a typed result.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 查询退款结果监听器
 */
public interface OnGetRefundResultListener<T> {

    void onRequest(boolean isRequestOk, String message, T result);
}
