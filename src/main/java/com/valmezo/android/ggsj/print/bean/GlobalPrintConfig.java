/*
 * Read-only holder for the merchant's global print switches: automatic receipt printing, automatic
 * kitchen-ticket printing, kitchen font size, and kitchen ticket layout. All four are strings, not
 * booleans or ints, so callers compare against "0" or "1" text.
 */
package com.valmezo.android.ggsj.print.bean;

/**
 * @Description: 商户全局打印设置，取值 "0"/"1"
 */
public class GlobalPrintConfig {
    private String autoPrintReceipt;//新订单自动打印小票
    private String autoPrintKitchenOrder;//新订单自动打印厨房单
    private String fontSize;//厨房单字体 0：标准 1：大
    private String kitchenPrintStyle;//厨房单格式 0：标准 1：一菜一单

    public String getAutoPrintReceipt() {
        return autoPrintReceipt;
    }

    public String getAutoPrintKitchenOrder() {
        return autoPrintKitchenOrder;
    }

    public String getFontSize() {
        return fontSize;
    }

    public String getKitchenPrintStyle() {
        return kitchenPrintStyle;
    }

    /**
     * Prints all four switches, so the whole configuration can be seen in one log line.
     */
    @Override
    public String toString() {
        return "GlobalPrintConfig{" +
                "autoPrintReceipt='" + autoPrintReceipt + '\'' +
                ", autoPrintKitchenOrder='" + autoPrintKitchenOrder + '\'' +
                ", fontSize='" + fontSize + '\'' +
                ", kitchenPrintStyle='" + kitchenPrintStyle + '\'' +
                '}';
    }
}
