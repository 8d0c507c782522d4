/*
 * Wraps the server's print-configuration and print-job actions as static methods. Each one posts a
 * form to a fixed action path through QNHttp.postBySessionId or its UnCallbackMainThread variant.
 * In most of them return code "00" counts as success. Otherwise the listener receives the server's
 * return code, or "HttpException" when the request itself failed. The setting helpers near the end
 * turn one setting into a key and value and all go through updateEntPrintSetting. Some methods
 * check the listener for null and others call it directly, so a listener is required wherever that
 * check is missing.
 */
package com.valmezo.android.ggsj.http;

import android.os.Build;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.print.bean.DishTypePrintConfigResult;
import com.valmezo.android.ggsj.print.bean.GetDevicePrinterConfigResult;
import com.valmezo.android.ggsj.print.bean.GetOrderDetailPrintResult;
import com.valmezo.android.ggsj.print.bean.GetPrintDataList;
import com.valmezo.android.ggsj.print.bean.GetPrintResult;
import com.valmezo.android.ggsj.print.bean.QueryGeneralConfigResult;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NetUtils;

import java.util.HashMap;
import java.util.Map;

public class PrintHttpRequest {

    /**
     * Both the listener and the decoded result are used without a null check. A non-"00" code
     * reaches onFailure unchanged, and a transport failure arrives as "HttpException".
     */
    public static void queryAllDishTypePrintConfig(Map<String, String> params, final GetInfoListener<DishTypePrintConfigResult> listener) {
        QNHttp.postBySessionId("/specificPrint/queryAllDishTypePrintConfig.action", params, new CommonCallBack<DishTypePrintConfigResult>() {
            @Override
            public void onSuccess(DishTypePrintConfigResult dishTypePrintConfigResult) {
                if ("00".equals(dishTypePrintConfigResult.getReturnCode())) {
                    listener.onSuccess(dishTypePrintConfigResult);
                } else {
                    listener.onFailure(dishTypePrintConfigResult.getReturnCode());
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("queryAllDishTypePrint", "接口调用失败");
                listener.onFailure("HttpException");
            }
        });
    }

    /**
     * Reduces the outcome to a boolean: true only for "00". Any other code and any request error
     * give the same false, so the caller cannot tell them apart. A null codeListener drops the
     * result.
     */
    public static void deleteSpecificPrinterConfig(Map<String, String> params,  final OnRequestListener codeListener) {
        QNHttp.postBySessionId("/specificPrint/deleteSpecificPrinterConfig.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (codeListener != null) {
                        codeListener.onRequest(true);
                    }
                } else {
                    if (codeListener != null) {
                        codeListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (codeListener != null) {
                    codeListener.onRequest(false);
                }
            }
        });
    }

    /**
     * Same true/false mapping as deleteSpecificPrinterConfig, against the
     * saveOrUpdateSpecificPrinterConfig action.
     */
    public static void saveUpdatePrinterConfig(Map<String, String> params, final OnRequestListener listener) {
        QNHttp.postBySessionId("/specificPrint/saveOrUpdateSpecificPrinterConfig.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (listener != null) {
                        listener.onRequest(true);
                    }
                } else {
                    if (listener != null) {
                        listener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.onRequest(false);
                }
            }
        });
    }


    /**
     * The listener may be null here, in which case both success and failure are dropped.
     */
    public static void queryGlobalDevicePrinterConfig(Map<String, String> params, final GetInfoListener<GetDevicePrinterConfigResult> listener) {
        QNHttp.postBySessionId("/specificPrint/queryGlobalPrinterConfig.action", params, new CommonCallBack<GetDevicePrinterConfigResult>() {
            @Override
            public void onSuccess(GetDevicePrinterConfigResult response) {
                if ("00".equalsIgnoreCase(response.getReturnCode())) {
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(response.getReturnCode());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.onFailure("HttpException");
                }
            }
        });
    }


    /**
     * Decodes into QueryGeneralConfigResult, the type queryGeneralConfig also uses, but from the
     * queryDevicePrintConfig action. Unlike queryGeneralConfig, it tolerates a null listener.
     */
    public static void queryDevicePrinterConfig(Map<String, String> params, final GetInfoListener<QueryGeneralConfigResult> listener) {
        QNHttp.postBySessionId("/specificPrint/queryDevicePrintConfig.action", params, new CommonCallBack<QueryGeneralConfigResult>() {
            @Override
            public void onSuccess(QueryGeneralConfigResult response) {
                if ("00".equalsIgnoreCase(response.getReturnCode())) {
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(response.getReturnCode());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.onFailure("HttpException");
                }
            }
        });
    }


    /**
     * The return code is not inspected: every decoded reply, "00" or not, goes to onSuccess, so
     * the caller must check getReturnCode itself.
     */
    public static void upDatePrinterConnectStatus(Map<String, String> params, final GetInfoListener<BaseInfo> listener) {
        QNHttp.postBySessionId("/specificPrint/updateSpecificConnectStatus.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if (listener != null) {
                    listener.onSuccess(baseInfo);
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.onFailure("HttpException");
                }
            }
        });
    }

    /**
     * The listener must not be null; failures pass the server code or "HttpException".
     */
    public static void orderDetailPrint(Map<String, String> params, final GetInfoListener<GetOrderDetailPrintResult> listener) {
        QNHttp.postBySessionId("/specificPrint/orderDetailPrint.action", params, new CommonCallBack<GetOrderDetailPrintResult>() {
            @Override
            public void onSuccess(GetOrderDetailPrintResult orderDetailPrintResult) {
                if ("00".equals(orderDetailPrintResult.getReturnCode())) {
                    listener.onSuccess(orderDetailPrintResult);
                } else {
                    listener.onFailure(orderDetailPrintResult.getReturnCode());
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("orderDetailPrint", "接口调用失败");
                listener.onFailure("HttpException");
            }
        });
    }


    /**
     * Same "00" check and failure strings as orderDetailPrint, with a required listener.
     */
    public static void queryPrintContent(Map<String, String> params, final GetInfoListener<GetPrintResult> listener) {
        QNHttp.postBySessionId("/specificPrint/queryPrintContent.action", params, new CommonCallBack<GetPrintResult>() {
            @Override
            public void onSuccess(GetPrintResult getPrintResult) {
                if ("00".equals(getPrintResult.getReturnCode())) {
                    listener.onSuccess(getPrintResult);
                } else {
                    listener.onFailure(getPrintResult.getReturnCode());
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("queryPrintContent", "接口调用失败");
                listener.onFailure("HttpException");
            }
        });
    }

    /**
     * Uses postBySessionIdUnCallbackMainThread, as queryPendingPrintData and uploadPrintLog also
     * do, so the listener must suit the thread on which that variant delivers.
     */
    public static void savePrintResult(Map<String, String> params, final OnRequestListener listener) {
        QNHttp.postBySessionIdUnCallbackMainThread("/specificPrint/savePrintResult.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (listener != null) {
                        listener.onRequest(true);
                    }
                } else {
                    if (listener != null) {
                        listener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.onRequest(false);
                }
            }
        });
    }



    /**
     * 更新厨房小票自动打印配置
     *
     * @param isOpen
     * @param listener
     */
    public static void updateAutoPrintkitchenReceipt(boolean isOpen, OnGetRefundListener listener) {
        // The switch is sent as "1" when on and "0" when off, under the key autoPrintKitchenOrder.
        String paramValue = "0";
        if (isOpen) {
            paramValue = "1";
        }
        String paramKey = "autoPrintKitchenOrder";
        updateEntPrintSetting(paramKey, paramValue, listener);
    }

    /**
     * 更新客户小票自动打印配置
     *
     * @param isOpen
     * @param listener
     */
    public static void updateAutoPrintCustomReceipt(boolean isOpen, OnGetRefundListener listener) {
        // Same "1"/"0" encoding as the kitchen switch, under autoPrintReceipt.
        String paramValue = "0";
        if (isOpen) {
            paramValue = "1";
        }
        String paramKey = "autoPrintReceipt";
        updateEntPrintSetting(paramKey, paramValue, listener);
    }

    /**
     * paramValue is sent unchanged under fontSize; no range or format check happens here.
     */
    public static void updatePrintFontSize(String paramValue, OnGetRefundListener listener) {
        String paramKey = "fontSize";
        updateEntPrintSetting(paramKey, paramValue, listener);
    }

    /**
     * paramValue is sent unchanged under kitchenPrintStyle.
     */
    public static void updatePrintFormat(String paramValue, OnGetRefundListener listener) {
        String paramKey = "kitchenPrintStyle";
        updateEntPrintSetting(paramKey, paramValue, listener);
    }

    /**
     * 更新商户端打印设置
     *
     * @param listener
     */
    public static void updateEntPrintSetting(final String paramKey, final String paramValue, final OnGetRefundListener listener) {
        // One endpoint serves every print setting: the form carries the logged-in entId plus
        // businessParamKey and businessParamValue. On "00" the listener gets true and the value
        // that was sent, so the caller can apply it locally. Otherwise it gets false with the
        // return code, or "HttpException" on a transport error. The listener must not be null.
        LoginValueUtils userInfoUtils = new LoginValueUtils();
        Map<String, String> params = new HashMap<>();
        params.put("entId", userInfoUtils.getEntId());
        params.put("businessParamKey", paramKey);
        params.put("businessParamValue", paramValue);
        LogUtils.e("updateEntPrintSetting", "paramKey=" + paramKey);
        LogUtils.e("updateEntPrintSetting", "paramValue=" + paramValue);
        QNHttp.postBySessionId("/order/updatePrintSet.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo resultObj) {
                if ("00".equals(resultObj.getReturnCode())) {
                    listener.onRequest(true, paramValue);
                } else {
                    listener.onRequest(false, resultObj.getReturnCode());
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("updateEntPrintSetting", "接口调用失败");
                listener.onRequest(false, "HttpException");
            }
        });
    }

    /**
     * Needs a non-null listener. Failures pass the server code unchanged or "HttpException", as in
     * queryAllDishTypePrintConfig.
     */
    public static void queryGeneralConfig(Map<String, String> params, final GetInfoListener<QueryGeneralConfigResult> listener) {
        QNHttp.postBySessionId("/specificPrint/queryGeneralConfig.action", params, new CommonCallBack<QueryGeneralConfigResult>() {
            @Override
            public void onSuccess(QueryGeneralConfigResult queryGeneralConfigResult) {
                if ("00".equals(queryGeneralConfigResult.getReturnCode())) {
                    listener.onSuccess(queryGeneralConfigResult);
                } else {
                    listener.onFailure(queryGeneralConfigResult.getReturnCode());
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("queryGlobalPrinterConfig", "接口调用失败");
                listener.onFailure("HttpException");
            }
        });
    }


    /**
     * Return code "10" is treated as neither success nor failure: no listener method runs, so a
     * caller waiting on this reply hears nothing. Other non-"00" codes go to onFailure. Transport
     * errors append the exception text after "HttpException : ".
     */
    public static void queryPendingPrintData(Map<String, String> params, final GetInfoListener<GetPrintDataList> listener) {
        QNHttp.postBySessionIdUnCallbackMainThread("/specificPrint/queryPrintDatas.action", params, new CommonCallBack<GetPrintDataList>() {
            @Override
            public void onSuccess(GetPrintDataList getCreatePrintDataResult) {
                if ("00".equals(getCreatePrintDataResult.getReturnCode())) {
                    listener.onSuccess(getCreatePrintDataResult);
                } else if (!"10".equals(getCreatePrintDataResult.getReturnCode())) {
                    listener.onFailure(getCreatePrintDataResult.getReturnCode());
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("queryPrintContent", "接口调用失败");
                listener.onFailure("HttpException : " + e.toString());
            }
        });
    }

    /**
     * Fire and forget: a null callback is passed, so neither success nor failure is reported back.
     * Besides the caller's action fields and printOutlineId, the form carries constant channel and
     * versionCode values and the current time to the millisecond. It also carries the OS release,
     * the device model and the network state.
     */
    public static void uploadPrintLog(String printOutlineId, String action, String actionDes, String actionResult, String otherData) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "1");
        params.put("versionCode", "1.0.1");
        params.put("actionTime", DateUtils.getCurrentTimeWithMillisecond());
        params.put("romVersion", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        // Concatenating with "" turns the NetUtils result into the String the form map needs.
        params.put("Network", NetUtils.getNetworkState(GlobalContext.getInstance()) + "");
        params.put("action", action);
        params.put("actionDes", actionDes);
        params.put("actionResult", actionResult);
        params.put("otherData", otherData);
        params.put("printOutlineId", printOutlineId);

        QNHttp.postBySessionIdUnCallbackMainThread("/specificPrint/uploadPrintLog.action", params, null);
    }


}
