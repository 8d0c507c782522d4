/*
 * Lists InvoiceRecord entries in records, which is null when the list is absent.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class InvoiceRecordResponse extends BaseInfo {

    private List<InvoiceRecord> records;

    public List<InvoiceRecord> getRecords() {
        return records;
    }
}
