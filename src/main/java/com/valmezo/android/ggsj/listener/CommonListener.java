/*
 * Generic one-method callback that receives a single value of type T.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 通用回调
 */
public interface CommonListener<T> {

    void response(T t);
}
