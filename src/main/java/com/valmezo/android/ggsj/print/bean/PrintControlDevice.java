/*
 * Identifies the device that controls a printer; the constructor fills both values when the object
 * is built, from Constant.getDeviceId() and PrintUtils.getTerminalName(), and no setters exist to
 * change them later.
 */
package com.valmezo.android.ggsj.print.bean;

import com.valmezo.android.ggsj.print.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.Constant;

/**
 * @Description: 控制打印机的设备，创建时取本机设备ID与终端名称
 */
public class PrintControlDevice {
    private String deviceId;//设备ID
    private String deviceName;//终端名称

    public PrintControlDevice() {
        this.deviceId = Constant.getDeviceId();
        this.deviceName = PrintUtils.getTerminalName();
    }
}
