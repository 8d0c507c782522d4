/*
 * Callback carrying whether the HTTP request succeeded, and the BaseInfo reply.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.BaseInfo;

/**
 * 网络请求结果监听器
 */
public interface OnHttpRequestListener {

    void onReturn(boolean isRequestOk, BaseInfo info);
}
