/*
 * A BaseInfo response with the current balance and the ledger grouped by day. The balance is a
 * double, while the ledger amounts are ints.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 账户余额及按天分组的流水
 */
public class AccountJournalDayList extends BaseInfo {

    private double currentAccountAmount;//当前账户余额，单位分

    private List<AccountJournalDay> accountJournalDay;

    public double getCurrentAccountAmount() {
        return currentAccountAmount;
    }

    public List<AccountJournalDay> getAccountJournalDay() {
        return accountJournalDay;
    }
}
