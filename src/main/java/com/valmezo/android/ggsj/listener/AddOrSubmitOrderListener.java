/*
 * Gives the order outcome: raw JSON on success, or an error code and message.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 提交订单/加菜监听器
 */
public interface AddOrSubmitOrderListener {

    void onSucceed(String json);

    void onFailure(String errorCode, String message);
}
