/*
 * Server response, built on BaseInfo, listing the merchant's print setup: printer names that print
 * receipts, and each dish category's kitchen-ticket configuration. Either getter returns null when
 * that part was never filled.
 */
package com.valmezo.android.ggsj.print.bean;

import com.valmezo.android.ggsj.bean.BaseInfo;

import java.util.List;

/**
 * @Description: 查询商户全部打印配置返回值
 */
public class GetDevicePrinterConfigResult extends BaseInfo {
    private String receiptCoupletPrinterConfigs;//可打印小票的打印机名称
    private List<DishTypePrintConfig> result;//各菜品分类的厨房单打印配置

    public String getReceiptCoupletPrinterConfigs() {
        return receiptCoupletPrinterConfigs;
    }

    public List<DishTypePrintConfig> getResult() {
        return result;
    }
}
