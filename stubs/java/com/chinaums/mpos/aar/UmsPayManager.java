// Stand-in for the China UMS mPOS SDK's UmsPayManager (card-terminal payment, not served by a registry): only the members this app calls, plus setNextResultForTest.
package com.chinaums.mpos.aar;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The card terminal. No terminal is attached here, so every request (pay, refund, cancel) is
 * answered "not done", on the main thread, in both answer forms the app reads: the JSON string
 * "ums_response" (main_code other than "MC_110001") and the status keys payStatus / refundStatus /
 * cancelStatus / signatureStatus / printStatus ("fail") with resultInfo. Only a test may set one
 * other answer, for the next request only, with setNextResultForTest.
 */
public class UmsPayManager {

    private static final String TAG = "UmsPayManager";
    private static final UmsPayManager INSTANCE = new UmsPayManager();
    private static Bundle sNextResultForTest;

    private Context mContext;

    private UmsPayManager() {
    }

    public static UmsPayManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /** For tests only: the answer to the next umspay request (used once). */
    public static synchronized void setNextResultForTest(Bundle result) {
        sNextResultForTest = result;
    }

    private static synchronized Bundle takeResultForTest() {
        Bundle result = sNextResultForTest;
        sNextResultForTest = null;
        return result;
    }

    public void umspay(Context context, Bundle request, final IUmsPayListener listener) {
        Bundle result = takeResultForTest();
        if (result == null) {
            result = notDone(request, mContext == null ? "支付终端未初始化" : "未连接支付终端");
        }
        final Bundle answer = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnResult(answer);
            }
        });
    }

    private static Bundle notDone(Bundle request, String reason) {
        String businessId = "";
        String data = "{}";
        try {
            JSONObject req = new JSONObject(request == null ? "{}" : request.getString("ums_request", "{}"));
            businessId = req.optString("business_id");
            JSONObject reqData = req.optJSONObject("data");
            if (reqData != null) {
                data = reqData.toString();
            }
        } catch (JSONException e) {
            Log.w(TAG, "bad ums_request", e);
        }
        Bundle result = new Bundle();
        try {
            JSONObject response = new JSONObject();
            response.put("business_id", businessId);
            response.put("main_code", "MC_NO_TERMINAL");
            response.put("main_msg", "交易失败");
            response.put("sub_code", "SC_NO_TERMINAL");
            response.put("sub_code_platform", "");
            response.put("sub_msg", reason);
            response.put("data", data);
            result.putString("ums_response", response.toString());
        } catch (JSONException e) {
            Log.w(TAG, "cannot build ums_response", e);
        }
        result.putString("resultInfo", reason);
        result.putString("payStatus", "fail");
        result.putString("refundStatus", "fail");
        result.putString("cancelStatus", "fail");
        result.putString("signatureStatus", "fail");
        result.putString("printStatus", "fail");
        return result;
    }
}
