/*
 * RequestCall invokes these methods in order: onBefore, then parseNetworkResponse, then onResponse
 * or onError, each followed by onAfter. The same id is passed to every method.
 */
package com.valmezo.android.ggsj.http.okHttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求回调：parseNetworkResponse 在网络线程解析响应，其余方法按请求的设置回调
 */
public abstract class Callback<T> {

    /**
     * 请求发出之前
     */
    public void onBefore(Request request, int id) {
    }

    /**
     * onResponse 或 onError 之后
     */
    public void onAfter(int id) {
    }

    /**
     * 下载进度，progress 为 0~1，在主线程回调
     */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    /**
     * Receives whatever parseNetworkResponse returned.
     */
    public abstract void onResponse(T response, int id);
}
