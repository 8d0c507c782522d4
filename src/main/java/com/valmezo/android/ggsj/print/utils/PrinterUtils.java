/*
 * Small device helpers: one sends a broadcast through the application-wide context, the other
 * accepts a USB device only if its vendor and product IDs match one of 16 fixed pairs.
 */
package com.valmezo.android.ggsj.print.utils;

import android.content.Intent;
import android.hardware.usb.UsbDevice;

import com.valmezo.android.ggsj.application.GlobalContext;

public class PrinterUtils {

    /**
     * Describe:发送广播
     *
     * @param actionIntent
     */
    public static void sendBroadcast(Intent actionIntent) {
        // A null intent is dropped without sending anything.
        if (actionIntent == null) {
            return;
        }
        GlobalContext.getInstance().sendBroadcast(actionIntent);
    }

    /**
     * Describe:校验USB设备的pid,vid,通过这两个值可以找到确定的打印机
     *
     * @param dev
     * @return
     */
    public static boolean checkUsbDevicePidVid(UsbDevice dev) {
        // dev must not be null; both IDs are read from it before the match.
        int Vid = 0;
        int Pid = 0;
        Pid = dev.getProductId();
        Vid = dev.getVendorId();
        // Each vendor ID is accepted only with the product IDs paired to it: vendor 26728, for
        // example, passes with product 256 through 1536 in steps of 256 and fails with any other.
        if ((Vid == 34918 && Pid == 256) || (Vid == 1137 && Pid == 85)
                || (Vid == 6790 && Pid == 30084) || (Vid == 26728 && Pid == 512)
                || (Vid == 26728 && Pid == 256) || (Vid == 26728 && Pid == 768)
                || (Vid == 26728 && Pid == 1024) || (Vid == 26728 && Pid == 1280)
                || (Vid == 26728 && Pid == 1536) || (Vid == 7358 && Pid == 3)
                || (Vid == 7344 && Pid == 3) || (Vid == 1155 && Pid == 22336)
                || (Vid == 1171 && Pid == 34656) || (Vid == 1046 && Pid == 20497)
                || (Vid == 1046 && Pid == 43707) || (Vid == 1155 && Pid == 1803)) {
            return true;
        } else
            return false;
    }
}
