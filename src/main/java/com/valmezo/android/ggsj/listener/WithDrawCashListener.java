/*
 * Callback reporting whether a cash withdrawal succeeded.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 提现监听器
 */
public interface WithDrawCashListener {

    void onWithDrawCash(boolean result);
}
