/*
 * Server response to an order print request; unstablePrintContent stays null when no print problem
 * is reported.
 */
package com.valmezo.android.ggsj.print.bean;

import com.valmezo.android.ggsj.bean.BaseInfo;

/**
 * @Description: 订单打印请求返回值
 */
public class GetOrderDetailPrintResult extends BaseInfo {
    private UnstablePrintContent unstablePrintContent;//打印异常内容，没有异常时为空

    public UnstablePrintContent getUnstablePrintContent() {
        return unstablePrintContent;
    }
}
