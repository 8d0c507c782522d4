/*
 * Callback reporting only whether a request succeeded.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 请求结果监听器
 */
public interface OnRequestListener {

    void onRequest(boolean isRequestOk);
}
