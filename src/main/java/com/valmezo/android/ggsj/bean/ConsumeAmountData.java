/*
 * One day's consumption total, keyed by a yyyyMMdd date string. The amount is a string in fen, so
 * "123400" means 1234.00 yuan.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 某一天的消费金额统计
 */
public class ConsumeAmountData {

    private String statisticsDate;//统计日期 yyyyMMdd

    private String consumeAmountByFen;//消费金额，单位分

    public String getStatisticsDate() {
        return statisticsDate;
    }

    public String getConsumeAmountByFen() {
        return consumeAmountByFen;
    }
}
