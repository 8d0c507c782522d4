/*
 * Callback carrying a success flag and the SettleHistory of withdrawals.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.SettleHistory;

/**
 * 提现记录监听器
 */
public interface WithDrawCashHistoryListener {

    void onWithDrawCashHistory(boolean flag, SettleHistory settleHistory);
}
