/*
 * Callback carrying a success flag and the GetHospitalOrderDetailResult for one hospital order.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.GetHospitalOrderDetailResult;

/**
 * 获取医院订单详情监听器
 */
public interface OnGetHospitalOrderDetailListener {

    void onGet(boolean flag, GetHospitalOrderDetailResult result);
}
