/*
 * Response from parsing a scanned invoice header, wrapping an InvoiceHeadInfo.HeaderBean in data.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 扫码解析的发票抬头
 */
public class ScanInvoiceHeadInfo extends BaseInfo {

    private InvoiceHeadInfo.HeaderBean data;

    public InvoiceHeadInfo.HeaderBean getData() {
        return data;
    }
}
