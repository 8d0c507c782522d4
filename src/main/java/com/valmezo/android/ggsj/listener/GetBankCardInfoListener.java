package com.valmezo.android.ggsj.listener;

/**
 * 获取银行卡信息监听器
 */
public interface GetBankCardInfoListener {
}
