/*
 * Holds the reply of the invoice-issuing request. The issued record is in invoiceRecord, or null
 * if the reply omits it.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 开具发票接口返回对象
 */
public class GenerateQrCode extends BaseInfo {

    private InvoiceRecord invoiceRecord;//开票记录

    public InvoiceRecord getInvoiceRecord() {
        return invoiceRecord;
    }
}
