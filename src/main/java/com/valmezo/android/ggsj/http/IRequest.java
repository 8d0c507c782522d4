/*
 * Contract for the HTTP layer: asynchronous form post and get that report through CommonCallBack,
 * a blocking execute that returns a BaseInfo subtype, and cancel and exist, which look requests up
 * by tag.
 */
package com.valmezo.android.ggsj.http;

import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.RequestCallParams;

import java.util.Map;

/**
 * 网络请求接口，QNHttp 通过它发起所有请求
 */
public interface IRequest {

    /**
     * 异步 post 表单
     *
     * @param uuid                 重试计数的 key（QNHttp.retryCount）
     * @param isCallbackMainThread 是否在主线程回调
     */
    <T> void post(String url, Map<String, String> params, CommonCallBack<T> callBack, Object tag, String uuid, boolean isCallbackMainThread);

    /**
     * 同步请求
     */
    <T extends BaseInfo> T execute(RequestCallParams<T> params);

    <T> void get(String url, CommonCallBack<T> callBack, Object tag);

    void cancel(Object tag);

    boolean exist(Object tag);
}
