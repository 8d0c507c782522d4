/*
 * Callback after adding dishes: separate flags for request success and status success, plus the
 * BaseInfo reply.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.BaseInfo;

/**
 * 商家加菜监听器
 */
public interface OnAddDishListener {

    void isAddDishComplete(boolean isRequestOk, boolean isStatusOk, BaseInfo info);
}
