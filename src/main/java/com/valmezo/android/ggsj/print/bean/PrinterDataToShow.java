/*
 * Pairs a printer's locally stored connection data with its locally stored configuration, so one
 * list row can show both. Both are set once in the constructor and have no setters.
 */
package com.valmezo.android.ggsj.print.bean;

import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.print.db.PrinterConnectData;

/**
 * @Description: 打印机列表展示数据：本地保存的连接数据与配置数据
 */
public class PrinterDataToShow {
    private PrinterConnectData connectData;
    private PrinterConfigData config;

    public PrinterDataToShow(PrinterConnectData connectData, PrinterConfigData config) {
        this.connectData = connectData;
        this.config = config;
    }

    public PrinterConnectData getConnectData() {
        return connectData;
    }

    public PrinterConfigData getConfig() {
        return config;
    }
}
