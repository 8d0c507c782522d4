/*
 * Delivery pricing response. sendingPrice and deliveryCharge are ints in fen, and
 * deliveryReliefCondition reuses DiscountRuleInfo to hold the order amount above which the
 * delivery fee is waived.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 起送价接口返回对象，金额单位为分
 */
public class DeliveryPriceBean extends BaseInfo {

    private int sendingPrice;//起送价

    private int deliveryCharge;//配送费

    private DiscountRuleInfo deliveryReliefCondition;//满多少免配送费

    public int getSendingPrice() {
        return sendingPrice;
    }

    public int getDeliveryCharge() {
        return deliveryCharge;
    }

    public DiscountRuleInfo getDeliveryReliefCondition() {
        return deliveryReliefCondition;
    }
}
