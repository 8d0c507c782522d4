/*
 * Wraps the fuzzy invoice-header lookup reply as a list of InvoiceHeadersBean entries. Each entry
 * is Parcelable, so a chosen header can travel between Android components inside an Intent or
 * Bundle. The parcel constructor and writeToParcel must handle the six strings in the same order,
 * name through bankAccount, or every later field arrives shifted.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 按名称或税号模糊查询发票抬头接口返回对象
 */
public class FuzzyHeadInfo extends BaseInfo {

    private List<InvoiceHeadersBean> invoiceHeaders;

    public List<InvoiceHeadersBean> getInvoiceHeaders() {
        return invoiceHeaders;
    }

    /**
     * 一个发票抬头，选中后通过Intent带回
     */
    public static class InvoiceHeadersBean implements Parcelable {

        private String name;//名称

        private String taxNo;//税号

        private String telNo;//电话

        private String address;//地址

        private String bankName;//开户行

        private String bankAccount;//银行账号

        /**
         * Reads the fields in exactly the order writeToParcel writes them. A new field must be
         * added at the same position in both methods.
         */
        protected InvoiceHeadersBean(Parcel in) {
            name = in.readString();
            taxNo = in.readString();
            telNo = in.readString();
            address = in.readString();
            bankName = in.readString();
            bankAccount = in.readString();
        }

        public String getName() {
            return name;
        }

        public String getTaxNo() {
            return taxNo;
        }

        public String getTelNo() {
            return telNo;
        }

        public String getAddress() {
            return address;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(taxNo);
            dest.writeString(telNo);
            dest.writeString(address);
            dest.writeString(bankName);
            dest.writeString(bankAccount);
        }

        /**
         * Parcelable requires this static field: the platform looks it up by name to rebuild
         * instances from a Parcel. newArray only allocates an empty array of the given size.
         */
        public static final Creator<InvoiceHeadersBean> CREATOR = new Creator<InvoiceHeadersBean>() {
            @Override
            public InvoiceHeadersBean createFromParcel(Parcel in) {
                return new InvoiceHeadersBean(in);
            }

            @Override
            public InvoiceHeadersBean[] newArray(int size) {
                return new InvoiceHeadersBean[size];
            }
        };
    }
}
