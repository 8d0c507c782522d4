/*
 * Callback that carries a cancellation result: a success flag, two discount flags and a list of
 * DisableDiscountBean entries.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.DisableDiscountBean;

import java.util.List;

/**
 * 撤单监听器
 */
public interface OnCancelOrderListener {

    void onReturn(boolean success, boolean hasCancelDiscounts, boolean hasRedoOrderDiscounts,
                  List<DisableDiscountBean> disableDiscountList);
}
