/*
 * Callback receiving the list of AuthDevice entries fetched for authorized devices.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.AuthDevice;

import java.util.List;

/**
 * 获取授权设备列表监听器
 */
public interface GetAuthDeviceListListener {

    void result(List<AuthDevice> list);
}
