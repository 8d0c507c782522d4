/*
 * Request body for saving or updating a printer: a PrinterConfig paired with the
 * PrintControlDevice that controls it. It has setters only, so it is filled and then handed on
 * whole.
 */
package com.valmezo.android.ggsj.print.bean;

/**
 * @Description: 保存/修改打印机配置的上传数据
 */
public class SaveUpdatePrintConfig {
    private PrinterConfig printerConfig;
    private PrintControlDevice printControlDevice;

    public void setPrinterConfig(PrinterConfig printerConfig) {
        this.printerConfig = printerConfig;
    }

    public void setPrintControlDevice(PrintControlDevice printControlDevice) {
        this.printControlDevice = printControlDevice;
    }
}
