/*
 * Server response for this device's print settings: the merchant-wide GlobalPrintConfig plus the
 * PrinterConfig list for this device. Either getter returns null when it was not filled.
 */
package com.valmezo.android.ggsj.print.bean;

import com.valmezo.android.ggsj.bean.BaseInfo;

import java.util.List;

/**
 * @Description: 查询本设备打印设置返回值：全局设置与本设备的打印机列表
 */
public class QueryGeneralConfigResult extends BaseInfo {
    private GlobalPrintConfig config;
    private List<PrinterConfig> result;

    public GlobalPrintConfig getConfig() {
        return config;
    }

    public List<PrinterConfig> getResult() {
        return result;
    }
}
