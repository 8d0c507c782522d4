/*
 * Holds the invoice record detail reply. It has the status, header, codes, three int amounts,
 * notice phone and remark, then the linked order with its times and category, plus DishDetailBean
 * rows with a name and a count each.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 发票记录详情
 */
public class InvoiceDetail extends BaseInfo {

    /**
     * This is an int, so a missing field reads as 0, the same value as the pending code.
     */
    private int invoiceStatus; //0:待开票 2:已开票
    private String invoiceHeader;
    private String invoiceCode;
    private String invoiceNo;
    private String checkCode;
    private int totalPriceIncludeTax;
    private int totalPrice;
    private int totalTax;
    private String notifyMobileNo;
    private String remark;
    private String createTime;
    private String orderId;
    private String orderNo;
    private String placeOrderTime;
    private String leaveShopTime;
    /**
     * This is a string, unlike the int invoiceStatus, so compare it with equals("1") rather than
     * ==. A null value matches neither category.
     */
    private String orderCategory; //0:普通订单 1:医院订单
    private String pendIssueQrcode;
    private List<DishDetailBean> dishDetail;

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getInvoiceHeader() {
        return invoiceHeader;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public int getTotalPriceIncludeTax() {
        return totalPriceIncludeTax;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public int getTotalTax() {
        return totalTax;
    }

    public String getNotifyMobileNo() {
        return notifyMobileNo;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPlaceOrderTime() {
        return placeOrderTime;
    }

    public String getLeaveShopTime() {
        return leaveShopTime;
    }

    public String getOrderCategory() {
        return orderCategory;
    }

    public String getPendIssueQrcode() {
        return pendIssueQrcode;
    }

    public List<DishDetailBean> getDishDetail() {
        return dishDetail;
    }

    /**
     * Holds one dish block of the invoiced order: its name and an int count, which reads as 0 when
     * missing.
     */
    public static class DishDetailBean {

        private String blockName;
        private int blockCount;

        public String getBlockName() {
            return blockName;
        }

        public int getBlockCount() {
            return blockCount;
        }
    }
}
