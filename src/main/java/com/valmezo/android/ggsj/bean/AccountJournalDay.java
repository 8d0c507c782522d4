/*
 * One day of account ledger entries, with that day's income, expense and settlement totals and a
 * date string. The entry list is not initialised here, so it stays null unless it is filled in.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 一天的账户流水，金额单位为分
 */
public class AccountJournalDay {

    private String yearMonthDay;//yyyy-MM-dd

    private int in;//当天收入

    private int out;//当天支出

    private int settlement;//当天结算

    private List<AccountJournal> accountJournal;

    public String getYearMonthDay() {
        return yearMonthDay;
    }

    public int getIn() {
        return in;
    }

    public int getOut() {
        return out;
    }

    public int getSettlement() {
        return settlement;
    }

    public List<AccountJournal> getAccountJournal() {
        return accountJournal;
    }
}
