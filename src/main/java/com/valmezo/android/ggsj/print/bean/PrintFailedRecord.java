/*
 * Records one print job that failed: its print outline and printer, whether it was a receipt or
 * kitchen ticket, the print data as JSON text, and the PrintSetting that was used.
 * PrintFailedRecordData groups these records per order.
 */
package com.valmezo.android.ggsj.print.bean;

/**
 * @Description: 一条打印失败记录
 */
public class PrintFailedRecord {
    private String printOutLineId;//打印单ID
    private String printerId;//打印机ID
    private int type;//1：小票 2：厨房单
    /**
     * Held as raw JSON text rather than a parsed object, so it must be parsed before its contents
     * can be used.
     */
    private String data;//打印数据json
    private PrintSetting printSetting;//打印配置

    public String getPrintOutLineId() {
        return printOutLineId;
    }

    public void setPrintOutLineId(String printOutLineId) {
        this.printOutLineId = printOutLineId;
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public PrintSetting getPrintSetting() {
        return printSetting;
    }

    public void setPrintSetting(PrintSetting printSetting) {
        this.printSetting = printSetting;
    }
}
