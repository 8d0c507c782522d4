/*
 * Full detail of one hospital order. It has the same fields as BatchOrder, plus the refund amount,
 * the cancellation time and reason, who cancelled, the order operator, and the device name. Dishes
 * are grouped by booking date and meal time in timeDishInfo, and payments are a list of
 * PayWayInfo.
 */
package com.valmezo.android.ggsj.bean.book;

import com.valmezo.android.ggsj.bean.PayWayInfo;

import java.util.List;

/**
 * 医院订单详情
 */
public class HospitalOrderDetail {

    private String batchId;
    private String orderId;
    private String orderNo;
    private String orderType;
    private int orderCategory; //0:普通订单 1:医院订单
    /**
     * orderStatus is an int code, and this class lists none of its values.
     */
    private int orderStatus;
    private int isPay; //1:已支付
    private int totalPrice;
    private int payPrice;
    private int returnPrice; //退款金额
    private String createTime;
    /**
     * The cancellation time and reason are plain strings, and nothing here ties them to
     * orderStatus or operator.
     */
    private String cancelOrderTime;
    private String cancelReason;
    private int operator; //取消操作人 0:顾客 1:商家
    /**
     * orderOperator is a string, separate from the int operator field that marks who cancelled.
     */
    private String orderOperator;
    private String deviceName;
    private String address;
    private String userName;
    private String userPhone;
    private int sex; //1:男 2:女
    private List<PayWayInfo> orderPayWay;
    private List<OrderDetailTimeDishInfo> timeDishInfo;

    public String getBatchId() {
        return batchId;
    }

    public String getOrderId() {
        return orderId;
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

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getIsPay() {
        return isPay;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public int getReturnPrice() {
        return returnPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCancelOrderTime() {
        return cancelOrderTime;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public int getOperator() {
        return operator;
    }

    public String getOrderOperator() {
        return orderOperator;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getAddress() {
        return address;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public int getSex() {
        return sex;
    }

    public List<PayWayInfo> getOrderPayWay() {
        return orderPayWay;
    }

    public List<OrderDetailTimeDishInfo> getTimeDishInfo() {
        return timeDishInfo;
    }
}
