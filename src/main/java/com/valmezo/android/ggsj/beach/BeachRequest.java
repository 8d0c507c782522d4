/*
 * Wraps four session-authenticated POST calls for beach rental orders: renewing a rent, reading
 * the rent combo for a goods id, querying settlement before a return, and confirming that
 * settlement. Each method builds a string parameter map, posts it with QNHttp.postBySessionId, and
 * answers through the given listener from the success or error callback. A reply counts as success
 * only when it is non-null and its return code is "00"; any other reply, or an error, yields null,
 * or false for confirmRent. With a null listener, the result is simply dropped.
 */
package com.valmezo.android.ggsj.beach;

import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.ReletResult;
import com.valmezo.android.ggsj.bean.RentCombo;
import com.valmezo.android.ggsj.bean.SettlementInfo;
import com.valmezo.android.ggsj.bean.SettlementOrder;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 〈海滩请求接口〉
 * <p>
 * 这里封装了和海滩相关的网络请求
 */
public class BeachRequest {
    /**
     * Shared log tag for the parameter and reply logging below.
     */
    private static final String TAG = "TAG";

    /**
     * deskno and orderno are not sent to the server; on a successful reply they are written into
     * the ReletResult, so the listener receives them together with the server's data.
     */
    public static void renNewRent(String entId, String orderId, String goodsId,
                                  String rentComboName, int num, String deskId, String orderSource,
                                  String oldRentComboName, String isUpgrade, final CommonListener<ReletResult> listener,
                                  final String deskno, final String orderno) {
        // Capacity 9 is rounded up to 16 buckets with a resize threshold of 12, so the nine
        // entries below never trigger a resize.
        Map<String, String> params = new HashMap<>(9);
        params.put("entId", entId);//企业id
        params.put("masterOrderId", orderId);//主订单号
        params.put("goodsId", goodsId);//商品id
        params.put("rentComboName", rentComboName);//套餐名字
        // num is sent as decimal text, for example 3 becomes "3".
        params.put("num", String.valueOf(num));//续租时长
        params.put("deskId", deskId);//桌号
        params.put("orderSource", orderSource);//订单来源
        params.put("oldRentComboName", oldRentComboName);//老套餐名
        params.put("isUpgrade", isUpgrade);
        LogUtils.i(TAG, "提交参数=" + params.toString());
        String url = "order/renewRentOrderByEnt.action";
        QNHttp.postBySessionId(url, params, new CommonCallBack<ReletResult>() {
            @Override
            public void onSuccess(ReletResult reletResult) {
                LogUtils.i(TAG, "续费返回的json=" + reletResult);
                if (listener != null) {
                    // "00" is the return code treated as success throughout this class; a reply
                    // with any other code is reported exactly like a network error.
                    if (reletResult != null && "00".equals(reletResult.getReturnCode())) {
                        reletResult.setDeskNo(deskno);
                        reletResult.setOrderNo(orderno);
                        listener.response(reletResult);
                    } else {
                        listener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.response(null);
                }
            }
        });
    }

    /**
     * Sends the single id under the plural key goodsIds and returns only the first RentInfosBean
     * of the reply; a missing or empty list gives null.
     */
    public static void getRentComboInfo(String goodsId, final CommonListener<RentCombo.RentInfosBean> listener) {
        Map<String, String> params = new HashMap<>(1);
        params.put("goodsIds", goodsId);//商品id
        LogUtils.i(TAG, "根据商品id查询套餐参数goodsIds=" + goodsId);
        String url = "order/queryRentInfoByGoodsId.action";
        QNHttp.postBySessionId(url, params, new CommonCallBack<RentCombo>() {
            @Override
            public void onSuccess(RentCombo rentCombo) {
                if (listener != null) {
                    if (rentCombo != null && "00".equals(rentCombo.getReturnCode())) {
                        List<RentCombo.RentInfosBean> rentInfos = rentCombo.getRentInfos();
                        if (rentInfos != null && rentInfos.size() > 0) {
                            listener.response(rentCombo.getRentInfos().get(0));
                        } else {
                            listener.response(null);
                        }
                    } else {
                        listener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.response(null);
                }
            }
        });
    }


    /**
     * 还柜前查询计算信息
     *
     * @param orderId         柜子订单id
     * @param goodsId         商品id
     * @param commonRequestListener 监听者
     */
    public static void querySettlement(String orderId, String goodsId, final
    CommonRequestListener commonRequestListener) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);//柜子订单id
        // TextUtils.isEmpty is true for both null and "", so in either case goodsId is left out of
        // the request entirely rather than sent blank.
        if (!TextUtils.isEmpty(goodsId)) {
            params.put("goodsId", goodsId);//商品id
        }
        String url = "/order/querySettlementInfo.action";
        QNHttp.postBySessionId(url, params, new CommonCallBack<SettlementInfo>() {
            @Override
            public void onSuccess(SettlementInfo settlementInfo) {
                // Here the null-listener check sits inside each branch rather than around them,
                // with the same outcome as the other methods.
                if (settlementInfo != null && "00".equals(settlementInfo.getReturnCode())) {
                    if (commonRequestListener != null) {
                        commonRequestListener.response(settlementInfo);
                    }
                } else {
                    if (commonRequestListener != null) {
                        commonRequestListener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(null);
                }
            }
        });
    }

    /**
     * 确认还柜
     *
     * @param orderId              柜子订单id
     * @param goodsId              商品id
     * @param commonRequestListener   监听者
     */
    public static void confirmRent(String orderId, String goodsId, int returnPrice,
                                   final CommonRequestListener commonRequestListener) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);//订单号
        if (!TextUtils.isEmpty(goodsId)) {
            params.put("goodsId", goodsId);//商品id
        }
        // Sent as decimal text, for example 1500 becomes "1500".
        params.put("returnPrice", returnPrice + "");

        String url = "/order/settlementRentOrder.action";
        QNHttp.postBySessionId(url, params, new CommonCallBack<SettlementOrder>() {
            @Override
            public void onSuccess(SettlementOrder baseInfo) {
                if (commonRequestListener != null) {
                    // Only a boolean reaches the listener; the rest of the SettlementOrder beyond
                    // its return code is discarded.
                    if (baseInfo != null && "00".equals(baseInfo.getReturnCode())) {
                        commonRequestListener.response(true);
                    } else {
                        commonRequestListener.response(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (commonRequestListener != null) {
                    commonRequestListener.response(false);
                }
            }
        });
    }
}
