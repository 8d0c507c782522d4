/*
 * Callback reporting whether a code request succeeded, together with an int type value.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 获取验证码监听器
 */
public interface GetCodeListener {

    void onGetCodeListener(boolean isOK, int type);
}
