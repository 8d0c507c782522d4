/*
 * Callback carrying a success flag and the StatisticRecordInfo that was loaded.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.StatisticRecordInfo;

/**
 * 获取统计记录监听器
 */
public interface GetStatisticRecordListener {

    void getStatisticRecordListener(boolean isOk, StatisticRecordInfo statisticRecordInfo);
}
