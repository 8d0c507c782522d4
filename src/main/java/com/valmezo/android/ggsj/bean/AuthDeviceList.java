/*
 * Response whose data list holds authorized devices, alongside the returnCode and returnMsg
 * inherited from BaseInfo.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 授权设备列表接口返回对象
 */
public class AuthDeviceList extends BaseInfo {

    private List<AuthDevice> data;

    public List<AuthDevice> getData() {
        return data;
    }
}
