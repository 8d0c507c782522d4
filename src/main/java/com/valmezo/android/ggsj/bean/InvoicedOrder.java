/*
 * Holds the list of orders for invoicing. Each DataBean carries the order's ids, category, desk,
 * level id, leave time, user phone, and two int prices: the total and the paid amount.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 未开票订单列表
 */
public class InvoicedOrder extends BaseInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Holds one order row. All fields are read-only and default to null or 0 when the reply omits
     * them.
     */
    public static class DataBean {

        private String orderId;
        private String orderNo;
        /**
         * This is a string, as in InvoiceDetail, so compare it with equals. A null category
         * matches no value.
         */
        private String orderCategory;
        private String deskType;
        private String deskNo;
        private String levelId;
        private String leaveShopTime;
        private String userPhone;
        private int totalPrice;
        private int payPrice;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderCategory() {
            return orderCategory;
        }

        public String getDeskType() {
            return deskType;
        }

        public String getDeskNo() {
            return deskNo;
        }

        public String getLevelId() {
            return levelId;
        }

        public String getLeaveShopTime() {
            return leaveShopTime;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public int getTotalPrice() {
            return totalPrice;
        }

        public int getPayPrice() {
            return payPrice;
        }
    }
}
