/*
 * Callback receiving three strings for an authorized device: its model, name and product.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 获取授权设备信息监听器
 */
public interface GetAuthDeviceInfoListener {

    void AuthDeviceInfo(String deviceModel, String deviceName, String product);
}
