/*
 * Callback delivering a single result string.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 结果监听器
 */
public interface OnResultListener {

    void result(String result);
}
