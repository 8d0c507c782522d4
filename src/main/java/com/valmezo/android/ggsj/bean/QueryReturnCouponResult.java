/*
 * Response holding the list of returned coupons found by a query.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class QueryReturnCouponResult extends BaseInfo {

    private List<PayCoupons> returnCouponList;

    public List<PayCoupons> getReturnCouponList() {
        return returnCouponList;
    }
}
