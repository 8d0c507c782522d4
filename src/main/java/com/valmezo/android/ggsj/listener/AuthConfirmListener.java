/*
 * Single callback that carries an integer authorization-confirmation result code.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 授权确认结果监听器（1 成功，负数失败）
 */
public interface AuthConfirmListener {

    void result(int isSuccess);
}
