package com.valmezo.android.ggsj.print.bean;

import com.valmezo.android.ggsj.bean.BaseInfo;

/**
 * @Description: 查询打印内容返回值
 */
public class GetPrintResult extends BaseInfo {
}
