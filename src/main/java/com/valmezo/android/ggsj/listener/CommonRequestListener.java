/*
 * Generic callback whose response method receives one value of type T.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 通用请求回调
 */
public interface CommonRequestListener<T> {

    void response(T obj);
}
