package com.valmezo.android.ggsj.helper;

/**
 * USB 打印机连接接口，由 GlobalContext 保存当前使用的实例
 * （USB 打印的读写在 print.printer.UsbPrinter 中完成）
 */
public class UsbController {
}
