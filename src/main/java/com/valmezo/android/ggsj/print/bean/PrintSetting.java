/*
 * Describes how one print record should be printed: the print outline, printer and order it
 * belongs to, the format code, the copy count, and which add-on sub-orders and dishes to include.
 * printOutline has only a getter and orderId only a setter.
 */
package com.valmezo.android.ggsj.print.bean;

import java.util.List;

/**
 * @Description: 一条打印记录对应的打印配置：打印机、格式、份数及需打印的子订单与菜品
 */
public class PrintSetting {
    private String printOutline;//打印单ID
    private String printerId;//打印机ID
    private String orderId;//订单ID
    /**
     * Code 10 repeats the receipt meaning of code 1, so both must be handled as receipts.
     */
    private int format;//打印格式 1：小票 2~9：厨房单 10：小票 11：发票
    private int count;//打印份数
    private List<String> subOrderIdList;//需要打印的加菜子订单ID
    /**
     * One comma-separated string rather than a list, e.g. "12,15" names two dishes, while
     * sub-order IDs arrive as a real list.
     */
    private String printDishListIds;//需要打印的菜品ID，逗号分隔

    public String getPrintOutline() {
        return printOutline;
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getSubOrderIdList() {
        return subOrderIdList;
    }

    public String getPrintDishListIds() {
        return printDishListIds;
    }

    @Override
    public String toString() {
        return "PrintSetting{" +
                "printOutline='" + printOutline + '\'' +
                ", printerId='" + printerId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", format=" + format +
                ", count=" + count +
                ", subOrderIdList=" + subOrderIdList +
                ", printDishListIds='" + printDishListIds + '\'' +
                '}';
    }
}
