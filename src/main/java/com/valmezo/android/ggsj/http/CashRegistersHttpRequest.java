/*
 * Wraps cash-register server calls: listing, adding, editing and deleting cash accounts,
 * confirming cash and ticket authorisation, and querying cash logs. Each is a static method that
 * posts to one endpoint through QNHttp.postBySessionId and passes the asynchronous result to a
 * CommonListener. The methods share no state, so they can be called independently. Most of them
 * treat return code "00" as success and turn any other code or an exception into null or false.
 * The two authorisation calls and the paged log query pass the parsed object through unchanged.
 */
package com.valmezo.android.ggsj.http;

import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.CashAccount;
import com.valmezo.android.ggsj.bean.CashAccountResult;
import com.valmezo.android.ggsj.bean.CashLogBean;
import com.valmezo.android.ggsj.bean.CashLogData;
import com.valmezo.android.ggsj.bean.DefaultUser;
import com.valmezo.android.ggsj.bean.StaffCashData;
import com.valmezo.android.ggsj.bean.StaffCashDetail;
import com.valmezo.android.ggsj.bean.StaffCashDetailInfo;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashRegistersHttpRequest {

    // 获取收银机列表
    public static void getCashAccounts(final CommonListener<List<CashAccount>> listCommonListener) {
        // Posts without a parameter map. A null result or any code other than "00" yields a null
        // list, the same value sent on a network error, so the listener cannot tell a rejected
        // request from a failed one.
        QNHttp.postBySessionId("/cash/accountList.action",null, new CommonCallBack<CashAccountResult>() {
            @Override
            public void onSuccess(CashAccountResult cashAccountResult) {
                if (cashAccountResult != null && "00".equals(cashAccountResult.getReturnCode()))
                    listCommonListener.response(cashAccountResult.getAccountList());
                else listCommonListener.response(null);
            }

            @Override
            public void onError(Exception e) {
                listCommonListener.response(null);
            }
        });
    }


    // 添加/编辑账户
    public static void addAndEditCashAccount(Map map , final CommonListener<Boolean> listener){
        // The caller's map is posted as given. The result is reduced to a boolean: true only for
        // return code "00", and false for any other code or an exception.
        QNHttp.postBySessionId("/cash/addAccount.action",map, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equals(baseInfo.getReturnCode())){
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


    // 删除账户
    public static void deleteAccount(String userId, final CommonListener<Boolean> listener) {
        // The account to delete is identified only by the userId, sent under the key "userId".
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        QNHttp.postBySessionId("/cash/deleteAccount.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equals(baseInfo.getReturnCode())) {
                    listener.response(true);
                } else {
                    listener.response(false);
                }
            }

            @Override
            public void onError(Exception e) {
                listener.response(false);
            }
        });
    }

    public static void authCashRegister(Map map, final CommonListener<DefaultUser> listener) {
        // The parsed DefaultUser is forwarded without checking its return code, so the listener
        // must inspect it. Null is sent only when onError fires.
        QNHttp.postBySessionId("/ggsj/authCashConfirm.action", map, new CommonCallBack<DefaultUser>() {
            @Override
            public void onSuccess(DefaultUser defaultUser) {
                listener.response(defaultUser);
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }

    // 验券
    public static void authTicket(Map map, final CommonListener<DefaultUser> listener) {
        // Same pass-through contract as authCashRegister, but against the ticket confirmation
        // endpoint.
        QNHttp.postBySessionId("/ggsj/authTicketConfirm.action", map, new CommonCallBack<DefaultUser>() {
            @Override
            public void onSuccess(DefaultUser defaultUser) {
                listener.response(defaultUser);
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }

    // 按天查看现金记录
    public static void queryCashLogByDay(String dateDay, final CommonListener<CashLogBean> listener){
        Map<String,String> params = new HashMap<>();
        // Concatenating with "" turns a null dateDay into "null" instead of failing here. The
        // substrings below then need at least 8 characters, so shorter input throws
        // StringIndexOutOfBoundsException before any request is made.
        String temp = "" + dateDay;
        // Splits the compact date at positions 0–3, 4–5 and 6–7 and joins the parts with dashes.
        // For example, "yyyyMMdd" becomes "yyyy-MM-dd". Characters after the eighth are dropped.
        params.put("queryDate",temp.substring(0,4) + "-" + temp.substring(4,6) + "-" + temp.substring(6,8));
        QNHttp.postBySessionId("/cash/queryCashLogByDay.action", params, new CommonCallBack<CashLogData>() {
            @Override
            public void onSuccess(CashLogData cashLogData) {
                // When listener is null the request still runs, but its outcome is discarded. Only
                // the data payload of a "00" response reaches the listener.
                if ("00".equals(cashLogData.getReturnCode())){
                    if (listener != null){
                        listener.response(cashLogData.getData());
                    }
                }else {
                    if (listener != null){
                        listener.response(null);
                    }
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

    // 查看现金记录 每页10条记录
    public static void queryCashLog(int pageCount , final CommonListener<StaffCashData> listener){
        HashMap<String,String> params = new HashMap<>();
        // The page number is sent exactly as the caller supplies it. The page size is fixed at 10
        // records.
        params.put("page",""+pageCount);
        params.put("pageSize","10");
        QNHttp.postBySessionId("/cash/queryCashLogList.action", params, new CommonCallBack<StaffCashData>() {
            @Override
            public void onSuccess(StaffCashData staffCashData) {
                if(listener != null){
                    // The whole StaffCashData, including its return code, is forwarded unchecked,
                    // so the listener decides whether the page is usable.
                    listener.response(staffCashData);
                }
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }

    // 查看用户详细现金记录
    public static void queryCashDetailByUser(Map map , final CommonListener<StaffCashDetail> listener){
        // The caller's map is posted as given. Only the data payload of a "00" response is
        // delivered; any other code or an error gives null.
        QNHttp.postBySessionId("/cash/queryCashLogByUser.action", map, new CommonCallBack<StaffCashDetailInfo>() {
            @Override
            public void onSuccess(StaffCashDetailInfo staffCashDetail) {
                if("00".equals(staffCashDetail.getReturnCode())){
                    if (listener != null){
                        listener.response(staffCashDetail.getData());
                    }
                }else {
                    if (listener != null){
                        listener.response(null);
                    }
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

}
