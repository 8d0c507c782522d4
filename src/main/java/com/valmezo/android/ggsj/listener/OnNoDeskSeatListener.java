/*
 * Callback carrying a success flag and the OnNoDeskSeatResult for seating without a desk.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;

/**
 * 无桌台入座监听器
 */
public interface OnNoDeskSeatListener {

    void onSeat(boolean flag, OnNoDeskSeatResult result);
}
