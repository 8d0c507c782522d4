/*
 * Single boolean callback for the outcome of binding a bank card.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 绑定银行卡监听器
 */
public interface BindBankCardListener {

    void onBindBankCardListener(boolean result);
}
