/*
 * Callback receiving the HospitalIndexBookbean data loaded for the hospital ordering home page.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.HospitalIndexBookbean;

/**
 * 医院订餐首页数据监听器
 */
public interface GetHospitalIndexBookListener {

    void onGetBookbData(HospitalIndexBookbean hospitalIndexBookbean);
}
