/*
 * Holds the card-terminal payment reply. paymentId identifies the payment, and prepayInfo holds
 * the PrePayInfo collection parameters.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 获取刷卡终端支付信息接口返回对象
 */
public class GetPayMessageResponse extends BaseInfo {

    private String paymentId;//支付id

    private PrePayInfo prepayInfo;//收款参数

    public String getPaymentId() {
        return paymentId;
    }

    public PrePayInfo getPrepayInfo() {
        return prepayInfo;
    }
}
