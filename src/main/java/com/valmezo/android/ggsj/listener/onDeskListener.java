/*
 * Callback carrying request success and a second flag, isOrderStatusDisable, from seating.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 桌台入座监听器
 */
public interface onDeskListener {

    void onReturn(boolean isRequestOk, boolean isOrderStatusDisable);
}
