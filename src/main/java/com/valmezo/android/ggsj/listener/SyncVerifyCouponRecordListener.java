/*
 * Callback for a coupon verification record sync: a success flag, the records, and a dateAndCount
 * map from string keys to Integer counts.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.VerifyCouponRecordInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 同步验券记录监听器
 */
public interface SyncVerifyCouponRecordListener {

    void syncVerifyCouponRecord(boolean isSuccess, List<VerifyCouponRecordInfo> verifyCouponRecords, HashMap<String, Integer> dateAndCount);
}
