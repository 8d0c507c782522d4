package com.valmezo.android.ggsj.print.bean;

/**
 * @Description: 小票打印数据中的商户信息（CustomInfo 持有，当前无字段被读取）
 */
public class EntInfo {
}
