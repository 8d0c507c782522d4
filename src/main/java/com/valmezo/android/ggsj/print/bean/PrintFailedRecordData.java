/*
 * Groups every failed print record of one order together with that order's table number, table
 * type and order time, so failures can be listed per order instead of per print job.
 */
package com.valmezo.android.ggsj.print.bean;

import java.util.List;

/**
 * @Description: 一个订单的打印失败记录
 */
public class PrintFailedRecordData {
    private String orderId;//订单ID
    private String deskNo;//桌号
    private String deskType;//桌台类型
    private String orderTime;//下单时间
    /**
     * Each entry keeps its own printer and setting, so one order may list failures on several
     * printers; the list is null until a caller sets it.
     */
    private List<PrintFailedRecord> records;//失败记录

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDeskNo() {
        return deskNo;
    }

    public void setDeskNo(String deskNo) {
        this.deskNo = deskNo;
    }

    public String getDeskType() {
        return deskType;
    }

    public void setDeskType(String deskType) {
        this.deskType = deskType;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public List<PrintFailedRecord> getRecords() {
        return records;
    }

    public void setRecords(List<PrintFailedRecord> records) {
        this.records = records;
    }
}
