/*
 * Carries an order's invoice details as four strings and moves them through Parcel, with
 * writeToParcel and the Parcel constructor handling the four values in one fixed order.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInvoiceBean implements Parcelable {
    private String invoiceRecordId;//电子发票请求ID
    private String invoiceHeader;//发票抬头
    private String issueDate;//开票日期（时间）
    private String invoiceStatus;//开票状态(10=已申请，20=已开票，30=开票失败)

    public String getInvoiceRecordId() {
        return invoiceRecordId;
    }

    public void setInvoiceRecordId(String invoiceRecordId) {
        this.invoiceRecordId = invoiceRecordId;
    }

    public String getInvoiceHeader() {
        return invoiceHeader;
    }

    public void setInvoiceHeader(String invoiceHeader) {
        this.invoiceHeader = invoiceHeader;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    /**
     * All four fields stay null until a setter or the Parcel constructor fills them.
     */
    public OrderInvoiceBean() {
    }

    /**
     * Reads invoiceRecordId, invoiceHeader, issueDate and invoiceStatus in the order writeToParcel
     * writes them; swapping two lines would swap their values without any error.
     */
    protected OrderInvoiceBean(Parcel in) {
        invoiceRecordId = in.readString();
        invoiceHeader = in.readString();
        issueDate = in.readString();
        invoiceStatus = in.readString();
    }

    /**
     * readParcelable in OrderInfoInner finds this field by its required name to rebuild the
     * invoice.
     */
    public static final Creator<OrderInvoiceBean> CREATOR = new Creator<OrderInvoiceBean>() {
        @Override
        public OrderInvoiceBean createFromParcel(Parcel in) {
            return new OrderInvoiceBean(in);
        }

        @Override
        public OrderInvoiceBean[] newArray(int size) {
            return new OrderInvoiceBean[size];
        }
    };

    /**
     * Only strings are written, with no file descriptors, so 0 is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invoiceRecordId);
        dest.writeString(invoiceHeader);
        dest.writeString(issueDate);
        dest.writeString(invoiceStatus);
    }
}
