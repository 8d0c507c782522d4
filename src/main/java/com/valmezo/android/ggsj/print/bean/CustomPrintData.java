/*
 * Mutable holder for one receipt print job: which printer to use, how many copies, the CustomInfo
 * to print, and a print record id and creation time.
 */
package com.valmezo.android.ggsj.print.bean;

/**
 * @ClassName: CustomPrintData
 * @Description: 小票打印数据
 */
public class CustomPrintData {
    private String printerId;//打印机ID
    /**
     * Left at 0 until set; nothing here checks that it is positive.
     */
    private int printCount;//打印张数
    private CustomInfo customInfo;
    private String printRecordId;
    /**
     * Creation time is stored as text; nothing here parses or checks its format.
     */
    private String createTime;

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    public CustomInfo getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(CustomInfo customInfo) {
        this.customInfo = customInfo;
    }

    public String getPrintRecordId() {
        return printRecordId;
    }

    public void setPrintRecordId(String printRecordId) {
        this.printRecordId = printRecordId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
