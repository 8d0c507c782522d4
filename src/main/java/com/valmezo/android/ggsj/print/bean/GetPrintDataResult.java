/*
 * Result of a print-data request: the receipt PrintData and the list of PrintSetting printer
 * configurations, each null until set.
 */
package com.valmezo.android.ggsj.print.bean;

import java.util.List;

/**
 * @Description: 获取打印数据返回值
 */
public class GetPrintDataResult {
    private PrintData printData;//小票打印数据
    private List<PrintSetting> printSetting;//打印机配置

    public PrintData getPrintData() {
        return printData;
    }

    public void setPrintData(PrintData printData) {
        this.printData = printData;
    }

    public List<PrintSetting> getPrintSetting() {
        return printSetting;
    }

    public void setPrintSetting(List<PrintSetting> printSetting) {
        this.printSetting = printSetting;
    }

    @Override
    public String toString() {
        // Prints "null" for an unset part, else its own toString, so the list shows each setting's
        // toString.
        return "GetPrintDataResult{" +
                "printData=" + (printData==null?null:printData.toString()) +
                ", printSetting=" + (printSetting!=null?printSetting.toString():null) +
                '}';
    }
}
