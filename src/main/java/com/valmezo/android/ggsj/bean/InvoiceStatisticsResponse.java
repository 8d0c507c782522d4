/*
 * Holds the invoice count and amount total as ints. Missing fields read as 0.
 */
package com.valmezo.android.ggsj.bean;

public class InvoiceStatisticsResponse extends BaseInfo {

    private int totalCount;
    private int totalAmount;

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }
}
