/*
 * Handles the invoice calls: listing orders not yet invoiced, issuing an invoice, looking up
 * invoice headers by code, name or tax number, fetching one invoice record, and asking the server
 * to push or print a record. Each static method builds its form map, posts it through
 * QNHttp.postBySessionId and turns the reply into one CommonListener call, treating returnCode
 * "00" as success. Empty result lists are reported as null, so callers handle "nothing found" and
 * "failed" the same way. Printing also shows a toast through UITools when it fails.
 */
package com.valmezo.android.ggsj.http;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.FuzzyHeadInfo;
import com.valmezo.android.ggsj.bean.GenerateQrCode;
import com.valmezo.android.ggsj.bean.InvoiceDetail;
import com.valmezo.android.ggsj.bean.InvoicedOrder;
import com.valmezo.android.ggsj.bean.ScanInvoiceHeadInfo;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跟发票有关的http请求都写在这里面
 */

public class InvoiceHttpRequest {


    /**
     * 查询未开发票的订单列表
     * @param keyword 查询关键字
     * @param page 页数
     * @param commonListener 回调
     */
    public static void queryNoInvoiceOrder(String keyword, String page, final CommonListener<List<InvoicedOrder.DataBean>> commonListener){
        Map<String, String> params = new HashMap<>();
        params.put("keyword",keyword);
        params.put("page",page);
        // The page number is sent as a string. A null result can mean an empty page, a non-"00"
        // reply or a network error, and the listener receives the same value for all three.
        QNHttp.postBySessionId("/order/getNotInvoicedOrders.action", params, new CommonCallBack<InvoicedOrder>() {
            @Override
            public void onSuccess(InvoicedOrder response) {
                if ("00".equals(response.getReturnCode())){
                    // An empty data list is mapped to null, the same as a refused request.
                    if (!response.getData().isEmpty()){
                        commonListener.response(response.getData());
                    }else {
                        commonListener.response(null);
                    }
                }else {
                    commonListener.response(null);
                }
            }

            @Override
            public void onError(Exception e) {
                commonListener.response(null);
            }
        });
    }




    /**
     * 发票开具
     * @param params 发票开具的参数
     * @param commonListener 回调
     */
    public static void generateQrCode(Map params, final CommonListener<GenerateQrCode> commonListener){
        // Posts to the invoice-issuing endpoint and passes the GenerateQrCode reply on unchecked;
        // null only on error.
        QNHttp.postBySessionId("/invoice/makeOutInvoice.action", params, new CommonCallBack<GenerateQrCode>() {
            @Override
            public void onSuccess(GenerateQrCode response) {
                commonListener.response(response);
            }

            @Override
            public void onError(Exception e) {
                commonListener.response(null);
            }
        });
    }

    /**
     * 使用抬头code查询发票的抬头信息
     * @param params 抬头code的参数
     * @param commonListener 回调
     */
    public static void getInfoByHeadCode(Map params, final CommonListener<ScanInvoiceHeadInfo> commonListener){
        // The header code goes in whatever form the caller's map holds. The parsed
        // ScanInvoiceHeadInfo is passed on without a returnCode check.
        QNHttp.postBySessionId("/invoice/parseHeader.action", params, new CommonCallBack<ScanInvoiceHeadInfo>() {
            @Override
            public void onSuccess(ScanInvoiceHeadInfo response) {
                commonListener.response(response);
            }

            @Override
            public void onError(Exception e) {
                commonListener.response(null);
            }
        });
    }

    /**
     * 使用名称模糊查询发票抬头
     * @param name 关键字
     * @param commonListener 回调
     */
    public static void getInfoByName(String entId, String name, final CommonListener<List<FuzzyHeadInfo.InvoiceHeadersBean>> commonListener){
        HashMap<String, String> params = new HashMap<>();
        params.put("entId", entId);
        params.put("name", name);
        // Shares its endpoint with getInfoByTaxCode; the two differ only in sending "name" rather
        // than "taxCode" alongside "entId".
        QNHttp.postBySessionId("/invoice/queryHeaderByKeyword.action", params, new CommonCallBack<FuzzyHeadInfo>() {
            @Override
            public void onSuccess(FuzzyHeadInfo response) {
                if ("00".equals(response.getReturnCode())){
                    // An empty header list becomes null, so a search that matches nothing looks
                    // the same to the caller as a failed one.
                    if (!response.getInvoiceHeaders().isEmpty()){
                        commonListener.response(response.getInvoiceHeaders());
                    }else {
                        commonListener.response(null);
                    }

                }else {
                    commonListener.response(null);
                }
            }
            @Override
            public void onError(Exception e) {
                commonListener.response(null);
            }
        });
    }



    /**
     * 使用税务号模糊查询发票抬头
     * @param taxCode 税务号
     * @param commonListener 回调
     */
    public static void getInfoByTaxCode(String entId, String taxCode, final CommonListener<List<FuzzyHeadInfo.InvoiceHeadersBean>> commonListener){
        HashMap<String, String> params = new HashMap<>();
        params.put("entId", entId);
        params.put("taxCode", taxCode);
        // Same endpoint as getInfoByName, with the tax number sent under "taxCode" instead of
        // "name".
        QNHttp.postBySessionId("/invoice/queryHeaderByKeyword.action", params, new CommonCallBack<FuzzyHeadInfo>() {
            @Override
            public void onSuccess(FuzzyHeadInfo response) {
                if ("00".equals(response.getReturnCode())){
                    if (!response.getInvoiceHeaders().isEmpty()){
                        commonListener.response(response.getInvoiceHeaders());
                    }else {
                        commonListener.response(null);
                    }
                }else {
                    commonListener.response(null);
                }
            }
            @Override
            public void onError(Exception e) {
                commonListener.response(null);
            }
        });
    }



    /**
     * 根据发票记录id获取发票详情
     * @param invoiceRecordId id
     * @param listener 回调
     *
     */
    public static void getRecordByRecordId(String invoiceRecordId, final CommonListener<InvoiceDetail> listener){
        HashMap<String, String> params = new HashMap<>();
        params.put("invoiceRecordId", invoiceRecordId);
        QNHttp.postBySessionId("/invoice/getRecordByRecordId.action", params, new CommonCallBack<InvoiceDetail>() {
            @Override
            public void onSuccess(InvoiceDetail response) {
                // The whole InvoiceDetail bean reaches the listener only when its returnCode is
                // "00"; otherwise the listener gets null.
                if ("00".equals(response.getReturnCode())){
                    listener.response(response);
                }else {
                    listener.response(null);
                }
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }

    /**
     * 调用服务器接口推送发票记录
     * @param invoiceRecordId 发票记录id
     * @param listener 回调
     */
    public static void pushMsg(String invoiceRecordId, final CommonListener<Boolean> listener){
        HashMap<String, String> params = new HashMap<>();
        params.put("invoiceRecordId",invoiceRecordId);
        // The result is reduced to a Boolean, so the server's reason for a failed push is not
        // passed on.
        QNHttp.postBySessionId("/invoice/push.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo response) {
                if ("00".equals(response.getReturnCode())){
                    listener.response(true);
                }else {
                    listener.response(false);
                }
            }

            @Override
            public void onError(Exception e) {
                listener.response(false);
            }
        });
    }


    /**
     * 发票打印
     * @param invoiceRecordId 发票单号
     * @param listener 回调
     */
    public static void printInvoice(String invoiceRecordId, final CommonListener<Boolean> listener){
        HashMap<String, String> params = new HashMap<>();
        params.put("invoiceRecordId",invoiceRecordId);
        QNHttp.postBySessionId("/specificPrint/printInvoice.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo response) {
                // There are three outcomes. "00" gives true with no toast. "20" gives false and
                // toasts the server's own returnMsg. Any other code gives false and toasts the
                // fixed "发票打印失败" text. In both failure branches the listener is called before the
                // toast, and a network error gives false with no toast at all.
                if ("00".equals(response.getReturnCode())){
                    listener.response(true);
                }else if ("20".equals(response.getReturnCode())){
                    listener.response(false);
                    UITools.Toast(response.getReturnMsg());
                }else {
                    listener.response(false);
                    UITools.Toast("发票打印失败");
                }
            }
            @Override
            public void onError(Exception e) {
                listener.response(false);
            }
        });
    }

}
