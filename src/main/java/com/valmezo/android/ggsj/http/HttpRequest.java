/*
 * Gathers the remaining server calls: coupon handling, coupon statistics, account balance,
 * withdrawals and their history, payment QR codes, bank payment results, cancel reasons, invoice
 * records, device sign-in and pay-way updates. Each is a static method that posts via
 * QNHttp.postBySessionId and maps the asynchronous response onto a listener; the methods share no
 * state. Two of them build their CommonCallBack with a BaseDialogCallback and a status message.
 * Many judge success by return code "00", some of them comparing case-insensitively, while the
 * others forward the raw parsed response or string.
 */
package com.valmezo.android.ggsj.http;

import android.content.Context;
import android.text.TextUtils;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.AccountJournalDayList;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.CancelDishReason;
import com.valmezo.android.ggsj.bean.GetPayMessageResponse;
import com.valmezo.android.ggsj.bean.GetReturnCouponResponse;
import com.valmezo.android.ggsj.bean.GetSettleHistory;
import com.valmezo.android.ggsj.bean.InvoiceRecordResponse;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.bean.StatisticRecordInfo;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.GetAccountBalanceListener;
import com.valmezo.android.ggsj.listener.GetStatisticRecordListener;
import com.valmezo.android.ggsj.listener.OnCancelReturnCouponListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.WithDrawCashHistoryListener;
import com.valmezo.android.ggsj.listener.WithDrawCashListener;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpRequest {

    public static void UseMarketingCouponForReturnCoupon(BaseDialogCallback baseDialogCallback,
                                                         Map<String, String> param, final OnRequestListener onRequestListener) {

        // The callback carries the dialog callback and the message shown while processing coupons.
        // The listener is null-checked on every path.
        QNHttp.postBySessionId("web/catering/useMarketingCouponsNewForReturnCoupon.action",param,
                new CommonCallBack<BaseInfo>(baseDialogCallback,"正在处理优惠券，请稍候...") {
                    @Override
                    public void onSuccess(BaseInfo baseInfo) {
                        if ("00".equalsIgnoreCase(baseInfo.getReturnCode())){
                            if (onRequestListener != null)
                                onRequestListener.onRequest(true);
                        }else{
                            // A rejected request shows the server's returnMsg as a toast before
                            // the listener hears false. A network error reports false without a
                            // toast.
                            UITools.Toast(baseInfo.getReturnMsg());
                            if (onRequestListener != null)
                                onRequestListener.onRequest(false);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (onRequestListener != null)
                            onRequestListener.onRequest(false);
                    }
                });
    }

    public static void getStatisticRecord(final GetStatisticRecordListener getStatisticRecordListener) {

        QNHttp.postBySessionId("/web/catering/getCouponSummaryDetail.action",null,
                new CommonCallBack<StatisticRecordInfo>() {
                    @Override
                    public void onSuccess(StatisticRecordInfo statisticRecordInfo) {
                        // The statistics object is forwarded only on "00"; otherwise the listener
                        // receives false with null.
                        if ("00".equalsIgnoreCase(statisticRecordInfo.getReturnCode())) {
                            getStatisticRecordListener.getStatisticRecordListener(true, statisticRecordInfo);
                        } else if (getStatisticRecordListener != null) {
                            getStatisticRecordListener.getStatisticRecordListener(
                                    false, null);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        getStatisticRecordListener.getStatisticRecordListener(false, null);
                    }
                });

    }

    /**
     * 获取账户余额
     */
    public static void getAccountBalance(Map<String, String> params, final GetAccountBalanceListener listener){
        // The caller's params are posted unchanged.
        QNHttp.postBySessionId("order/queryAccountJournalNew.action",  params, new CommonCallBack<AccountJournalDayList>() {
            @Override
            public void onSuccess(AccountJournalDayList accountJournalDayList) {
                // A missing day list counts as failure before the return code is consulted, so a
                // "00" response without data still reports false.
                if (accountJournalDayList.getAccountJournalDay() == null) {
                    listener.getAccountBalanceListener(false, null);
                } else if ("00".equalsIgnoreCase(accountJournalDayList.getReturnCode())) {
                    if (listener != null)
                        listener.getAccountBalanceListener(true, accountJournalDayList);
                } else if (listener != null) {
                    listener.getAccountBalanceListener(false, null);
                }
            }

            @Override
            public void onError(Exception e) {
                listener.getAccountBalanceListener(false, null);
            }
        });
    }

    /**
     * 提现/申请配账
     */
    public static void withDrawCash(Map<String, String> params, final WithDrawCashListener listener){

        // The outcome is reduced to a boolean, true only for return code "00".
        QNHttp.postBySessionId("order/applySettlement.action",params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equals(baseInfo.getReturnCode())){
                    listener.onWithDrawCash(true);
                }else {
                    listener.onWithDrawCash(false);
                }
            }

            @Override
            public void onError(Exception e) {
                listener.onWithDrawCash(false);
            }
        });
    }


    /**
     * 获取提现记录
     */
    public static void getWithDrawCash(Map<String , String> params, final WithDrawCashHistoryListener listener){

        QNHttp.postBySessionId("order/querySettleHistoryForEnt.action",params, new CommonCallBack<GetSettleHistory>() {
            @Override
            public void onSuccess(GetSettleHistory getSettleHistory) {
                // Both a non-null history and code "00" are required. If either is missing, the
                // listener receives false with null.
                if (getSettleHistory.getSettleHistory() != null){
                    if ("00".equals(getSettleHistory.getReturnCode())){
                        listener.onWithDrawCashHistory(true,getSettleHistory.getSettleHistory());
                    }else {
                        listener.onWithDrawCashHistory(false,null);
                    }
                }else {
                    listener.onWithDrawCashHistory(false,null);
                }
            }

            @Override
            public void onError(Exception e) {
                listener.onWithDrawCashHistory(false,null);
            }
        });
    }

    /**
     * 获取微信收款二维码地址
     */
    public static void getWXPayeeUrl(Context context, String orderId, String Amount, final
    CommonRequestListener commonRequestListener) {
        // The context argument is unused. The call delegates with no batchId, so the QR request is
        // tied to the orderId.
        getWXPayeeUrlNew(orderId, Amount, null, commonRequestListener);

    }

    public static void getWXPayeeUrlForHosPital(String batchId, String Amount, final CommonRequestListener commonRequestListener) {
        // Delegates with no orderId, so the QR request is tied to the batch instead of a single
        // order.
        getWXPayeeUrlNew(null, Amount, batchId, commonRequestListener);
    }

    public static void getWXPayeeUrlNew(String orderId, String Amount, String batchId, final CommonRequestListener commonRequestListener) {
        Map<String, String> requestParams = new HashMap<>();
        // The enterprise id and device id are always added, whichever wrapper called in.
        requestParams.put("entId", new LoginValueUtils().getEntId());
        requestParams.put("placeDeviceId", Constant.getDeviceId());
        // 金额以分为单位上送
        BigDecimal temp = new BigDecimal(Amount);
        temp = temp.multiply(BigDecimal.valueOf(100));
        // intValue truncates toward zero. For example, "12.34" becomes 1234.00 and is sent as
        // 1234, while "12.345" becomes 1234.500 and is also sent as 1234.
        requestParams.put("money", temp.intValue() + "");
        // Only non-empty identifiers are sent, so order payments carry orderId and batch payments
        // carry batchId.
        if (!TextUtils.isEmpty(orderId)) {
            requestParams.put("orderId", orderId);
        }
        if (!TextUtils.isEmpty(batchId)) {
            requestParams.put("batchId", batchId);
        }
        QNHttp.postBySessionId("/order/qrCode.action", requestParams, new CommonCallBack<QrUrlResult>() {
            @Override
            public void onSuccess(QrUrlResult qrUrlResult) {
                    // The full QrUrlResult is delivered only on "00"; any other code or an error
                    // delivers null.
                    if ("00".equalsIgnoreCase(qrUrlResult.getReturnCode())) {
                        commonRequestListener.response(qrUrlResult);
                    } else {
                        commonRequestListener.response(null);
                    }
            }

            @Override
            public void onError(Exception e) {
                commonRequestListener.response(null);
            }
        });
    }

    /**
     * 抹零券拒绝
     *
     * @param orderId：订单id
     * @param listener：提供回调接口
     */
    public static void bossCancelReturnCoupons(String orderId,
                                               final OnCancelReturnCouponListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        // The refusal is identified solely by the orderId, and the listener receives only a
        // boolean.
        params.put("orderId", orderId);
        QNHttp.postBySessionId("/web/catering/refuseReturnCoupon.action",params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    listener.onReturnCode(true);
                } else {
                    listener.onReturnCode(false);
                }
            }

            @Override
            public void onError(Exception e) {
                listener.onReturnCode(false);
            }
        });
    }

    /**
     * 请求获取是否在支付中
     */
    public static void requestHttpIsPaying(String paydId, final CommonListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("paymentId", paydId);
        // The response is parsed as a raw String and handed over unchanged, so the listener
        // interprets the paying state itself.
        QNHttp.postBySessionId("/order/inThePay.action",params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                listener.response(s);
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }

    public static void getCancelDishReason(String reasonType, final CommonListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("reasonType", reasonType);
        QNHttp.postBySessionId("/order/queryReasonList.action", params, new CommonCallBack<CancelDishReason>() {
            @Override
            public void onSuccess(CancelDishReason cancelDishReason) {
                // Flattens the reason objects into their reason texts, keeping their order. An
                // empty list yields an empty list rather than null, which keeps "no reasons"
                // distinct from the null sent on error.
                List<CancelDishReason.ReasonDetails> reasons = cancelDishReason.getDataList();
                List<String> datas = new ArrayList<String>();
                if (reasons.size() != 0) {
                    for (int i = 0; i < reasons.size(); i++) {
                        datas.add(reasons.get(i).getReason());
                    }
                }
                listener.response(datas);
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });

    }

    /**
     * 获取支付信息
     * Url: [/order/getPayMessage.action]
     * Method: [post]
     */
    public static void getPayMessage(Map<String, String> param, final CommonListener listener) {
        QNHttp.postBySessionId("order/getPayMessage.action", param,
                new CommonCallBack<GetPayMessageResponse>() {
                    @Override
                    public void onSuccess(GetPayMessageResponse getPayMessageResponse) {
                        // The parsed response is forwarded without a return-code check.
                        listener.response(getPayMessageResponse);
                    }

                    @Override
                    public void onError(Exception e) {
                        listener.response(null);
                    }
                });
    }

    /**
     * 银联消费后送的抹零券
     */
    public static void getReturnCouponForUnion(Map<String,String> param,final CommonListener listener){

        QNHttp.postBySessionId("/web/catering/querySendReturnCoupon.action",param, new CommonCallBack<GetReturnCouponResponse>() {
            @Override
            public void onSuccess(GetReturnCouponResponse getReturnCouponResponse) {
                // Only the result payload of a "00" response is delivered; otherwise the listener
                // receives null.
                if ("00".equalsIgnoreCase(getReturnCouponResponse.getReturnCode())) {
                    listener.response(getReturnCouponResponse.getResult());
                } else {
                    listener.response(null);
                }
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }

    public static void sendCouponForUnion(Map<String,String> param,final CommonListener listener) {
        QNHttp.postBySessionId("/order/receiveReturnCoupons.action", param,
                new CommonCallBack<BaseInfo>() {
                    @Override
                    public void onSuccess(BaseInfo baseInfo) {
                        // The whole BaseInfo is forwarded, so the listener must check its return
                        // code.
                        listener.response(baseInfo);
                    }

                    @Override
                    public void onError(Exception e) {
                        listener.response(null);
                    }
                });
    }

    public static void sendPayBankResult(String transData , String type , BaseDialogCallback dialogCallback , final CommonListener listener) {

        String url = "";
        Map<String, String> params = new HashMap<String, String>();
        params.put("transData", transData);
        // Only the types BANKCARD and POSMPAY choose an endpoint: card payments go to cardPay and
        // scan payments go to scanPay. For any other type, url keeps its initial value.
        if ("BANKCARD".equals(type)) {
            url = "/order/cardPay.action";
        } else if ("POSMPAY".equals(type)) {
            url = "/order/scanPay.action";
        }
        // The dialog callback and the success message are attached to this request. The raw
        // response string goes to the listener unchanged.
        QNHttp.postBySessionId(url, params , new CommonCallBack<String>(dialogCallback , "支付成功，请稍候...") {

            @Override
            public void onSuccess(String str) {
                listener.response(str);
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }

    // 按关键字获取发票记录
    public static void getRecordsByKeyword(final String keyword, final CommonListener listener){
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyword);
        // The keyword is sent as given, and the whole parsed response is forwarded without a
        // return-code check.
        QNHttp.postBySessionId("/invoice/getRecordsByKeyword.action", params, new CommonCallBack<InvoiceRecordResponse>() {
            @Override
            public void onSuccess(InvoiceRecordResponse invoiceRecordResponse) {
                listener.response(invoiceRecordResponse);
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
                // The stack trace is printed after the listener has already received null.
                e.printStackTrace();
            }
        });
    }

    // 上送设备签到信息
    public static void signInGGSJ(Map<String , String> params,final CommonListener listener){
        // Unlike the other calls, this path is prefixed with the app node URL read from the stored
        // login values.
        QNHttp.postBySessionId(new LoginValueUtils().getAppNodeUrl() + "/device/uploadDeviceInfo.action", params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String str) {
                listener.response(str);
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }

    // 更新支付方式
    public static void updatePayWay(String transData, final CommonListener listener) {
        Map<String, String> params = new HashMap<>();
        // The transaction data is sent under the key "tranData". The raw response string or null
        // goes to the listener.
        params.put("tranData", transData);
        QNHttp.postBySessionId("/order/updatePayWay.action", params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                listener.response(s);
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });

    }
}
