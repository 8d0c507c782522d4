/*
 * Callback reporting whether login succeeded, as a single boolean.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 登录监听器
 */
public interface LoginListener {

    void onLoginOkListener(boolean isLogin);
}
