/*
 * Callback reporting whether the QR code request succeeded, and the URL it returned.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 获取二维码地址监听器
 */
public interface OnGetQrUrlListener {

    void OnRequest(boolean isRequestOk, String url);
}
