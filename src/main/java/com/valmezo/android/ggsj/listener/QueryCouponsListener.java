/*
 * Callback carrying a success flag and the AllCouponsFromQuery returned by a coupon query.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.AllCouponsFromQuery;

/**
 * 查询优惠券监听器
 */
public interface QueryCouponsListener {

    void onQueryCoupons(boolean isOk, AllCouponsFromQuery allCoupons);
}
