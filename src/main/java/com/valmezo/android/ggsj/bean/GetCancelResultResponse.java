/*
 * Carries the result of a cancel request. It holds the coupons that could not be returned and the
 * payment entries that need a new refund.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetCancelResultResponse extends BaseInfo {

    private List<DisableDiscountBean> backCoupons;//如果是null或者size为0，就是没有失败的
    private List<PrePayInfo> umsCancelDealParams;//有需要重新退款的

    /**
     * Accessor for backCoupons despite its name; the setter below also writes backCoupons.
     */
    public List<DisableDiscountBean> getDisableDiscountBeanList() {
        return backCoupons;
    }

    public void setDisableDiscountBeanList(List<DisableDiscountBean> disableDiscountBeanList) {
        this.backCoupons = disableDiscountBeanList;
    }

    /**
     * Each entry is a PrePayInfo describing a payment that still needs a refund.
     */
    public List<PrePayInfo> getUmsCancelDealParams() {
        return umsCancelDealParams;
    }

    public void setUmsCancelDealParams(List<PrePayInfo> umsCancelDealParams) {
        this.umsCancelDealParams = umsCancelDealParams;
    }
}
