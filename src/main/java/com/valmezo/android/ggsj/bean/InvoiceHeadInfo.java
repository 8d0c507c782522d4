/*
 * Holds one stored invoice header, nested as HeaderBean with the name, type, tax number, phone,
 * address and bank fields. Unlike FuzzyHeadInfo.InvoiceHeadersBean, it has setters and the header
 * type, so it can be edited in place. It is not Parcelable, so it cannot be put into an Intent as
 * it is.
 */
package com.valmezo.android.ggsj.bean;

public class InvoiceHeadInfo extends BaseInfo {

    private HeaderBean header;

    public HeaderBean getHeader() {
        return header;
    }

    public static class HeaderBean {

        private String name;
        /**
         * This is a string, so compare it with equals("1") or equals("2"). A null type matches
         * neither.
         */
        private String type; //1:企业 2:个人
        private String taxNo;
        private String telNo;
        private String address;
        private String bankName;
        private String bankAccount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTaxNo() {
            return taxNo;
        }

        public void setTaxNo(String taxNo) {
            this.taxNo = taxNo;
        }

        public String getTelNo() {
            return telNo;
        }

        public void setTelNo(String telNo) {
            this.telNo = telNo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }
    }
}
