/*
 * Generic callback: success delivers one result of type T, and failure delivers a return code.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 获取信息监听器
 */
public interface GetInfoListener<T> {

    void onSuccess(T t);

    void onFailure(String returnCode);
}
