/*
 * Callback for a return-coupon activity download: a success flag plus two lists, the activities
 * and their coupon rules.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;

import java.util.List;

/**
 * 下载返券活动监听器
 */
public interface DownloadReturnActivityListener {

    void downloadReturnActivity(boolean success, List<ReturnCouponActivityBean> returnCouponActivityBeans, List<CouponRulesInfo> couponRulesInfos);
}
