/*
 * Issues order-related server requests: listing orders by filter, fetching one order's detail,
 * completing an order, and taking a queue number when no table is free. Each is a static call
 * through QNHttp.postBySessionId that reports to its own listener interface, and the methods share
 * no state. Completing an order and taking a queue number both treat "00" and "03" as success. A
 * "00" queue-number response also triggers a confirmation print for the orderId taken from the
 * request parameters.
 */
package com.valmezo.android.ggsj.http;

import android.content.Context;

import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.GetHospitalOrderDetailResult;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.bean.book.BatchOrderInfo;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.OnGetHospitalOrderDetailListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.HashMap;
import java.util.Map;

public class HospitalOrderHttpRequest {

    // 根据条件查询订单列表
    public static void queryOrderListByOpera(Context context, Map params,
                                             final CommonListener<BatchOrderInfo> listener) {
        // The context argument is not used. The parsed BatchOrderInfo is forwarded without any
        // return-code check, and null is sent only on error.
        QNHttp.postBySessionId("/order/queryOrderListByOperator.action", params, new CommonCallBack<BatchOrderInfo>() {
            @Override
            public void onSuccess(BatchOrderInfo batchOrderInfo) {
                if (listener != null){
                    listener.response(batchOrderInfo);
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null){
                    listener.response(null);
                }
            }
        });
    }

    // 根据订单号查询订单详情
    public static void getHospitalOrderDetailById(String orderId, String batchId,
                                                 final OnGetHospitalOrderDetailListener listener) {
        LogUtils.e("TAG", "根据订单号查询订单详情——参数 <orderNumber> ： " + batchId);
        Map<String, String> params = new HashMap<String, String>();
        // Both identifiers are put into the map as received, so a null value is stored under its
        // key.
        params.put("batchId", batchId);
        params.put("orderId", orderId);
        QNHttp.postBySessionId("/order/queryOrderDetail.action",params, new CommonCallBack<GetHospitalOrderDetailResult>() {
            @Override
            public void onSuccess(GetHospitalOrderDetailResult getOrderDetailResult) {
                // Success requires a non-null result with code "00". Every other outcome calls
                // onGet(false, null), so the listener never receives a failed result object.
                if (getOrderDetailResult != null && "00".equals(getOrderDetailResult.getReturnCode())) {
                    listener.onGet(true, getOrderDetailResult);
                } else {
                    listener.onGet(false, null);
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("TAG", "getOrderDetailById(获取订单详情) :接口调用失败 去问服务器啦");
                listener.onGet(false, null);
            }
        });
    }

    // 订单完成
    public static void rockOver(Map<String, String> params, final OnHttpRequestListener listener) {

        QNHttp.postBySessionId("order/entRockOver.action",params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                // Codes "00" and "03" both report true and pass the BaseInfo, so the listener can
                // tell them apart by its return code. Any other code reports false with null.
                if ("00".equals(baseInfo.getReturnCode())) {
                    listener.onReturn(true,baseInfo);
                } else if ("03".equals(baseInfo.getReturnCode())) {
                    listener.onReturn(true,baseInfo);
                } else {
                    listener.onReturn(false, null);
                }
            }

            @Override
            public void onError(Exception e) {

                listener.onReturn(false,null);
            }
        });

    }

    // 无台位时取排队号，成功后打印确认单
    public static void noDeskSeat(Map<String, String> params, final OnNoDeskSeatListener listener) {

        QNHttp.postBySessionId("order/getQueueNumber.action",params, new CommonCallBack<OnNoDeskSeatResult>() {
            @Override
            public void onSuccess(OnNoDeskSeatResult result) {
                // Only "00" triggers printing, and only after the listener has been notified; "03"
                // reports true but prints nothing.
                if ("00".equals(result.getReturnCode())) {
                    listener.onSeat(true,result);
                    // The orderId is read from the same params map that the request was built
                    // from.
                    OrderHelpUtils.comfirmOrderPrint("",params.get("orderId"));
                } else if ("03".equals(result.getReturnCode())) {
                    listener.onSeat(true,result);
                } else {
                    listener.onSeat(false, null);
                }
            }

            @Override
            public void onError(Exception e) {
                listener.onSeat(false,null);
            }
        });
    }



}
