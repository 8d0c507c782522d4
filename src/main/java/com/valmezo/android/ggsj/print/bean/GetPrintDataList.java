/*
 * Server response for pending print jobs: the list of print data and the number of seconds to wait
 * before polling again. An absent interval leaves the int at 0.
 */
package com.valmezo.android.ggsj.print.bean;

import com.valmezo.android.ggsj.bean.BaseInfo;

import java.util.List;

/**
 * @Description: 查询待打印数据返回值
 */
public class GetPrintDataList extends BaseInfo {
    private int pollingIntervalTime;//下次轮询间隔(秒)
    private List<GetPrintDataResult> printDatas;//待打印数据

    public int getPollingIntervalTime() {
        return pollingIntervalTime;
    }

    public List<GetPrintDataResult> getPrintDatas() {
        return printDatas;
    }
}
