/*
 * Withdrawal history, holding the Settle records as a list in the order they were received.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 提现历史
 */
public class SettleHistory {

    private List<Settle> settleList;

    public List<Settle> getSettleList() {
        return settleList;
    }
}
