package com.valmezo.android.ggsj.print.printer;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.print.db.PrinterConnectData;
import com.valmezo.android.ggsj.utils.LogUtils;

/**
 * 功能描述：根据打印机连接数据创建对应连接方式的打印机对象
 */
public class PrinterFactory {

    private static final String TAG = "PrinterFactory";

    /**
     * @param connectData 打印机连接数据
     * @return 打印机对象，不支持的连接方式返回null
     */
    public static QNPrinter creator(PrinterConnectData connectData) {
        if (connectData == null) {
            return null;
        }
        switch (connectData.getPrinterType()) {
            case QNPrinter.BLUETOOTH:
                return new BluetoothPrinter(GlobalContext.getInstance(), connectData.getPrinterId(),
                        connectData.getBluetoothAddr());
            case QNPrinter.ETHERNET:
                return new EthernetPrinter(GlobalContext.getInstance(), connectData.getPrinterId(),
                        connectData.getEthernetIP(), connectData.getEthernetPort());
            case QNPrinter.USB:
                return new UsbPrinter(GlobalContext.getInstance(), connectData.getPrinterId(),
                        connectData.getUsbDeviceName());
            default:
                LogUtils.e(TAG, "不支持的打印机连接方式：" + connectData.getPrinterType());
                return null;
        }
    }
}
