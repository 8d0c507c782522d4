/*
 * Callback carrying a success flag and the AccountJournalDayList fetched for the account balance.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.AccountJournalDayList;

/**
 * 获取账户余额监听器
 */
public interface GetAccountBalanceListener {

    void getAccountBalanceListener(boolean flag, AccountJournalDayList accountJournalDayList);
}
