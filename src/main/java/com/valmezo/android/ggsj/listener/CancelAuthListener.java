/*
 * Single boolean callback for the outcome of cancelling an authorization.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 取消授权监听器
 */
public interface CancelAuthListener {

    void result(boolean isSuccess);
}
