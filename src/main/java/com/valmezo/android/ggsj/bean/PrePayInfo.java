/*
 * Holds the parameters for a UnionPay Merchant Services card-terminal payment or refund: merchant
 * and terminal ids, merchant order id and description, amount in fen, operator and consumer
 * contacts, pay type, coupon data, display options, memo, extension and sign, plus the origin
 * order id, refund channel and code used for refunds. Every value is a read-only string, and
 * nothing here checks or formats them, so each is handed on exactly as received.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 银商刷卡终端支付/退款参数
 */
public class PrePayInfo {

    private String billsMID;
    private String billsTID;
    private String merOrderId;
    private String merOrderDesc;
    /**
     * A string of fen, e.g. "100" for 1.00 yuan; no conversion happens in this class.
     */
    private String amount; //金额(分)
    private String operator;
    private String consumerPhone;
    private String consumerEmail;
    private String payType;
    private String serialNum;
    private String orgCode;
    private String couponType;
    private String couponNo;
    private String isShowOrderInfo;
    private String isShowEVoucherPage;
    private String saleSlipFavorite;
    private String unsupportedCardType;
    private String memo;
    private String extension;
    private String sign;
    /**
     * originOrderId, refundChannel and refundCode serve refunds and stay null unless the response
     * fills them.
     */
    private String originOrderId;
    private String refundChannel;
    private String refundCode;
    /**
     * Kept apart from merOrderId; this class does not link the two.
     */
    private String orderId;

    public String getBillsMID() {
        return billsMID;
    }

    public String getBillsTID() {
        return billsTID;
    }

    public String getMerOrderId() {
        return merOrderId;
    }

    public String getMerOrderDesc() {
        return merOrderDesc;
    }

    public String getAmount() {
        return amount;
    }

    public String getOperator() {
        return operator;
    }

    public String getConsumerPhone() {
        return consumerPhone;
    }

    public String getConsumerEmail() {
        return consumerEmail;
    }

    public String getPayType() {
        return payType;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public String getIsShowOrderInfo() {
        return isShowOrderInfo;
    }

    public String getIsShowEVoucherPage() {
        return isShowEVoucherPage;
    }

    public String getSaleSlipFavorite() {
        return saleSlipFavorite;
    }

    public String getUnsupportedCardType() {
        return unsupportedCardType;
    }

    public String getMemo() {
        return memo;
    }

    public String getExtension() {
        return extension;
    }

    public String getSign() {
        return sign;
    }

    public String getOriginOrderId() {
        return originOrderId;
    }

    public String getRefundChannel() {
        return refundChannel;
    }

    public String getRefundCode() {
        return refundCode;
    }

    public String getOrderId() {
        return orderId;
    }
}
