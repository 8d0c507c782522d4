/*
 * Holds the reply of a merchant-approved dish removal: the vouchers it invalidated, and the
 * PrePayInfo entries that still need refunding on the card terminal.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 商家授权减菜接口返回对象
 */
public class GetRefundResultResponse extends BaseInfo {

    private List<DisableDiscountBean> backCoupons;//失效的代金券，null表示没有

    private List<PrePayInfo> umsRefundParams;//需要在刷卡终端上退款的支付信息

    public List<DisableDiscountBean> getBackCoupons() {
        return backCoupons;
    }

    public List<PrePayInfo> getUmsRefundParams() {
        return umsRefundParams;
    }
}
