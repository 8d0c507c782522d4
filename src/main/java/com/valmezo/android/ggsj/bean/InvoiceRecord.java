/*
 * Holds one invoice record row: id, header, notice phone, tax-included amount, creation time and
 * status.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 发票记录
 */
public class InvoiceRecord {

    private String invoiceRecordId;
    private String invoiceHeader; //发票抬头
    private String notifyMobileNo;
    private int totalPriceIncludeTax; //含税金额(分)
    private String createTime;
    /**
     * This is a string here, while InvoiceDetail keeps invoiceStatus as an int. The same status is
     * therefore compared with equals here and with == there.
     */
    private String invoiceStatus;

    public String getInvoiceRecordId() {
        return invoiceRecordId;
    }

    public String getInvoiceHeader() {
        return invoiceHeader;
    }

    public String getNotifyMobileNo() {
        return notifyMobileNo;
    }

    public int getTotalPriceIncludeTax() {
        return totalPriceIncludeTax;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }
}
