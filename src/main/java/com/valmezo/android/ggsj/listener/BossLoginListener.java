/*
 * Extends LoginListener with a method that receives a code as a String.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 老板登录监听器
 */
public interface BossLoginListener extends LoginListener {

    void handleOtherCode(String code);
}
