/*
 * Payment result for an order: one order block with ids, batch, type and category, desk, address,
 * buyer phone, create and pay times, amounts, the pay way used and any coupons returned.
 * Everything is read-only and is taken as the result reports it.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 支付结果
 */
public class PayResult extends BaseInfo {

    private OrderInfoBean orderInfo;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public static class OrderInfoBean {

        private String orderId;
        private String batchId;
        private String orderNo;
        private String orderType;
        /**
         * Plain int code; compare with 0 or 1 rather than treating it as a boolean.
         */
        private int orderCategory; //0:普通订单 1:医院订单
        private int orderNum; //批次内订单数
        private String deskType;
        private String deskNo;
        private String address;
        private String userPhone;
        private String createTime;
        private String payTime;
        /**
         * No relation between totalPrice, payAmount and discount is computed or enforced here;
         * each is kept as reported.
         */
        private int totalPrice;
        private int payAmount;
        private int discount;
        /**
         * Nested pay way, giving the numeric code and readable description for this order.
         */
        private PayWayInfo orderPayWay;
        /**
         * Nothing here initialises this list, so it is null when no coupons are reported.
         */
        private List<OrderCouponItem> returnCouponList;

        public String getOrderId() {
            return orderId;
        }

        public String getBatchId() {
            return batchId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderType() {
            return orderType;
        }

        public int getOrderCategory() {
            return orderCategory;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public String getDeskType() {
            return deskType;
        }

        public String getDeskNo() {
            return deskNo;
        }

        public String getAddress() {
            return address;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public int getTotalPrice() {
            return totalPrice;
        }

        public int getPayAmount() {
            return payAmount;
        }

        public int getDiscount() {
            return discount;
        }

        public PayWayInfo getOrderPayWay() {
            return orderPayWay;
        }

        public List<OrderCouponItem> getReturnCouponList() {
            return returnCouponList;
        }
    }
}
