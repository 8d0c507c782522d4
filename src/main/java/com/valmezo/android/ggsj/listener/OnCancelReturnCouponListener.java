/*
 * Callback reporting whether cancelling a return coupon succeeded.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 取消返券监听器
 */
public interface OnCancelReturnCouponListener {

    void onReturnCode(boolean isSuccess);
}
