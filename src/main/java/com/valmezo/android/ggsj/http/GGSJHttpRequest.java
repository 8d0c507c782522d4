/*
 * Static request helpers for the merchant app: each public method builds request parameters, posts
 * them through OkHttpUtils or QNHttp, and turns the reply into a callback on the listener the
 * caller passes in. Replies are read either through a typed CommonCallBack bean or by parsing the
 * raw JSON string with Gson and org.json, and the server's returnCode decides which branch runs,
 * with "00" as the usual success value. Shared state lives outside the class: the login calls save
 * values such as sessionId, tokenId and scan flags through LoginValueUtils, checkVersionAction
 * writes apkUrl through PreferenceUtils, and syncSendCouponRecordsInfo reads the highest stored
 * record version from the greenDAO table. Most later calls go through QNHttp.postBySessionId with
 * a path relative to the server, while the login and QR-URL calls build full URLs themselves.
 */
package com.valmezo.android.ggsj.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.QrCodeLoginActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.asyn.DownloadReturnCouponRecordsAsyncTask;
import com.valmezo.android.ggsj.bean.AllCouponsFromQuery;
import com.valmezo.android.ggsj.bean.AnnouncementListResponse;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.BossCompanyInfo;
import com.valmezo.android.ggsj.bean.CodeInfo;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.DeliveryPriceBean;
import com.valmezo.android.ggsj.bean.DeliveryPrivilegesInfo;
import com.valmezo.android.ggsj.bean.DeskInfo;
import com.valmezo.android.ggsj.bean.DiscountPrivilegeResponse;
import com.valmezo.android.ggsj.bean.GetCompanyInfo;
import com.valmezo.android.ggsj.bean.GetRefundResultResponse;
import com.valmezo.android.ggsj.bean.HospitalIndexBookbean;
import com.valmezo.android.ggsj.bean.OrderRecordInfo;
import com.valmezo.android.ggsj.bean.PayWay;
import com.valmezo.android.ggsj.bean.QrResult;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;
import com.valmezo.android.ggsj.bean.TodayTransactionStatisticsInfo;
import com.valmezo.android.ggsj.bean.VerifyCouponRecordInfo;
import com.valmezo.android.ggsj.bean.VersionInfo;
import com.valmezo.android.ggsj.bean.WxAuthLogin;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.greendao.SendCouponRecordInfoDao;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.http.okHttp.OkHttpUtils;
import com.valmezo.android.ggsj.http.okHttp.callback.Callback;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.BossLoginListener;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.DownloadReturnRecordListener;
import com.valmezo.android.ggsj.listener.GetCodeListener;
import com.valmezo.android.ggsj.listener.GetCompanyInfoListener;
import com.valmezo.android.ggsj.listener.GetHospitalIndexBookListener;
import com.valmezo.android.ggsj.listener.GetRecommondDeskNameListener;
import com.valmezo.android.ggsj.listener.LoginListener;
import com.valmezo.android.ggsj.listener.OnGetQrUrlListener;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.listener.OnGetRefundResultListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.QueryCouponsListener;
import com.valmezo.android.ggsj.listener.SyncVerifyCouponRecordListener;
import com.valmezo.android.ggsj.listener.VerifyCodeListener;
import com.valmezo.android.ggsj.listener.onDeskListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.GsonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;
import com.valmezo.android.ggsj.utils.URLs;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields and no instance state; every method is static and delivers its result through
 * callbacks rather than a return value, so callers must react inside the listener they pass.
 * Several failure paths call the listener without a null check, so passing null is only tolerated
 * where the code tests for it.
 */
public class GGSJHttpRequest {

    /**
     * 商家扫码登陆
     */
    public static void bossLogin(final Context context, Map<String, String> params, final LoginListener loginListener) {
        // The same LoginValueUtils object supplies the node URL here and is captured by the
        // callback below to save the session cookie, so it must stay effectively final.
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        String url = loginValueUtils.getAppNodeUrl() + "ggsj/login.action";
        // The URL string is built before this check, but when the node URL is empty the listener
        // is told false and no request is sent at all.
        if(TextUtils.isEmpty(loginValueUtils.getAppNodeUrl())){
            if(loginListener != null){
                loginListener.onLoginOkListener(false);
            }
            return;
        }
        // OkHttpUtils runs parseNetworkResponse first and hands whatever it returns to onResponse
        // as an Object, so the CodeInfo parsed there, or null, is what onResponse inspects.
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is turned into a string by OkHttpRequest.parseResponseToString;
                        // the reply is read once here and is not read again.
                        String response2 = OkHttpRequest.parseResponseToString(response);
                        CodeInfo codeInfo = null;
                        // Any parse failure is caught inside this method, leaving codeInfo null,
                        // and onResponse treats a null result as a failed login.
                        try {
                            Log.i("TAG", "=============登录============" + response2);
                            Gson gson = new Gson();
                            codeInfo = gson.fromJson(response2, CodeInfo.class);
                            // The session cookie is only captured when the reply carries
                            // returnCode "00"; a failed login leaves any previously stored
                            // sessionId untouched.
                            if("00".equalsIgnoreCase(codeInfo.getReturnCode())){
                                if(!TextUtils.isEmpty(response.header("Set-Cookie"))){
                                    String value = response.header("Set-Cookie");
                                    // Set-Cookie is split on semicolons and every segment
                                    // containing JSESSIONID is saved, so if two segments match,
                                    // the later one overwrites the earlier one in storage.
                                    String[] s = value.split(";");
                                    for(String s1:s){
                                        if(s1.contains("JSESSIONID")){
                                            LogUtils.e("授权登录获取sessionid", "已获取");
                                            Map<String, String> preferenceMap = new HashMap<String, String>();
                                            // substring(11) removes the first 11 characters, the
                                            // length of "JSESSIONID=", so a segment
                                            // "JSESSIONID=ABC123" stores "ABC123" under sessionId.
                                            preferenceMap.put("sessionId", s1.substring(11));
                                            loginValueUtils.saveInfosByMap(preferenceMap);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returns null when the JSON could not be parsed, which routes onResponse
                        // into its null branch.
                        return codeInfo;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(loginListener != null){
                            loginListener.onLoginOkListener(false);
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // A null result means parsing failed in parseNetworkResponse; the listener
                        // hears false.
                        if(response == null){
                            if(loginListener != null){
                                loginListener.onLoginOkListener(false);
                            }
                        }else {
                            CodeInfo codeInfo = (CodeInfo) response;
                            // On "00" the login flags are collected into one map; tokenId and
                            // uploadPrintLog are only written when non-empty, so a reply lacking
                            // them keeps whatever value was stored before.
                            if ("00".equalsIgnoreCase(codeInfo.getReturnCode())) {
                                Map<String, String> preferenceMap = new HashMap<String, String>();
                                preferenceMap.put("isBossLogin", "1");
                                if (!TextUtils.isEmpty(codeInfo.getTokenId())) {
                                    preferenceMap.put("tokenId", codeInfo.getTokenId());
                                }
                                // The three scan/card flags are converted to strings by
                                // concatenation with "" before being stored, because the
                                // preference map only holds strings.
                                preferenceMap.put("bScanC", codeInfo.getbScanC() + "");
                                preferenceMap.put("cScanB", codeInfo.getcScanB() + "");
                                preferenceMap.put("swipeCard", codeInfo.getSwipeCard() + "");
                                if (!TextUtils.isEmpty(codeInfo.getUploadPrintLog())) {
                                    preferenceMap.put("uploadPrintLog", codeInfo.getUploadPrintLog());
                                }
                                // The map is saved before the listener is told true, so code
                                // reacting to the callback can already read the new tokenId and
                                // flags.
                                loginValueUtils.saveInfosByMap(preferenceMap);
                                if(loginListener != null){
                                    loginListener.onLoginOkListener(true);
                                }
                            }else if("111".equalsIgnoreCase(codeInfo.getReturnCode())) {
                                LoginValueUtils valueUtils = new LoginValueUtils();
                                // deleteAllInfos is given true here; the meaning of the flag lies
                                // in LoginValueUtils.
                                valueUtils.deleteAllInfos(true);
                                DBHelper dbHelper = new DBHelper();
                                dbHelper.deleteDbData();
                                ActivityHelper.getInstance().exit();
                                context.startActivity(QrCodeLoginActivity.newIntent());
                            }else if ("-2".equals(codeInfo.getReturnCode())) {
                                if (loginListener != null) {
                                    if(loginListener instanceof BossLoginListener){
                                        ((BossLoginListener) loginListener).handleOtherCode(codeInfo.getReturnCode());
                                    }else {
                                        loginListener.onLoginOkListener(false);
                                    }
                                }
                            } else {
                                if(loginListener != null){
                                    loginListener.onLoginOkListener(false);
                                }
                            }
                        }
                    }
                },true);
    }

    /**
     * 设备扫码授权登录
     */
    public static void wx_auth_login(final Context context, final OnRequestListener onRequestListener) {
        // Unlike bossLogin, this method builds its own parameters from the device ID, the fixed
        // product name and the stored entId instead of taking them from the caller.
        LoginValueUtils valueUtils = new LoginValueUtils();
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("deviceId", Constant.getDeviceId());
        requestParams.put("product", "ggsj");
        requestParams.put("entId", new LoginValueUtils().getEntId());
        String url = valueUtils.getAppNodeUrl() + "/wxLogin/deviceLogin.action";
        // When no node URL is stored the method returns without sending anything and without
        // calling onRequestListener.
        if(TextUtils.isEmpty(valueUtils.getAppNodeUrl())){
            return;
        }
        OkHttpUtils
                .post()
                .url(url)
                .params(requestParams)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is decoded as GBK bytes here rather than through
                        // OkHttpRequest.parseResponseToString, so the reply text depends on that
                        // charset.
                        String response2 = new String(response.body().bytes(), "GBK");
                        LogUtils.e("商家登陆的json", response2);
                        WxAuthLogin authLogin = null;
                        try {
                            Gson gson = new Gson();
                            authLogin = gson.fromJson(response2, WxAuthLogin.class);
                            // The JSESSIONID cookie is stored whenever the header is present,
                            // before and regardless of returnCode, unlike bossLogin which only
                            // does this on "00".
                            if (!TextUtils.isEmpty(response.header("Set-Cookie"))) {
                                String value = response.header("Set-Cookie");
                                String[] s = value.split(";");
                                for (String s1 : s) {
                                    if (s1.contains("JSESSIONID")) {
                                        LogUtils.e("授权登录获取sessionid", "已获取");
                                        LoginValueUtils valueUtils = new LoginValueUtils();
                                        Map<String, String> preferenceMap = new HashMap<String, String>();
                                        // Same extraction as in bossLogin: dropping 11 characters
                                        // turns "JSESSIONID=ABC" into "ABC".
                                        preferenceMap.put("sessionId", s1.substring(11));
                                        valueUtils.saveInfosByMap(preferenceMap);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return authLogin;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(onRequestListener != null){
                            onRequestListener.onRequest(false);
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // A null authLogin from a failed parse makes getReturnCode throw, which
                        // the catch below turns into onRequest(false).
                        WxAuthLogin authLogin = (WxAuthLogin) response;
                        try {
                            if ("00".equalsIgnoreCase(authLogin.getReturnCode())) {
                                Map<String, String> preferenceMap = new HashMap<String, String>();
                                LoginValueUtils valueUtils = new LoginValueUtils();
                                // uploadPrintLog is only stored when a tenant is present and its
                                // value is non-empty.
                                if (authLogin.getTenant() != null && !TextUtils.isEmpty(authLogin.getTenant().getUploadPrintLog())) {
                                    preferenceMap.put("uploadPrintLog", authLogin.getTenant().getUploadPrintLog());
                                }
                                preferenceMap.put("bScanC", authLogin.getbScanC() + "");
                                preferenceMap.put("cScanB", authLogin.getcScanB() + "");
                                preferenceMap.put("swipeCard", authLogin.getSwipeCard() + "");
                                // getCompanyInfo() and getTenant() are dereferenced without
                                // checks; if either is missing the exception reaches the catch
                                // before saveInfosByMap runs, so nothing from this reply is stored
                                // and the listener hears false.
                                preferenceMap.put("entShortName", authLogin.getCompanyInfo().getShort_name());
                                preferenceMap.put("adminNo", authLogin.getTenant().getAdminNo());
                                valueUtils.saveInfosByMap(preferenceMap);
                                if (onRequestListener != null) {
                                    onRequestListener.onRequest(true);
                                }
                            }else if("-2".equals(authLogin.getReturnCode())) {
                                PreferenceUtils preUtils = new PreferenceUtils(context);
                                DBHelper dbHelper = new DBHelper();
                                if (preUtils.deletePreferences()) {
                                    dbHelper.deleteDbData();
                                    ActivityHelper.getInstance().exit();
                                    context.startActivity(QrCodeLoginActivity.newIntent());
                                }
                            } else {
                                if (onRequestListener != null) {
                                    onRequestListener.onRequest(false);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            if (onRequestListener != null) {
                                onRequestListener.onRequest(false);
                            }
                        }
                    }
                },true);

    }

    /**
     * 获取授权Url
     */
    public static void get_wx_auth_ur(final Context context, String regId, final OnGetQrUrlListener onGetQrUrlListener) {
        // Builds the device description sent with the QR-URL request; nothing here depends on
        // stored login values.
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("deviceId", Constant.getDeviceId());
        // Model and OS version are cut to at most 32 characters, so a 40-character model string is
        // sent as its first 32 characters and a 10-character one unchanged.
        requestParams.put("deviceModel", Build.MODEL.length()> 32?Build.MODEL.substring(0,32):Build.MODEL);
        requestParams.put("deviceOsVersion", Build.VERSION.RELEASE.length()>32?Build.VERSION.RELEASE.substring(0,32):Build.VERSION.RELEASE);
        requestParams.put("product", "ggsj");
        // regId comes from the caller, unlike ChannelPushRegisterGGSJ which reads it from
        // MiPushClient itself.
        requestParams.put("regId", regId);
        requestParams.put("appVersion", CommonUtils.getVersionName2(context));
        requestParams.put("deviceOsType", "1");
        requestParams.put("mp", "GGSJ");

        // The full URL is built from URLs.IP and the reply is parsed into QrResult by the typed
        // callback.
        QNHttp.post(URLs.IP + "sdm/web/wx/authUrl.action", requestParams,new CommonCallBack<QrResult>(){
            @Override
            public void onSuccess(QrResult qrResult) {
                // onGetQrUrlListener is used without a null check on every path, so callers must
                // supply one; only "00" yields the QR URL, all other outcomes pass false and null.
                if ("00".equalsIgnoreCase(qrResult.getReturnCode())) {
                    onGetQrUrlListener.OnRequest(true,qrResult.getQrUrl());
                }else {
                    onGetQrUrlListener.OnRequest(false,null);
                }
            }

            @Override
            public void onError(Exception e) {
                onGetQrUrlListener.OnRequest(false,null);
            }
        });

    }


    /**
     * 获取校验码
     *
     * @param param            请求参数
     * @param getCodeListener  获取CodeListener
     */
    public static void generateCode(Map<String,String> param, final GetCodeListener getCodeListener){
        // Posts the caller's parameters unchanged; the second argument given to the listener is
        // the constant 1 in all three outcomes.
        String url = URLs.IP + "/sdm/vcode/generateCode.action";
        QNHttp.post(url, param, new CommonCallBack<BaseInfo>(){

            @Override
            public void onSuccess(BaseInfo baseInfo) {
                LogUtils.e("获取校验码的json", baseInfo.toString());
                // On a non-"00" reply the server's returnMsg is shown as a toast before the
                // listener hears false; network errors give false without a toast.
                if("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (getCodeListener != null) {
                        getCodeListener.onGetCodeListener(true, 1);//true：获取成功
                    }
                }else{
                    UITools.Toast(baseInfo.getReturnMsg());
                    if (getCodeListener != null) {
                        getCodeListener.onGetCodeListener(false, 1);//false：获取失败
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (getCodeListener != null) {
                    getCodeListener.onGetCodeListener(false, 1);//false：获取失败
                }
            }
        });
    }

    /**
     * 校验验证码
     *
     * @param param               请求参数
     * @param verifyCodeListener  校验码回调
     */
    public static void verify_Code(Map<String,String> param, final VerifyCodeListener verifyCodeListener) {
        String url = URLs.IP + "/sdm/vcode/verifyCode.action";
        // The reply is taken as a raw string because it is read twice: Gson extracts returnCode,
        // then org.json walks the nested data object.
        QNHttp.post(url, param, new CommonCallBack<String>(){
            @Override
            public void onSuccess(String res) {
                LogUtils.e("校验验证码的json", res);
                Log.i("TAG", "=============校验验证码============" + res);
                Gson gson = new Gson();
                try {
                    BaseInfo baseInfo = gson.fromJson(res, BaseInfo.class);
                    // The token and company list are only parsed when a listener is present, so
                    // with a null listener a successful verification stores nothing.
                    if("00".equalsIgnoreCase(baseInfo.getReturnCode())){
                        if(verifyCodeListener != null){
                            //获取商家信息
                            ArrayList<BossCompanyInfo> companyInfos = new ArrayList<BossCompanyInfo>();
                            try {
                                LoginValueUtils loginValueUtils = new LoginValueUtils();
                                Map<String, String> preferenceMap = new HashMap<String, String>();
                                // data arrives as a nested value that optString turns into text,
                                // which is then parsed again as its own JSONObject.
                                JSONObject resultObject = new JSONObject(res);
                                String data = resultObject.optString("data");
                                JSONObject object = new JSONObject(data);
                                // tokenId and npsUrl are saved before the companies are read;
                                // optString yields "" for a missing key, so an absent tokenId
                                // overwrites the stored one with an empty string.
                                String tokenId = object.optString("tokenId");//获取授权tokenId
                                preferenceMap.put("tokenId", tokenId);
                                preferenceMap.put("npsUrl", object.optString("npsUrl"));
                                loginValueUtils.saveInfosByMap(preferenceMap);

                                // getJSONArray throws when companyInfo is missing; the catch
                                // swallows that, leaving the list with whatever companies were
                                // added before the failure while the token remains saved.
                                JSONArray companies = object.getJSONArray("companyInfo");//获取公司信息
                                for (int i = 0; i < companies.length(); i++) {
                                    // Each array element is converted to text and reparsed;
                                    // missing company keys become empty strings through optString.
                                    JSONObject company = new JSONObject(companies.get(i).toString());
                                    BossCompanyInfo info = new BossCompanyInfo();
                                    info.setEntId(company.optString("entId"));
                                    info.setHelpdeskUrl(company.optString("helpdeskUrl"));
                                    info.setShortName(company.optString("shortName"));
                                    info.setMircowebUrl(company.optString("microwebUrl"));
                                    companyInfos.add(info);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The listener is told true after any JSON failure inside the inner
                            // try, so the list may be empty even on a "00" reply.
                            verifyCodeListener.verifyCodeListener(true,companyInfos);
                        }
                    }else{
                        if(verifyCodeListener != null){
                            verifyCodeListener.verifyCodeListener(false,null);
                        }
                    }
                }catch(Exception e){

                }
            }

            @Override
            public void onError(Exception e) {
                // Network errors give false with a null list.
                if(verifyCodeListener != null){
                    verifyCodeListener.verifyCodeListener(false,null);
                }
            }
        });
    }

    /**
     * 获取公司信息
     */
    public static void getCompanyInfo(final GetCompanyInfoListener getCompanyInfoListener) {
        // Sends no parameters; on "00" the listener gets the result object from GetCompanyInfo,
        // otherwise or on error it gets null.
        QNHttp.postBySessionId("/web/companyInfo/query.action", null,new CommonCallBack<GetCompanyInfo>(){

            @Override
            public void onSuccess(GetCompanyInfo getCompanyInfo) {
                if("00".equalsIgnoreCase(getCompanyInfo.getReturnCode())){
                    if(getCompanyInfoListener != null){
                        getCompanyInfoListener.onGetCompanyInfo(getCompanyInfo.getResult());
                    }
                } else {
                    if(getCompanyInfoListener != null){
                        getCompanyInfoListener.onGetCompanyInfo(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if(getCompanyInfoListener != null){
                    getCompanyInfoListener.onGetCompanyInfo(null);
                }
            }
        });
    }

    /**
     * 下载营销方案
     *
     * @param tag                       标签
     * @param downloadReturnActivityListener  下载返券活动回调
     */
    public static void downloadReturnActivityInfo(String tag,final DownloadReturnActivityListener downloadReturnActivityListener){

         // The caller's tag is passed as the last argument to postByTagAndSessionId; no request
         // parameters are sent.
         QNHttp.postByTagAndSessionId("web/catering/getReturnCouponActivityInfo.action", null, new CommonCallBack<String>(){
             @Override
             public void onSuccess(String res) {
                 Gson gson = new Gson();
                 // Both result lists are created before parsing so that a partial parse can still
                 // hand them to the listener.
                 ArrayList<ReturnCouponActivityBean> returnCouponActivityBeans = new ArrayList<>();
                 ArrayList<CouponRulesInfo> couponRulesInfos = new ArrayList<>();
                 try {
                     BaseInfo baseInfo = gson.fromJson(res, BaseInfo.class);
                     if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                         if (downloadReturnActivityListener != null) {
                             JSONObject resultObject = null;
                             try {
                                 // Everything inside this inner try that throws JSONException
                                 // still ends with the listener being told true, carrying whatever
                                 // was added to the two lists up to that point.
                                 resultObject = new JSONObject(res);
                                 String data = resultObject.optString("data");
                                 JSONObject object = new JSONObject(data);
                                 ReturnCouponActivityBean info = new ReturnCouponActivityBean();
                                 // optString fields fall back to "" when absent, so the bean never
                                 // receives null for them.
                                 info.setDeadline_day(object.optString("deadlineDay"));
                                 info.setUse_limit(object.optString("useLimit"));
                                 info.setUse_limit_detail(object.optString("useLimitDetail"));
                                 info.setShow_microweb(object.optString("showMicroweb"));
                                 info.setIsFirstExtension(object.optString("isFirstExtension"));
                                 info.setAutomaticReturn(object.optString("automaticReturn"));
                                 info.setShowMicrowebAuditStatus(object.optString("showMicrowebAuditStatus"));
                                 // status is read with getInt, so a missing or non-numeric status
                                 // throws before the bean is added; the listener then gets true
                                 // with two empty lists.
                                 info.setStatus(object.getInt("status") + "");
                                 // isWeekendUse and isHolidayUse default to 1 and timeType to 0
                                 // when absent, whereas downloadDefaultReturnActivityInfo uses 0
                                 // for all three.
                                 info.setIsWeekendUse(object.optInt("isWeekendUse", 1));
                                 info.setIsHolidayUse(object.optInt("isHolidayUse", 1));
                                 info.setAvailableEndTime(object.optString("availableEndTime"));
                                 info.setAvailableStartTime(object.optString("availableStartTime"));
                                 info.setTimeType(object.optInt("timeType", 0));
                                 // auditStatus is only set when the key exists, leaving the bean's
                                 // own default otherwise.
                                 if (object.has("auditStatus")) {
                                     info.setAuditStatus(object.getString("auditStatus"));
                                 }
                                 returnCouponActivityBeans.add(info);

                                 // A missing rules array throws JSONException after the activity
                                 // bean was added, so the listener gets true with one activity and
                                 // no rules.
                                 JSONArray rules = object.getJSONArray("rules");
                                 if (rules.length() > 0) {
                                     for (int i = 0; i < rules.length(); i++) {
                                         JSONObject rule = new JSONObject(rules.get(i).toString());
                                         CouponRulesInfo rulesInfo = new CouponRulesInfo();
                                         try {
                                             // A non-numeric or empty amount is ignored and the
                                             // bean keeps its default amount; for example ""
                                             // throws NumberFormatException, which this catch
                                             // absorbs.
                                             rulesInfo.setAmount(Integer.parseInt(rule.optString("amount")));
                                         } catch (NumberFormatException n) {
                                         }
                                         rulesInfo.setCoupon_content(rule.optString("couponContent"));
                                         rulesInfo.setCoupon_use(rule.optString("consumeAmountLimit"));
                                         // isDeleted is parsed without a guard; a
                                         // NumberFormatException is not a JSONException, so it
                                         // skips the inner catch and is absorbed by the outer one,
                                         // and the listener receives no call at all.
                                         rulesInfo.setIs_deleted(Integer.parseInt(rule.optString("isDeleted")));
                                         // id uses getString, so a rule without an id throws
                                         // JSONException and ends the loop, returning the rules
                                         // parsed before it.
                                         rulesInfo.setId(rule.getString("id"));
                                         couponRulesInfos.add(rulesInfo);
                                     }
                                 }
                             } catch (JSONException e) {
                                 e.printStackTrace();
                             }
                             // Even on partial parses the activity list holds at most one bean,
                             // since the reply describes a single activity.
                             downloadReturnActivityListener.downloadReturnActivity(true, returnCouponActivityBeans, couponRulesInfos);
                         }
                     } else {
                         if (downloadReturnActivityListener != null) {
                             downloadReturnActivityListener.downloadReturnActivity(false, null, null);
                         }
                     }
                 }catch (Exception e){

                 }
             }

             @Override
             public void onError(Exception e) {
                 // Network errors report false with null lists.
                 if (downloadReturnActivityListener != null) {
                     downloadReturnActivityListener.downloadReturnActivity(false, null, null);
                 }
             }
         }, tag);
    }

    /**
     * 获取默认返券活动
     *
     */
    public static void downloadDefaultReturnActivityInfo(final DownloadReturnActivityListener downloadReturnActivityListener){
         // Loads the default activity through the same listener type as
         // downloadReturnActivityInfo, but with no tag and no request parameters.
         QNHttp.postBySessionId("web/catering/returnCouponDefaultInfo.action", null, new CommonCallBack<String>(){
             @Override
             public void onSuccess(String res) {
                 LogUtils.e("获得默认返券活动的json", res);
                 Gson gson = new Gson();
                 try {
                     BaseInfo baseInfo = gson.fromJson(res, BaseInfo.class);
                     if("00".equalsIgnoreCase(baseInfo.getReturnCode())){
                         if(downloadReturnActivityListener != null){
                             // Here the whole parse sits inside the single outer try, so any JSON
                             // or number error in this branch ends without a listener call instead
                             // of a partial success.
                             JSONObject resultObject = null;
                             ArrayList<ReturnCouponActivityBean> returnCouponActivityBeans = new ArrayList<ReturnCouponActivityBean>();
                             ArrayList<CouponRulesInfo> couponRulesInfos = new ArrayList<CouponRulesInfo>();
                             resultObject = new JSONObject(res);
                             String data = resultObject.optString("data");
                             JSONObject object = new JSONObject(data);
                             ReturnCouponActivityBean info = new ReturnCouponActivityBean();
                             info.setDeadline_day(object.optString("deadlineDay"));
                             info.setUse_limit(object.optString("useLimit"));
                             info.setUse_limit_detail(object.optString("useLimitDetail"));
                             info.setShow_microweb(object.optString("showMicroweb"));
                             // activityRule is read only by this method; auditStatus and status
                             // are not read here.
                             info.setActivity_rule(object.optString("activityRule"));
                             // optInt without a default yields 0 for a missing isWeekendUse,
                             // isHolidayUse or timeType.
                             info.setIsWeekendUse(object.optInt("isWeekendUse"));
                             info.setIsHolidayUse(object.optInt("isHolidayUse"));
                             info.setAvailableEndTime(object.optString("availableEndTime"));
                             info.setAvailableStartTime(object.optString("availableStartTime"));
                             info.setTimeType(object.optInt("timeType"));

                             returnCouponActivityBeans.add(info);

                             JSONArray rules = object.getJSONArray("rules");
                             for(int i=0;i<rules.length();i++){
                                 JSONObject rule = new JSONObject(rules.get(i).toString());
                                 CouponRulesInfo rulesInfo = new CouponRulesInfo();
                                 // amount is parsed without a guard here; a non-numeric value
                                 // aborts the whole callback silently through the outer catch.
                                 rulesInfo.setAmount(Integer.parseInt(rule.optString("amount")));
                                 rulesInfo.setCoupon_content(rule.optString("couponContent"));
                                 rulesInfo.setCoupon_use(rule.optString("consumeAmountLimit"));
                                 rulesInfo.setIs_deleted(Integer.parseInt(rule.optString("isDeleted")));
                                 // id uses optString here, so a rule without one gets "" instead
                                 // of failing.
                                 rulesInfo.setId(rule.optString("id"));
                                 couponRulesInfos.add(rulesInfo);
                             }
                             // Reaching this line means every rule parsed; the activity list
                             // always holds exactly one bean.
                             downloadReturnActivityListener.downloadReturnActivity(true, returnCouponActivityBeans, couponRulesInfos);
                         }
                     }else{
                         if(downloadReturnActivityListener != null){
                             downloadReturnActivityListener.downloadReturnActivity(false, null, null);
                         }
                     }

                 }catch (Exception e){

                 }
             }

             @Override
             public void onError(Exception e) {
                 if(downloadReturnActivityListener != null){
                     downloadReturnActivityListener.downloadReturnActivity(false, null, null);
                 }
             }
         });
    }


    /**
     * 通道推送注册
     *
     * @param context  上下文
     * @param listener qn网络回调
     */
    public static void ChannelPushRegisterGGSJ(Context context, final CommonCallBack<BaseInfo> listener){
        // Collects device and account details for push registration and forwards the caller's
        // CommonCallBack unchanged, so all reply handling belongs to the caller.
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        Map<String, String> params = new HashMap<>();
        // The push regId is read from MiPushClient using the application-wide GlobalContext
        // instead of the context argument.
        params.put("regId", MiPushClient.getRegId(GlobalContext.getInstance()));
        // OS version and model are truncated to 32 characters, the same rule as in get_wx_auth_ur.
        params.put("deviceOsVersion", Build.VERSION.RELEASE.length() > 32 ? Build.VERSION.RELEASE.substring(0,32) : Build.VERSION.RELEASE);
        params.put("deviceModel", Build.MODEL.length() > 32 ? Build.MODEL.substring(0,32) : Build.MODEL);
        params.put("appVersion", CommonUtils.getVersionName2(context));
        // The device ID is sent as the alias and the stored entId as the account value.
        params.put("alias", Constant.getDeviceId());
        params.put("userAcount", loginValueUtils.getEntId());
        params.put("osType", "1");
        // Uses QNHttp.post with a relative path, not postBySessionId.
        QNHttp.post("/csnc/registerGGSJ.action", params, listener);
    }


    /**
     * 获取商家基本信息
     *
     * @param requestListener 相应的网络请求回调
     */
    public static void getStoreBaseInfo(final CommonRequestListener requestListener){
        // Reads a few store settings into a string map; the listener gets the map on "00" and null
        // on every other outcome.
        QNHttp.postBySessionId("/web/catering/getStoreBaseInfo.action", null,new CommonCallBack<String>(){
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getString throws when returnCode is missing, which the catch turns into a
                    // null response.
                    if("00".equalsIgnoreCase(jsonObject.getString("returnCode"))){
                        // getJSONObject throws when data is absent, so a "00" reply without data
                        // also ends in a null response.
                        JSONObject value = jsonObject.getJSONObject("data");
                        HashMap<String,String> map = new HashMap<>();
                        if(value != null){
                            // Missing keys get defaults: deskSwitchStatus becomes "1",
                            // companyShortName, orderPayMode and isHasCashier become "".
                            map.put("deskSwitchStatus",value.optString("deskSwitchStatus","1"));
                            map.put("companyShortName",value.optString("companyShortName",""));
                            // businessTime is read with getJSONObject, which throws when the key
                            // is missing, so a reply without businessTime produces null instead of
                            // a map lacking the times.
                            if(value.getJSONObject("businessTime") != null) {
                                map.put("openTime", value.getJSONObject("businessTime").optString("openTime", ""));
                                map.put("closeTime", value.getJSONObject("businessTime").optString("closeTime", ""));
                            }
                            map.put("orderPayMode",value.optString("orderPayMode",""));
                            map.put("isHasCashier",value.optString("isHasCashier"));
                        }
                        if(requestListener != null){
                            requestListener.response(map);
                        }
                    }else {
                        // The failure branches call requestListener without a null check, so
                        // callers must always pass one.
                        requestListener.response(null);
                    }
                }catch (Exception e){
                    requestListener.response(null);
                }
            }

            @Override
            public void onError(Exception e) {
                requestListener.response(null);
            }
        });
    }


    /**
     * 获取当日交易汇总
     *
     * @param requestListener 相应的网络请求回调
     */
    public static void getTodayTransactionStatistics(final CommonRequestListener requestListener){

        // The typed callback parses the reply into TodayTransactionStatisticsInfo; that bean
        // itself is handed to the listener on "00".
        QNHttp.postBySessionId("/statistics/getTodayStatistics.action", null,new CommonCallBack<TodayTransactionStatisticsInfo>(){
            @Override
            public void onSuccess(TodayTransactionStatisticsInfo info) {
                try {
                    // Non-"00" and thrown exceptions both report null, and like getStoreBaseInfo
                    // these failure paths need a non-null listener.
                    if("00".equalsIgnoreCase(info.getReturnCode())) {
                        if (requestListener != null) {
                            requestListener.response(info);
                        }
                    }else{
                        requestListener.response(null);
                    }
                }catch (Exception e){
                    requestListener.response(null);
                }
            }

            @Override
            public void onError(Exception e) {
                requestListener.response(null);
            }
        });
    }

    /**
     * 查询最后一条公告
     */
    public static void queryLastAnnouncement(final CommonRequestListener listener) {
        // Fetches the newest announcement; the reply is checked with org.json and then mapped as a
        // whole onto AnnouncementItem.
        QNHttp.postBySessionId("/announcement/queryLastAnnouncement.action", null,new CommonCallBack<String>(){

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Compares returnCode case-sensitively with equals, which gives the same
                    // result as equalsIgnoreCase for "00".
                    if ("00".equals(jsonObject.getString("returnCode"))) {
                        // The entire response string is mapped to AnnouncementItem, so the item
                        // fields are read from the top level of the reply.
                        AnnouncementListResponse.AnnouncementItem item = GsonUtils.GsonToBean(s, AnnouncementListResponse.AnnouncementItem.class);
                        // When announcementId is empty on a "00" reply the listener receives no
                        // call at all, so callers cannot tell "no announcement" from a pending
                        // request.
                        if (listener != null && !TextUtils.isEmpty(item.getAnnouncementId())) {
                            listener.response(item);
                        }
                    } else {
                        if (listener != null) {
                            listener.response(null);
                        }
                    }
                } catch (JSONException e) {
                    if (listener != null) {
                        listener.response(null);
                    }
                    e.printStackTrace();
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
     * 同步返券记录信息
     *
     * @param context               Context
     * @param pageIndex             请求页码
     * @param onListener            下载结果回调
     */
    public static void syncSendCouponRecordsInfo(final Context context,int pageIndex,final DownloadReturnRecordListener onListener){
        // maxVersion is the highest version already stored locally, or "0" when the table is
        // empty, so the server only needs to return newer records.
        String maxVersion = "0";
        SendCouponRecordInfoDao recordInfoDao = GlobalContext.getInstance().getDaoSession().getSendCouponRecordInfoDao();
        // Sorting by Version descending and taking one row gives the largest stored version; with
        // stored versions 3, 7 and 5 the request carries "7".
        List<SendCouponRecordInfo> sendCouponRecordInfos = recordInfoDao.queryBuilder().orderDesc(SendCouponRecordInfoDao.Properties.Version).limit(1).list();
        if(sendCouponRecordInfos != null && sendCouponRecordInfos.size() > 0){
            maxVersion = sendCouponRecordInfos.get(0).getVersion() + "";
        }
        Map<String, String> params = new HashMap<>();
        // startIndex is the caller's page number and the page size is fixed at 20.
        params.put("version", maxVersion);
        params.put("startIndex", String.valueOf(pageIndex));
        params.put("pageSize", 20+"");

        QNHttp.postBySessionId("web/catering/downloadCouponRuleRecord.action", params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                List<SendCouponRecordInfo> sendCouponRecordInfos = new ArrayList<>();
                LogUtils.e("同步返券记录返回的json", s);
                Gson gson = new Gson();
                try {
                    BaseInfo baseInfo = gson.fromJson(s, BaseInfo.class);
                    if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                        JSONObject jsonObject = new JSONObject(s);
                        // data must be a JSON array; a non-array value throws and ends in the
                        // catch with no callback.
                        JSONArray jsonArray = new JSONArray(jsonObject.optString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SendCouponRecordInfo info = new SendCouponRecordInfo();
                            // Each record keeps its fields as strings, with "" for any key that is
                            // missing.
                            JSONObject object = new JSONObject(jsonArray.get(i).toString());
                            info.setCreatTime(object.optString("creatTime"));
                            info.setLinkmanName(object.optString("linkmanName"));
                            info.setLinkmanTel(object.optString("linkmanTel"));
                            info.setConsumeCount(object.optString("consumeCount"));
                            info.setVersion(object.optString("version"));
                            info.setId(object.optString("id"));
                            // coupons is stored as the text form of whatever JSON value the key
                            // holds; a missing key makes opt return null and the toString call
                            // throws, aborting this page.
                            info.setCoupons(object.opt("coupons").toString());
                            sendCouponRecordInfos.add(info);
                        }
                        // The page is handed to DownloadReturnCouponRecordsAsyncTask, which reports
                        // its size to the listener once the records are saved. Non-00 replies and
                        // network errors give no callback.
                        new DownloadReturnCouponRecordsAsyncTask(context, sendCouponRecordInfos,onListener).execute();
                    }
                } catch (Exception e) {
                    // Parse failures only print a stack trace, so the listener hears nothing for
                    // this page.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }



    /**
     * 版本更新接口
     */
    public static void checkVersionAction(final CommonRequestListener requestListener, String version, String packageName, String deviceName, String systemVersion, String resolution, String mac) {
        // The check goes to the address returned by CommonUtils.getNpsUrl, not to URLs.IP.
        String url = CommonUtils.getNpsUrl() + "/apkversion/checkUpdate";
        Map<String, String> params = new HashMap<>();
        params.put("version", version);
        params.put("packageName", packageName);
        params.put("deviceName", deviceName);
        params.put("systemVersion", systemVersion);
        params.put("resolution", resolution);
        params.put("mac", mac);
        // All six values are sent as given by the caller.
        QNHttp.post(url, params,new CommonCallBack<String>(){

            @Override
            public void onSuccess(String s) {
                VersionInfo info;
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                   // Only "01" counts as a result worth reporting: downLoadUrl is saved as apkUrl
                   // and the reply is mapped to VersionInfo, while every other code, a parse error
                   // or a network error saves "" so the stored apkUrl always reflects the latest
                   // check.
                   if ("01".equalsIgnoreCase(jsonObject.getString("returnCode"))) {
                        String apkUrl = jsonObject.optString("downLoadUrl");
                        new PreferenceUtils(GlobalContext.getInstance()).save("apkUrl", apkUrl);
                        info = gson.fromJson(s, VersionInfo.class);
                        // A null VersionInfo from Gson results in no callback even though apkUrl
                        // was saved.
                        if (requestListener != null && info != null) {
                            requestListener.response(info);
                        }
                    }else {
                            new PreferenceUtils(GlobalContext.getInstance()).save("apkUrl", "");
                            // These failure paths call requestListener without a null check.
                            requestListener.response(null);
                    }
                }catch (Exception e) {
                    new PreferenceUtils(GlobalContext.getInstance()).save("apkUrl", "");
                    requestListener.response(null);
                }
            }

            @Override
            public void onError(Exception e) {
                new PreferenceUtils(GlobalContext.getInstance()).save("apkUrl", "");
                requestListener.response(null);
            }


        });
    }

    /**
     * 更新返券活动
     *
     * @param param             参数
     * @param dialogCallback    弹框回调
     * @param loginListener     成功回调
     */
    public static void updateReturnCouponActivityInfo(Map<String,String> param, BaseDialogCallback dialogCallback, final LoginListener loginListener){
        // The dialog callback and the progress text are passed to CommonCallBack; the reply is
        // read as BaseInfo and only "00" counts as success.
        QNHttp.postBySessionId("web/catering/updateReturnCouponActivity.action", param, new CommonCallBack<BaseInfo>(dialogCallback,"同步活动信息中，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                // The outcome is reported through LoginListener.onLoginOkListener, used here
                // simply as a true/false callback.
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if(loginListener != null){
                        loginListener.onLoginOkListener(true);
                    }
                } else {
                    if(loginListener != null){
                        loginListener.onLoginOkListener(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if(loginListener != null){
                    loginListener.onLoginOkListener(false);
                }
            }
        });
    }

    /**
     * 修改返券活动开关
     *
     * @param param 参数
     */
    public static void onOrOffReturnActivity(Map<String,String> param, final LoginListener loginListener) {
        // Same true/false pattern as updateReturnCouponActivityInfo, without a dialog callback.
        QNHttp.postBySessionId("web/catering/updateReturnCouponActivityStatus.action", param, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if(loginListener != null){
                        loginListener.onLoginOkListener(true);
                    }
                } else {
                    if(loginListener != null){
                        loginListener.onLoginOkListener(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if(loginListener != null){
                    loginListener.onLoginOkListener(false);
                }
            }
        });
    }

    /**
     * 根据手机号或券码，查询优惠券
     *
     * @param param             参数
     * @param dialogCallback    弹框回调
     * @param queryCouponsListener     成功回调
     */
    public static void queryCouponsByPhoneOrKeyValue(Map<String,String> param, BaseDialogCallback dialogCallback,final QueryCouponsListener queryCouponsListener){
        // The reply's data object carries desk details and either three coupon groups or a single
        // coupon, and both shapes are folded into one AllCouponsFromQuery.
        QNHttp.postBySessionId("web/catering/checkCoupons.action", param, new CommonCallBack<String>(dialogCallback,"正在查询优惠券，请稍候...") {
            @Override
            public void onSuccess(String s) {
                LogUtils.e("根据手机号或券码查询优惠券的json", s);
                Gson gson = new Gson();
                try {
                    BaseInfo baseInfo = gson.fromJson(s, BaseInfo.class);
                    if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                        AllCouponsFromQuery allCoupons = new AllCouponsFromQuery();
                        JSONObject resultObject = new JSONObject(s);
                        // data is reparsed from its text form, so a missing data key yields "" and
                        // throws, ending in the catch with no callback.
                        JSONObject object = new JSONObject(resultObject.optString("data"));
                        // deskInfo is parsed as an object; an empty or missing deskInfo throws
                        // JSONException and the whole query ends without a listener call.
                        String deskInfo = object.optString("deskInfo");

                        JSONObject deskObject = new JSONObject(deskInfo);
                        // Desk fields are copied only when deskNo is present, otherwise they keep
                        // the bean defaults.
                        if(deskObject.has("deskNo")){
                            allCoupons.setDeskResourceId(deskObject.optString("deskResourceId"));
                            allCoupons.setDeskName(deskObject.optString("deskNo"));
                            allCoupons.setDeskType(deskObject.optString("deskType"));
                        }

                        // Without couponInfo the reply is taken to list usable, unusable and used
                        // coupons; with it, only a single coupon is shown.
                        if(!object.has("couponInfo")){
                            String usableCoupons = object.optString("usableCoupons");
                            String unusableCoupons = object.optString("unusableCoupons");
                            String usedCoupons = object.optString("usedCoupons");

                            //可用优惠券
                            JSONArray jsonArray1 = new JSONArray(usableCoupons);
                            // Each coupon element is turned back into text and mapped with Gson
                            // into CouponQueryResultBean.
                            List<CouponQueryResultBean> couponBeans = new ArrayList<>();
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                CouponQueryResultBean bean = gson.fromJson(jsonArray1.get(i).toString(), CouponQueryResultBean.class);
                                // A coupon with no endTime gets the fixed string below, so later
                                // code never sees a null end time.
                                if (bean.getEndTime() == null) {
                                    bean.setEndTime("2050-12-12 00:00:00");
                                }
                                couponBeans.add(bean);
                            }
                            allCoupons.setUsableCoupons(couponBeans);
                            // Each count is the array length; for example 3 usable coupons set
                            // usableCount to 3.
                            allCoupons.setUsableCount(jsonArray1.length());

                            //不可用优惠券
                            JSONArray jsonArray2 = new JSONArray(unusableCoupons);
                            List<CouponQueryResultBean> couponBeans2 = new ArrayList<>();
                            for (int i = 0; i < jsonArray2.length(); i++) {
                                CouponQueryResultBean bean = gson.fromJson(jsonArray2.get(i).toString(), CouponQueryResultBean.class);
                                if (bean.getEndTime() == null) {
                                    bean.setEndTime("2050-12-12 00:00:00");
                                }
                                couponBeans2.add(bean);
                            }
                            allCoupons.setUnusableCoupons(couponBeans2);
                            allCoupons.setUnusableCount(jsonArray2.length());

                            //已用优惠券
                            JSONArray jsonArray3 = new JSONArray(usedCoupons);
                            List<CouponQueryResultBean> couponBeans3 = new ArrayList<>();
                            for (int i = 0; i < jsonArray3.length(); i++) {
                                CouponQueryResultBean bean = gson.fromJson(jsonArray3.get(i).toString(), CouponQueryResultBean.class);
                                if (bean.getEndTime() == null) {
                                    bean.setEndTime("2050-12-12 00:00:00");
                                }
                                couponBeans3.add(bean);
                            }
                            allCoupons.setUsedCoupons(couponBeans3);
                            allCoupons.setUsedCount(jsonArray3.length());
                        }else{
                            String singleCoupon = object.optString("couponInfo");
                            JSONArray jsonArray4 = new JSONArray(singleCoupon);
                            // Only index 0 of couponInfo is used; an empty array throws and the
                            // query ends with no listener call.
                            CouponQueryResultBean bean = gson.fromJson(jsonArray4.get(0).toString(), CouponQueryResultBean.class);
                            List<CouponQueryResultBean> couponBeans = new ArrayList<>();
                            if (bean.getEndTime() == null) {
                                bean.setEndTime("2050-12-12 00:00:00");
                            }
                            couponBeans.add(bean);
                            allCoupons.setSingleCoupon(couponBeans);
                        }

                        // On "00" the listener gets true with the assembled object; non-"00" gives
                        // false and null.
                        if (queryCouponsListener != null) {
                            queryCouponsListener.onQueryCoupons(true, allCoupons);
                        }
                    } else {
                        if (queryCouponsListener != null) {
                            queryCouponsListener.onQueryCoupons(false, null);
                        }
                    }
                }catch (Exception e){
                    // Parse failures only print the stack trace, so the caller gets no result in
                    // that case.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                if(queryCouponsListener != null){
                    queryCouponsListener.onQueryCoupons(false, null);
                }
            }
        });
    }


    /**
     * 同步验券记录信息
     * @param param 验券记录参数
     * @param dialogCallback 弹框回调
     * @param isRefeshOrLoadMore    是否为刷新加载
     * @param dateAndCount  日期及其日期的总消费
     * @param syncVerifyCouponRecordListener  同步消息回调
     */
    public static void syncVerifyCouponRecordsInfo(Map<String, String> param, BaseDialogCallback dialogCallback, final int isRefeshOrLoadMore, final HashMap<String, Integer> dateAndCount, final SyncVerifyCouponRecordListener syncVerifyCouponRecordListener){

        // dateAndCount is supplied by the caller, updated in place and passed back, so totals and
        // header flags carry on across every call that shares the same map.
        QNHttp.postBySessionId("web/catering/queryVerifyCouponRecord.action", param,new CommonCallBack<String>(dialogCallback,"正在查询验券记录，请稍候...") {
            @Override
            public void onSuccess(String os) {

                Gson gson = new Gson();
                try {
                    BaseInfo baseInfo = gson.fromJson(os, BaseInfo.class);
                    if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                        List<VerifyCouponRecordInfo> infos = new ArrayList<>();
                        JSONObject result = new JSONObject(os);
                        // data must be a JSON array of records; each field is copied as a string
                        // with "" for missing keys.
                        JSONArray arrays = new JSONArray(result.optString("data"));
                        for (int i = 0; i < arrays.length(); i++) {
                            JSONObject object = new JSONObject(arrays.get(i).toString());
                            VerifyCouponRecordInfo info = new VerifyCouponRecordInfo();
                            info.setPhone(object.optString("phone"));
                            info.setCoupon_count(object.optString("couponCount"));
                            info.setDesk_no(object.optString("deskNo"));
                            info.setSame_day_coupon_count(object.optString("sameDaycouponCount"));//同一电话当天发送的优惠券中已用的数量
                            info.setCoupondesc(object.optString("couponDesc"));
                            info.setPhoneList(object.optString("phoneList"));
                            info.setUse_time(object.optString("useTime"));//yyyy-MM-dd HH:mm:ss
                            infos.add(info);
                        }
                        // Parsing with the date-only pattern reads the leading date of a
                        // "yyyy-MM-dd HH:mm:ss" time and formatting it again yields the date key,
                        // dropping the time.
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                        for (int j = 0; j < infos.size(); j++) {
                            try {
                                String date = sf.format(sf.parse(infos.get(j).getUse_time()));
                                // couponCount is parsed without a guard; a non-numeric value
                                // throws NumberFormatException, which the ParseException catch
                                // does not handle, so the whole callback ends in the outer catch
                                // with no listener call.
                                int coupon_count = Integer.parseInt(infos.get(j).getCoupon_count());
                                // The first record of a date not yet in the map shows the date
                                // header and starts its total; later records add to it, so three
                                // same-day records with counts 2, 1 and 3 give a total of 6 and
                                // only the first shows the header.
                                if (!dateAndCount.containsKey(date)) {
                                    infos.get(j).setShowTitle(true);//设置是否显示头部日期布局的标志
                                    dateAndCount.put(date, coupon_count);
                                } else {
                                    // If the date already came from an earlier page, even the
                                    // first record of this page has no header, continuing the
                                    // previous group.
                                    infos.get(j).setShowTitle(false);
                                    dateAndCount.put(date, dateAndCount.get(date) + coupon_count);
                                }
                            } catch (ParseException e) {
                                // A record whose time fails to parse keeps its default showTitle
                                // and adds nothing to the totals.
                                e.printStackTrace();
                            }
                        }

                        if (syncVerifyCouponRecordListener != null) {
                            syncVerifyCouponRecordListener.syncVerifyCouponRecord(true, infos, dateAndCount);
                        }
                    } else {
                        // A non-"00" reply shows the server message and reports false with null
                        // data.
                        UITools.Toast(baseInfo.getReturnMsg());
                        if (syncVerifyCouponRecordListener != null) {
                            syncVerifyCouponRecordListener.syncVerifyCouponRecord(false, null, null);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                if(syncVerifyCouponRecordListener != null){
                    syncVerifyCouponRecordListener.syncVerifyCouponRecord(false, null, null);
                }
            }
        });
    }

    /**
     * 获取推荐座位名称
     *
     * @param param                  请求参数
     * @param onRequestListener      获取推荐座位名称successListener
     */
    public static void getRecommendWords(Map<String,String> param, final GetRecommondDeskNameListener onRequestListener){

        // Reads two desk lists that sit at the top level of the reply rather than under data.
        QNHttp.postBySessionId("web/catering/getRecommendWords.action", param, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String arg0) {
                LogUtils.e("获得推荐桌位名称的json", arg0);
                Gson gson = new Gson();
                try {
                    BaseInfo baseInfo = gson.fromJson(arg0, BaseInfo.class);
                    if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                        Map<String,List<DeskInfo>> deskInfosMap = new HashMap<>();
                        List<DeskInfo> commonDeskInfos = new ArrayList<>();

                        JSONObject result = new JSONObject(arg0);
                        JSONArray commonDeskInfoArrays = new JSONArray(result.optString("commonDeskInfo"));
                        for(int i = 0;i<commonDeskInfoArrays.length();i++){
                            JSONObject jsonObject = new JSONObject(commonDeskInfoArrays.get(i).toString());
                            DeskInfo info = new DeskInfo();
                            // deskNo and deskType use getString, so a desk without either throws
                            // and the callback ends in the outer catch with no listener call.
                            info.setName(jsonObject.getString("deskNo"));
                            info.setType(jsonObject.getString("deskType"));
                            commonDeskInfos.add(info);
                        }
                        // Results are returned under the fixed keys "commonDeskInfos" and
                        // "otherDeskInfos"; callers look them up by these names.
                        deskInfosMap.put("commonDeskInfos",commonDeskInfos);

                        List<DeskInfo> otherDeskInfos = new ArrayList<>();
                        JSONArray otherDeskInfoArrays = new JSONArray(result.optString("otherDeskInfo"));
                        for(int j = 0;j<otherDeskInfoArrays.length();j++){
                            JSONObject jsonObject = new JSONObject(otherDeskInfoArrays.get(j).toString());
                            DeskInfo info = new DeskInfo();
                            info.setName(jsonObject.getString("deskNo"));
                            info.setType(jsonObject.getString("deskType"));
                            otherDeskInfos.add(info);
                        }
                        deskInfosMap.put("otherDeskInfos",otherDeskInfos);

                        if(onRequestListener != null){
                            onRequestListener.getResult(true,deskInfosMap);
                        }
                    } else {
                        UITools.Toast(baseInfo.getReturnMsg());
                        if(onRequestListener != null){
                            onRequestListener.getResult(false,null);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                if(onRequestListener != null){
                    onRequestListener.getResult(false,null);
                }
            }
        });
    }


    /**
     * 上传桌号信息
     *
     * @param param         请求参数
     * @param onRequestListener    上传桌号信息回调
     */
    public static void saveSeatInfo(Map<String,String> param,BaseDialogCallback dialogCallback , final onDeskListener onRequestListener){

        // The listener's two flags encode three outcomes: true,false on "00"; false,true on "03";
        // false,false on any other code or a network error.
        QNHttp.postBySessionId("order/saveSeatInfo.action", param,new CommonCallBack<BaseInfo>(dialogCallback,"正在提交数据") {

            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if("00".equalsIgnoreCase(baseInfo.getReturnCode())){
                    if(onRequestListener != null){
                        onRequestListener.onReturn(true,false);
                    }
                }else if("03".equalsIgnoreCase(baseInfo.getReturnCode())){
                    if(onRequestListener != null){
                        onRequestListener.onReturn(false,true);
                    }
                }else{
                    // Only the generic failure branch shows the server's message.
                    UITools.Toast(baseInfo.getReturnMsg());
                    if(onRequestListener != null){
                        onRequestListener.onReturn(false,false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if(onRequestListener != null){
                    onRequestListener.onReturn(false,false);
                }
            }
        });
    }




    /**
     * 商家授权减菜 || 商家代点
     *
     * @param param         请求参数
     * @param onGetRefundResultListener  返回结果Listener
     */
    public static void merchantReduceDishes(Map<String,String> param, final OnGetRefundResultListener onGetRefundResultListener){
        // Each known returnCode maps to a distinct second argument so the caller can branch on it;
        // only "00" passes the response object.
        QNHttp.postBySessionId("order/entReduceDishes.action", param,new CommonCallBack<GetRefundResultResponse>(){
            @Override
            public void onSuccess(GetRefundResultResponse getRefundResultResponse) {

                if ("00".equalsIgnoreCase(getRefundResultResponse.getReturnCode())) {
                    if (onGetRefundResultListener != null) {
                        onGetRefundResultListener.onRequest(true, "00", getRefundResultResponse);
                    }
                } else if ("20".equalsIgnoreCase(getRefundResultResponse.getReturnCode())) {
                    UITools.Toast("退款失败，请重试");
                    if (onGetRefundResultListener != null) {
                        onGetRefundResultListener.onRequest(false, "20", null);
                    }
                } else if("30".equalsIgnoreCase(getRefundResultResponse.getReturnCode())){
                    UITools.Toast(getRefundResultResponse.getReturnMsg());
                    if (onGetRefundResultListener != null) {
                        onGetRefundResultListener.onRequest(false, null, null);
                    }
                }else if ("03".equalsIgnoreCase(getRefundResultResponse.getReturnCode())) {
                    if (onGetRefundResultListener != null) {
                        onGetRefundResultListener.onRequest(false, "03", null);
                    }
                } else if ("-2".equalsIgnoreCase(getRefundResultResponse.getReturnCode())) {
                    if (onGetRefundResultListener != null) {
                        onGetRefundResultListener.onRequest(false, "-2" + getRefundResultResponse.getReturnMsg(), null);
                    }
                } else {
                    LogUtils.e("接口返回Msg", getRefundResultResponse.getReturnMsg());
                    UITools.Toast("退款失败，请重试");
                    if (onGetRefundResultListener != null) {
                        onGetRefundResultListener.onRequest(false, null, null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (onGetRefundResultListener != null) {
                    onGetRefundResultListener.onRequest(false, null, null);
                }
            }
        });
    }


    /**
     * 获取今日汇总详细
     *
     * @param type              汇总包含的内容类型
     * @param requestListener    操作结果Listener
     */
    public static void getTodaySummaryDetail(String type, final CommonRequestListener requestListener){
        // type is sent to the server and also selects, inside the callback, which array of data is
        // parsed and which bean type the list holds.
        Map<String, String> param = new HashMap<>();
        param.put("type",type);
        QNHttp.postBySessionId("web/catering/getTodaySummaryDetail.action", param, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.e("获取今日汇总详细", s);
                Gson gson = new Gson();
                try {
                    BaseInfo baseInfo = gson.fromJson(s, BaseInfo.class);
                    if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                        // objects stays null for an unknown type, and for types 1 to 4 it is only
                        // assigned inside the loop, so an empty array gives null; type 5 assigns
                        // after the loop, giving an empty list instead.
                        Object objects = null;
                        JSONObject result = new JSONObject(s);
                        JSONObject data = new JSONObject(result.optString("data"));
                        if("1".equals(type)){
                            //返券列表
                            JSONArray returnCouponDatas = new JSONArray(data.optString("returnCouponData"));
                            List<SendCouponRecordInfo> sendCouponRecordInfos = new ArrayList<>();
                            for (int i = 0; i < returnCouponDatas.length(); i++) {
                                SendCouponRecordInfo info = new SendCouponRecordInfo();
                                JSONObject returnCouponData = new JSONObject(returnCouponDatas.get(i).toString());
                                // Type 1 reuses SendCouponRecordInfo, placing the phone in the
                                // linkman phone field and the send time in the creation time.
                                info.setLinkmanTel(returnCouponData.optString("phone"));
                                info.setCreatTime(returnCouponData.optString("sendTime"));
                                info.setCount(returnCouponData.optString("couponCount"));
                                info.setConsumeCount(returnCouponData.optString("consumeAmount"));//已消费 为消费金额
                                info.setCoupons(returnCouponData.optString("couponDesc"));//描述
                                sendCouponRecordInfos.add(info);
                                objects = sendCouponRecordInfos;
                            }
                        }else if("2".equals(type)){
                            //验券列表
                            JSONArray verifyReturnCouponDatas = new JSONArray(data.optString("verifyReturnCouponData"));
                            List<VerifyCouponRecordInfo> verifyCouponRecordInfos = new ArrayList<>();
                            for (int i = 0; i < verifyReturnCouponDatas.length(); i++) {
                                VerifyCouponRecordInfo info = new VerifyCouponRecordInfo();
                                JSONObject verifyReturnCouponData = new JSONObject(verifyReturnCouponDatas.get(i).toString());
                                // Types 2 and 4 read the same six keys from different arrays into
                                // VerifyCouponRecordInfo.
                                info.setPhone(verifyReturnCouponData.optString("phone"));
                                info.setUse_time(verifyReturnCouponData.optString("useTime"));
                                info.setDesk_no(verifyReturnCouponData.optString("deskNo"));
                                info.setCoupon_count(verifyReturnCouponData.optString("couponCount"));
                                info.setPhoneList(verifyReturnCouponData.optString("phoneList"));
                                info.setCoupondesc(verifyReturnCouponData.optString("couponDesc"));
                                verifyCouponRecordInfos.add(info);
                                objects = verifyCouponRecordInfos;
                            }
                        }else if("3".equals(type)){
                            JSONArray couponDatas = new JSONArray(data.optString("couponData"));
                            List<SendCouponRecordInfo> sendCouponRecordInfos = new ArrayList<>();
                            for (int i = 0; i < couponDatas.length(); i++) {
                                SendCouponRecordInfo info = new SendCouponRecordInfo();
                                JSONObject couponData = new JSONObject(couponDatas.get(i).toString());
                                info.setLinkmanTel(couponData.optString("phone"));
                                info.setCreatTime(couponData.optString("sendTime"));
                                info.setCouponContent(couponData.optString("title"));
                                // Type 3 stores the title as coupon content and sets coupons to ""
                                // because this list carries no coupon description.
                                info.setCoupons("");
                                info.setConsumeCount(couponData.optString("count"));
                                sendCouponRecordInfos.add(info);
                                objects = sendCouponRecordInfos;
                            }
                        }else if("4".equals(type)){
                            JSONArray verifyCouponDatas = new JSONArray(data.optString("verifyCouponData"));
                            List<VerifyCouponRecordInfo> verifyCouponRecordInfos = new ArrayList<>();
                            for (int i = 0; i < verifyCouponDatas.length(); i++) {
                                VerifyCouponRecordInfo info = new VerifyCouponRecordInfo();
                                JSONObject verifyCouponData = new JSONObject(verifyCouponDatas.get(i).toString());
                                info.setPhone(verifyCouponData.optString("phone"));
                                info.setUse_time(verifyCouponData.optString("useTime"));
                                info.setDesk_no(verifyCouponData.optString("deskNo"));
                                info.setCoupon_count(verifyCouponData.optString("couponCount"));
                                info.setPhoneList(verifyCouponData.optString("phoneList"));
                                info.setCoupondesc(verifyCouponData.optString("couponDesc"));
                                verifyCouponRecordInfos.add(info);
                                objects = verifyCouponRecordInfos;
                            }
                        }else if("5".equals(type)){
                            //无优惠券买单记录
                            JSONArray orderDatas = new JSONArray(data.optString("orderData"));
                            List<OrderRecordInfo> orderRecordInfos = new ArrayList<>();
                            for(int i = 0;i<orderDatas.length();i++){
                                OrderRecordInfo info = new OrderRecordInfo();
                                JSONObject orderData = new JSONObject(orderDatas.get(i).toString());
                                info.setPhone(orderData.optString("phone"));
                                info.setOrderTime(orderData.optString("orderTime"));
                                // consumeAmountByFen is stored as received, with no unit
                                // conversion.
                                info.setConsumeAmount(orderData.optString("consumeAmountByFen"));
                                info.setDeskNo(orderData.optString("deskNo"));
                                info.setDeskType(orderData.optString("deskType"));
                                info.setOrderNo(orderData.optString("orderNo"));
                                info.setOrderCategory(orderData.optString("orderCategory"));
                                orderRecordInfos.add(info);
                            }
                            objects = orderRecordInfos;
                        }

                        if(requestListener != null){
                            requestListener.response(objects);
                        }
                    }else {
                        // Non-"00" replies show the server message and report null; parse failures
                        // print a stack trace and give no callback.
                        UITools.Toast(baseInfo.getReturnMsg());
                        if(requestListener != null){
                            requestListener.response(null);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                if(requestListener != null){
                    requestListener.response(null);
                }
            }
        });
    }




    /**
     * 查询用户点菜设置
     */
    public static void queryDishMenuStyle(final OnGetRefundListener listener) {
        // Reads the menu mode setting for the stored entId and reports it as a string code through
        // OnGetRefundListener.
        LoginValueUtils userInfoUtils = new LoginValueUtils();

        Map<String, String> params = new HashMap<>();
        params.put("entId", userInfoUtils.getEntId());
        QNHttp.postBySessionId("order/queryMenuModel.action", params, new CommonCallBack<String>(){
            @Override
            public void onSuccess(String s) {
                LogUtils.e("queryDishMenuStyle", "提交订单接口返回的json" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String returnCode = jsonObject.getString("returnCode");

                    if ("00".equals(returnCode)) {
                        // When isHavePic is present and 0, the result is "2" whatever menuModel
                        // says; otherwise menuModel is read with getInt, so a missing or
                        // non-numeric value falls into the catch.
                        if(jsonObject.has("isHavePic") && jsonObject.getInt("isHavePic") == 0){
                            listener.onRequest(true, "2");
                        }else {
                            listener.onRequest(true, "" + jsonObject.getInt("menuModel"));
                        }
                    } else {
                        // A non-"00" reply passes its returnCode as the second argument.
                        listener.onRequest(false, jsonObject.getString("returnCode"));
                    }
                } catch (Exception e) {
                    LogUtils.e("queryDishMenuStyle", "json解析或回调异常");
                    // The fixed strings "JsonException" and "HttpException" let the caller tell a
                    // parse failure from a network failure; the listener is called without a null
                    // check on every path.
                    listener.onRequest(false, "JsonException");
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("queryDishMenuStyle", "提交订单接口调用失败");
                listener.onRequest(false, "HttpException");
            }
        });
    }




    /**
     * 更新点菜设置
     */
    public static void updateDishMenuStyle(String style, final OnGetRefundListener listener) {
        // Sends the chosen style as menuModel together with the stored entId.
        LoginValueUtils userInfoUtils = new LoginValueUtils();

        Map<String, String> params = new HashMap<>();
        params.put("entId", userInfoUtils.getEntId());
        params.put("menuModel", style);

        QNHttp.postBySessionId("order/updateMenuModel.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                // Success and failure both pass the server's returnCode; network failure passes
                // "HttpException".
                if ("00".equals(baseInfo.getReturnCode())) {
                    listener.onRequest(true, baseInfo.getReturnCode());
                } else {
                    listener.onRequest(false, baseInfo.getReturnCode());
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("updateDishMenuStyle", "提交订单接口调用失败");
                listener.onRequest(false, "HttpException");
            }
        });
    }


    /**
     * 发送优惠券
     *
     * @param baseDialogCallback      弹框回调
     * @param param                   上传参数
     * @param onRequestListener       网络结果回调
     */
    public static void sendCoupon(BaseDialogCallback baseDialogCallback,Map<String,String> param, final OnRequestListener onRequestListener){
        // On a non-"00" reply only a toast is shown and the listener gets no call; a network error
        // is the only path that reports false.
        QNHttp.postBySessionId("web/catering/uploadCouponRuleRecord.action", param, new CommonCallBack<BaseInfo>(baseDialogCallback,"正在发送返券，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if(onRequestListener != null){
                        onRequestListener.onRequest(true);
                    }
                } else {
                    UITools.Toast(baseInfo.getReturnMsg());
                }
            }

            @Override
            public void onError(Exception e) {
                if(onRequestListener != null){
                    onRequestListener.onRequest(false);
                }
            }
        });
    }

    /**
     * 根据活动code查询优惠
     *
     * @param baseDialogCallback          网络弹框回调
     * @param privilegeClassifyType       活动code
     * @param requestListener             网络结果回调
     */
    public static void getPrivilegeForGGSJ(BaseDialogCallback baseDialogCallback, String privilegeClassifyType, final CommonRequestListener requestListener){
        // The classify type selects which privilege is returned; "00" passes the
        // DiscountPrivilegeResponse, anything else shows the message and passes null.
        Map<String,String> params = new HashMap<>();
        params.put("privilegeClassifyType", privilegeClassifyType);
        QNHttp.postBySessionId("/privilege/getPrivilegeForGGSJ.action", params, new CommonCallBack<DiscountPrivilegeResponse>(baseDialogCallback,"正在请求优惠信息，请稍候...") {
            @Override
            public void onSuccess(DiscountPrivilegeResponse baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if(requestListener != null){
                        requestListener.response(baseInfo);
                    }
                } else {
                    UITools.Toast(baseInfo.getReturnMsg());
                    if(requestListener != null){
                        requestListener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if(requestListener != null){
                    requestListener.response(null);
                }
            }
        });
    }

    /**
     *  获取商家上门取货优惠信息
     *
     * @param baseDialogCallback          网络弹框回调
     * @param requestListener             网络结果回调
     */
    public static void getPrivilegeForShopModeMerchant(BaseDialogCallback baseDialogCallback, final CommonListener<DeliveryPrivilegesInfo> requestListener){
        // Sends no parameters; result handling matches getPrivilegeForGGSJ but with a
        // DeliveryPrivilegesInfo bean.
        QNHttp.postBySessionId("privilege/getDeliveryPrivilege.action", null, new CommonCallBack<DeliveryPrivilegesInfo>(baseDialogCallback,"正在请求优惠信息，请稍候...") {
            @Override
            public void onSuccess(DeliveryPrivilegesInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if(requestListener != null){
                        requestListener.response(baseInfo);
                    }
                } else {
                    UITools.Toast(baseInfo.getReturnMsg());
                    if(requestListener != null){
                        requestListener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if(requestListener != null){
                    requestListener.response(null);
                }
            }
        });
    }

    /**
     * 删除优惠信息
     *
     * @param baseDialogCallback          网络弹框回调
     * @param privilegeId                 优惠信息ID
     * @param requestListener             网络结果回调
     */
    public static void deleteDiscountInfo(BaseDialogCallback baseDialogCallback, String privilegeId, final CommonRequestListener requestListener){
        // The raw returnCode is handed to the listener without interpretation, so the caller
        // decides what success means; a network error passes null.
        Map<String,String> params = new HashMap<>();
        params.put("privilegeId", privilegeId);
        QNHttp.postBySessionId("/privilege/deletePrivilegeForGGSJ.action", params, new CommonCallBack<BaseInfo>(baseDialogCallback,"正在删除优惠信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if(requestListener != null){
                        requestListener.response(baseInfo.getReturnCode());
                }
            }

            @Override
            public void onError(Exception e) {
                if(requestListener != null){
                    requestListener.response(null);
                }
            }
        });
    }

    /**
     * 更新活动状态
     *
     * @param baseDialogCallback          网络弹框回调
     * @param privilegeClassifyType       活动、优惠类型
     * @param privilegeStatus             活动优惠状态
     * @param requestListener             网络结果回调
     */
    public static void updatePrivilegeStatus(BaseDialogCallback baseDialogCallback, String privilegeClassifyType, String privilegeStatus, final CommonRequestListener requestListener){
        Map<String,String> params = new HashMap<>();
        params.put("privilegeClassifyType", privilegeClassifyType);
        params.put("privilegeStatus", privilegeStatus);
        // privilegeStatus "0" selects the closing message; any other value, null included, selects
        // the opening message.
        String dialogStr = "";
        if("0".equals(privilegeStatus)){
            dialogStr = "正在关闭优惠，请稍等...";
        }else {
            dialogStr = "正在打开优惠，请稍等...";
        }
        QNHttp.postBySessionId("/privilege/updatePrivilegeStatusForGGSJ.action", params, new CommonCallBack<BaseInfo>(baseDialogCallback,dialogStr) {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                // The listener receives Boolean true or false rather than the code.
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if(requestListener != null){
                        requestListener.response(true);
                    }
                } else {
                    UITools.Toast(baseInfo.getReturnMsg());
                    if(requestListener != null){
                        requestListener.response(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if(requestListener != null){
                    requestListener.response(false);
                }
            }
        });
    }

    /**
     * 保存优惠信息
     *
     * @param baseDialogCallback          网络弹框回调
     * @param params                      网络请求参数
     * @param requestListener             网络结果回调
     */
    public static void savePrivilegeForGGSJ(BaseDialogCallback baseDialogCallback, HashMap<String, String> params, final CommonRequestListener requestListener){
        // Like deleteDiscountInfo, the raw returnCode goes to the listener and null marks a
        // network error.
        QNHttp.postBySessionId("/privilege/savePrivilegeForGGSJ.action", params, new CommonCallBack<BaseInfo>(baseDialogCallback,"正在保存优惠信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if(requestListener != null){
                    requestListener.response(baseInfo.getReturnCode());
                }
            }

            @Override
            public void onError(Exception e) {
                if(requestListener != null){
                    requestListener.response(null);
                }
            }
        });
    }



    /**
     * 获取支付方式
     *
     * @param listener             网络结果回调
     */
    public static void getPayWay(final CommonListener listener) {
        // No returnCode is checked; the pay way list is read directly from payWayNum.
        HashMap<String, String> param = new HashMap<>();
        param.put("entId", new LoginValueUtils().getEntId());
        QNHttp.postBySessionId("/order/queryEntPayWayNum.action", param, new CommonCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject result = new JSONObject(s);
                    // optJSONArray returns null when payWayNum is missing, in which case the loop
                    // does not run and the listener gets an empty list.
                    JSONArray payWayLists = result.optJSONArray("payWayNum");
                    List<PayWay> payWays = new ArrayList<>();
                    for (int i = 0; payWayLists != null && i < payWayLists.length(); i++) {
                        JSONObject object = payWayLists.optJSONObject(i);
                        PayWay payWay = new PayWay();
                        // Reading stops at the first entry with an empty index, so entries with
                        // indexes "1", "" and "3" yield only the first one.
                        if (TextUtils.isEmpty(object.optString("index"))) {
                            break;
                        }
                        payWay.setIndex(object.optString("index"));
                        payWay.setPayWay(object.optString("payWay"));
                        payWays.add(payWay);
                    }
                    if (listener != null) {
                        listener.response(payWays);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failure and network error call the listener without a null check.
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
     * 获取配送小区地址
     * @param map                          参数
     * @param requestListener              网络结果回调
     */
    public static void getDeliveryAddresses(Map<String,String> map, final CommonRequestListener requestListener) {
        QNHttp.post("/order/getDeliveryAddresses.action", map, new CommonCallBack<String>() {
            // The list is a field of this callback object, so each request gets its own list, and
            // every path hands the same instance over: filled on "00", empty otherwise.
            List<String> list = new ArrayList<>();

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String returnCode = jsonObject.getString("returnCode");
                    if ("00".equals(returnCode)) {
                        // Each address is stored as the text form of its array element.
                        JSONArray  jsonArray = jsonObject.optJSONArray("deliveryAddresses");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(jsonArray.get(i).toString());
                        }
                        if (requestListener != null) {
                            requestListener.response(list);
                        }
                    } else {
                        if (requestListener != null) {
                            requestListener.response(list);
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException, including a missing returnCode, ends with no listener call.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                requestListener.response(list);
            }
        });

    }

    /**
     * 新增配送小区地址
     * @param map                          参数
     * @param requestListener              网络结果回调
     */
    public static void addDeliveryAddress(Map<String,String> map, final CommonRequestListener requestListener) {
        // The server's message is shown after the listener has been told the outcome, on success
        // as well as on failure.
        QNHttp.postBySessionId("/order/addDeliveryAddress.action", map, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (requestListener != null) {
                        requestListener.response(true);
                    }
                } else {
                    if (requestListener != null) {
                        requestListener.response(false);
                    }
                }
                UITools.Toast(baseInfo.getReturnMsg());
            }

            @Override
            public void onError(Exception e) {
                UITools.Toast("添加地址失败");
                if (requestListener != null) {
                    requestListener.response(false);
                }
            }
        });
    }

    /**
     * 删除配送小区地址
     * @param map                          参数
     * @param requestListener              网络结果回调
     */
    public static void deleteDeliveryAddress(Map<String,String> map, final CommonRequestListener requestListener) {
        // Same pattern as addDeliveryAddress: Boolean outcome first, then the server message as a
        // toast.
        QNHttp.postBySessionId("/order/deleteDeliveryAddress.action", map, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (requestListener != null) {
                        requestListener.response(true);
                    }
                } else {
                    if (requestListener != null) {
                        requestListener.response(false);
                    }
                }
                UITools.Toast(baseInfo.getReturnMsg());
            }

            @Override
            public void onError(Exception e) {
                UITools.Toast("删除失败");
                if (requestListener != null) {
                    requestListener.response(false);
                }
            }
        });
    }

    /**
     * 获取配送时间
     * @param map                          参数
     * @param requestListener              网络结果回调
     */
    public static void getDeliveryTime(Map<String,String> map, final CommonRequestListener requestListener) {
        // The listener is called whatever the returnCode, after a toast for non-"00" replies; the
        // value is the raw data, or "00:00-00:00" when data is empty or missing.
        QNHttp.post("/order/getDeliveryTime.action", map, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String returnCode = jsonObject.getString("returnCode");
                    if (!"00".equals(returnCode)) {
                        UITools.Toast(jsonObject.optString("returnMsg"));
                    }
                    if (requestListener != null) {
                        requestListener.response(TextUtils.isEmpty(jsonObject.optString("data")) ? "00:00-00:00" : jsonObject.opt("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                // The failure toast is only shown when a listener exists.
                if (requestListener != null) {
                    UITools.Toast("获取配送时间失败");
                    requestListener.response(null);
                }
            }
        });
    }


    /**
     * 获取起送价
     * @param map                          参数
     * @param requestListener              网络结果回调
     */
    public static void getDeliverySendingPrice(Map<String,String> map, final CommonRequestListener<DeliveryPriceBean> requestListener) {
        // The typed DeliveryPriceBean is passed on only for "00"; other codes give null.
        QNHttp.post("/order/getDeliverySendingPrice.action", map, new CommonCallBack<DeliveryPriceBean>() {
            @Override
            public void onSuccess(DeliveryPriceBean deliveryPriceBean) {
                try {
                    if ("00".equals(deliveryPriceBean.getReturnCode())) {
                        if (requestListener != null) {
                            requestListener.response(deliveryPriceBean);
                        }
                    } else {
                        if (requestListener != null) {
                            requestListener.response(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                if (requestListener != null) {
                    UITools.Toast("获取起送价失败");
                    requestListener.response(null);
                }
            }
        });
    }

    /**
     * 获取配送状态
     * @param map                          网络请求参数
     * @param requestListener              网络回调
     */
    public static void getDeliveryStatus(Map<String,String> map, final CommonRequestListener requestListener) {
        // The status is reported for any returnCode; an empty or missing deliveryStatus is
        // replaced with "2".
        QNHttp.post("/order/getDeliveryStatus.action", map, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String returnCode = jsonObject.getString("returnCode");
                    String status = jsonObject.optString("deliveryStatus");
                    if (!"00".equals(returnCode)) {
                        UITools.Toast(jsonObject.optString("returnMsg"));
                    }
                    if (requestListener != null) {
                        requestListener.response(TextUtils.isEmpty(status) ? "2" : status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                if (requestListener != null) {
                    requestListener.response(null);
                }
            }
        });
    }





    /**
     * 获取订单统计
     *
     * @param listener 网络回调
     */
    public static void getBookData(final GetHospitalIndexBookListener listener) {
        // listener is used without a null check in every path, so callers must supply one.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("entId", new LoginValueUtils().getEntId());
        QNHttp.postBySessionId("/order/getBookStatistics.action", paramsMap, new CommonCallBack<HospitalIndexBookbean>() {
            @Override
            public void onSuccess(HospitalIndexBookbean hospitalIndexBookbean) {
                if ("00".equals(hospitalIndexBookbean.getReturnCode())) {
                    listener.onGetBookbData(hospitalIndexBookbean);
                } else {
                    listener.onGetBookbData(null);
                }
            }

            @Override
            public void onError(Exception e) {
                listener.onGetBookbData(null);
                LogUtils.e("getBookData", "获取医院首页统计数据失败");
            }
        });
    }

    /**
     * 预约订单模式
     *
     * @param listener 网络回调
     */
    public static void getHospitalOdrerMode(final CommonListener<String> listener) {
        // Fetches the order mode for the stored entId and caches it before reporting it.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("entId", new LoginValueUtils().getEntId());
        QNHttp.postBySessionId("book/getOrderMode.action", paramsMap, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if ("00".equals(jsonObject.getString("returnCode"))) {
                        String value = jsonObject.optString("orderMode");
                        // A non-empty orderMode is saved as hospital_order_mode and then passed to
                        // the listener; an empty one stores nothing and reports null.
                        if (!TextUtils.isEmpty(value)) {
                            Map<String, String> preferenceMap = new HashMap<>();
                            preferenceMap.put("hospital_order_mode", value);
                            new LoginValueUtils().saveInfosByMap(preferenceMap);
                            if (listener != null) {
                                listener.response(value);
                            }
                        } else {
                            if (listener != null) {
                                listener.response(null);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.response(null);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.response(null);
                }
                LogUtils.e("getBookOdrerMode", "获取医院订单模式失败");
            }
        });
    }
}
