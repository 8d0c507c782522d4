/*
 * Holds the single OkHttpClient and a main-looper Handler that the request builders, RequestCall
 * and FileCallBack share. get() and post() create builders whose RequestCall runs on this client.
 * Results and progress go out through the Handler when main-thread delivery is wanted. cancelTag
 * and exist scan the dispatcher's queued and running calls by request tag.
 */
package com.valmezo.android.ggsj.http.okHttp;

import android.os.Handler;
import android.os.Looper;

import com.valmezo.android.ggsj.http.okHttp.builder.GetBuilder;
import com.valmezo.android.ggsj.http.okHttp.builder.PostFormBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * OkHttp 的简单封装：post 表单、get、下载文件，回调可投递到主线程
 */
public class OkHttpUtils {
    /**
     * volatile lets the double-checked locking in initClient publish a fully built instance.
     */
    private static volatile OkHttpUtils mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;

    public OkHttpUtils(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        } else {
            mOkHttpClient = okHttpClient;
        }
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Only the first call creates the instance and later arguments are ignored. A custom client
     * must therefore be passed before anything calls getInstance, because getInstance passes null
     * and would fix a default client in place.
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(okHttpClient);
                }
            }
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * 取消 tag 相同的全部请求（排队中和执行中）
     */
    public void cancelTag(Object tag) {
        // tag must not be null, since equals is called on it.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 是否还有 tag 相同的请求在排队或执行
     */
    public boolean exist(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                return true;
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                return true;
            }
        }
        return false;
    }
}
