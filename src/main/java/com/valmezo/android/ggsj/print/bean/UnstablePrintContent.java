package com.valmezo.android.ggsj.print.bean;

import java.util.List;

/**
 * @Description: 打印异常内容：状态异常的打印机
 */
public class UnstablePrintContent {
    private List<PrinterConfig> printerConfig;

    public List<PrinterConfig> getPrinterConfig() {
        return printerConfig;
    }
}
