/*
 * Parameterless signal with no data, so the receiver must read whatever it refreshes itself.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 刷新购物车数量和价格
 */
public interface NotifyShoppingCartNumAndPriceListener {

    void notifyNumAndPrice();
}
