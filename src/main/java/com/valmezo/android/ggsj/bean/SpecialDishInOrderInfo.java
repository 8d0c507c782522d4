/*
 * Bundles the special-price dishes already in the order with the other coupons, plus the flag
 * saying whether they can be combined, as a BaseInfo payload.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class SpecialDishInOrderInfo extends BaseInfo {

    private boolean useOtherCoupon; //是否可与其他优惠同享
    /**
     * One SpecialDishInOrder per special, each holding its ordered count.
     */
    private List<SpecialDishInOrder> dishes;
    /**
     * Stored exactly as the setter receives it, so later changes to the passed list show through
     * here.
     */
    private List<OtherCoupon> otherCoupons;

    public void setUseOtherCoupon(boolean useOtherCoupon) {
        this.useOtherCoupon = useOtherCoupon;
    }

    public List<SpecialDishInOrder> getDishes() {
        return dishes;
    }

    public void setDishes(List<SpecialDishInOrder> dishes) {
        this.dishes = dishes;
    }

    public List<OtherCoupon> getOtherCoupons() {
        return otherCoupons;
    }

    public void setOtherCoupons(List<OtherCoupon> otherCoupons) {
        this.otherCoupons = otherCoupons;
    }
}
