/*
 * Sends form-encoded POST requests through a shared OkHttpUtils client and turns the replies into
 * typed objects. The constructor builds the client with fixed timeouts and a persisted cookie jar
 * and hands it to OkHttpUtils, so it must run before post or execute. The asynchronous post
 * decodes each reply with Gson. When the server reports return code "111" it logs in again and
 * resends through postAgainAfterOverdue. On transport errors it retries, counting attempts in
 * QNHttp.retryCount under the caller's uuid. The synchronous execute reads the body through
 * parseResponseToString and hands failures to QNHttp.getT.
 */
package com.valmezo.android.ggsj.http;

import android.text.TextUtils;

import com.valmezo.android.ggsj.BuildConfig;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.RequestCallParams;
import com.valmezo.android.ggsj.http.okHttp.OkHttpUtils;
import com.valmezo.android.ggsj.http.okHttp.builder.PostFormBuilder;
import com.valmezo.android.ggsj.http.okHttp.callback.StringCallback;
import com.valmezo.android.ggsj.http.okHttp.cookie.ClearableCookieJar;
import com.valmezo.android.ggsj.http.okHttp.cookie.PersistentCookieJar;
import com.valmezo.android.ggsj.http.okHttp.cookie.cache.SetCookieCache;
import com.valmezo.android.ggsj.http.okHttp.cookie.persistence.SharedPrefsCookiePersistor;

import com.valmezo.android.ggsj.listener.LoginListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

public class OkHttpRequest implements IRequest {
    public OkHttpRequest() {
        // Cookies are held in a SetCookieCache and also written through SharedPrefsCookiePersistor
        // on the application context.
        ClearableCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(GlobalContext.getInstance()));

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                //设置连接超时时间(单位为毫秒)
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                //设置数据传输超时时间(单位为毫秒)
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
                .writeTimeout(60000L, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .build();

        // The client is not kept in a field; post, execute, cancel and exist reach it only through
        // OkHttpUtils.
        OkHttpUtils.initClient(okHttpClient);
    }

    @Override
    public <T> void post(final String url, final Map<String, String> parmas, final CommonCallBack<T> callBack, Object tag, final String uuid, final boolean isCallbackMainThread) {
        // Requests without a caller tag are tagged with their URL, and that is the value cancel
        // and exist must then be given.
        Object defaultTag = url;
        HttpUrl httpUrl = HttpUrl.parse(url);
        // An unparseable URL is only logged. The method returns without calling onStart, onSuccess
        // or onError, so the caller is never notified.
        if (httpUrl==null){
            LogUtils.e("OkHttpRequest", "无法请求，url错误：  "+url);
            return;
        }
        PostFormBuilder postFormBuilder = (PostFormBuilder) OkHttpUtils.post().url(url);
             postFormBuilder.params(parmas)
                .tag(tag != null ? tag : defaultTag)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(final String response, int id) {
                        try {
                            // A reply arrived, so this uuid's retry counter is dropped; a resend
                            // from postAgainAfterOverdue uses a new uuid with its own counter.
                            QNHttp.retryCount.remove(uuid);
                            LogUtils.e("request_retry", "onResponse=" + url + " count=" + QNHttp.retryCount.get(uuid));
                            if (BuildConfig.DEBUG) {
                                LogUtils.e("response--->", response);
                            }
                            Gson gson = new Gson();
                            BaseInfo baseInfo = gson.fromJson(response, BaseInfo.class);
                            // Return code "111" starts a re-login. A null BaseInfo, as Gson gives
                            // for an empty body, falls through to the normal success path.
                            boolean overdue = baseInfo != null && "111".equals(baseInfo.getReturnCode());
                            if (overdue) {
                                LoginValueUtils loginValueUtils = new LoginValueUtils();
                                // getBossLogin picks the route: "0" uses wx_auth_login, and "1"
                                // uses bossLogin with the stored phone, entId and tokenId. For any
                                // other value neither starts, and no callback method is called.
                                boolean isNotBossLogin = loginValueUtils.getBossLogin().equals("0");
                                if (isNotBossLogin) {
                                    GGSJHttpRequest.wx_auth_login(GlobalContext.getInstance(), new OnRequestListener() {
                                        @Override
                                        public void onRequest(boolean request) {
                                            // After a successful re-login the same request is sent
                                            // again with the new session id, and its result goes
                                            // to the same callBack; a failed re-login ends in
                                            // onError.
                                            if (request) {
                                                //重新登陆成功以后再次发起请求，请求响应内容同步到调用方
                                                postAgainAfterOverdue(url, parmas, callBack, tag, isCallbackMainThread);
                                            } else {
                                                if (callBack != null) {
                                                    callBack.onError(new Exception("loginAgain failure!"));
                                                }
                                            }
                                        }
                                    });
                                } else if (loginValueUtils.getBossLogin().equals("1")) {
                                    Map<String, String> loginParams = new HashMap<String, String>();
                                    loginParams.put("phone", loginValueUtils.getAdminNo());
                                    loginParams.put("entId", loginValueUtils.getEntId());
                                    loginParams.put("tokenId", loginValueUtils.getTokenId());
                                    GGSJHttpRequest.bossLogin(GlobalContext.getInstance(), loginParams, new LoginListener() {
                                        @Override
                                        public void onLoginOkListener(boolean result) {
                                            if (result) {
                                                //重新登陆成功以后再次发起请求，请求响应内容同步到调用方
                                                postAgainAfterOverdue(url, parmas, callBack, tag, isCallbackMainThread);
                                            } else {
                                                if (callBack != null) {
                                                    callBack.onError(new Exception("loginAgain failure!"));
                                                }
                                            }
                                        }
                                    });
                                }
                            } else {
                                if (callBack != null) {
                                    // A String-typed callback receives the raw body; any other
                                    // mType is decoded again from the same text.
                                    if (callBack.mType == String.class) {
                                        callBack.onSuccess((T) response);
                                    } else {
                                        T baseInfo2 = gson.fromJson(response, (Type) callBack.mType);
                                        callBack.onSuccess(baseInfo2);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception here, whether from Gson or thrown inside the caller's
                            // onSuccess, logs the URL and body and is reported through
                            // callBack.onError.
                            PrintLogUtils.write2SDcard("devLog", "url:" + url + " " + response);
                            if (callBack != null) {
                                callBack.onError(e);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        PrintLogUtils.write2SDcard("请求接口异常：onError=", url + parmas + " count=" + QNHttp.retryCount.get(uuid) + " exception=" + e.toString());
                        // Retries run while the stored count is above zero. Example, starting at
                        // 2: a timeout leaves 1 and resends, a second timeout leaves 0 and
                        // resends, and a third failure finds 0 and reports onError, three attempts
                        // in all.
                        if (QNHttp.retryCount.get(uuid) != null && QNHttp.retryCount.get(uuid) > 0) {
                            PrintLogUtils.write2SDcard("onErrorTry=" + url + " count=" + QNHttp.retryCount.get(uuid) + " exception=" + e.toString());
                            //超时异常按剩余次数重试
                            if (e.getClass().equals(SocketTimeoutException.class)) {
                                QNHttp.retryCount.put(uuid, QNHttp.retryCount.get(uuid) - 1);
                            } else {
                                //非超时异常只再请求一次
                                QNHttp.retryCount.put(uuid, 0);
                            }
                            // The resend keeps the same uuid so the count carries over. Because
                            // each post builds a new StringCallback, onStart and onFinish can fire
                            // once per attempt.
                            post(url, parmas, callBack, tag, uuid, isCallbackMainThread);
                        } else {
                            if (callBack != null) {
                                callBack.onError(e);
                            }
                            QNHttp.retryCount.remove(uuid);
                            PrintLogUtils.write2SDcard("onErrorRemove=" + url + " count=" + QNHttp.retryCount.get(uuid) + " exception=" + e.toString());
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        if (callBack != null) {
                            callBack.onStart();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        if (callBack != null) {
                            callBack.onFinish();
                        }
                    }
                },isCallbackMainThread);

    }

    /**
     * Synchronous counterpart of post that blocks the calling thread. It does no "111" re-login
     * and no retry, and it returns null for an unparseable URL. Any failure, including a null byte
     * array from getBytesFromInputStream that makes the String constructor throw, becomes a result
     * from QNHttp.getT built with the exception message.
     */
    @Override
    public <T extends BaseInfo> T execute(RequestCallParams<T> requestCallParams) {

        HttpUrl httpUrl = HttpUrl.parse(requestCallParams.getUrl());
        if (httpUrl==null){
            LogUtils.e("OkHttpRequest", "无法请求，url错误：  "+requestCallParams.getUrl());
            return null ;
        }
        try {
            PostFormBuilder formBody = (PostFormBuilder) OkHttpUtils.post().url(requestCallParams.getUrl());
            Response response = formBody.params(requestCallParams.getParams())
                    .tag(requestCallParams.getTag() != null ? requestCallParams.getTag() : requestCallParams.getUrl())
                    .build()
                    .execute();
            String resultData = parseResponseToString(response);
            Gson gson = new Gson();
            T retBody = (T) gson.fromJson(resultData, requestCallParams.getmType());
            return retBody;
        } catch (Exception e) {
            /**
             * 1.请求失败，2.json转bean异常
             */
            return QNHttp.getT(requestCallParams, e.getMessage());
        }
    }

    @Override
    public <T> void get(String url, CommonCallBack<T> callBack, Object tag) {

    }

    @Override
    public void cancel(Object tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    @Override
    public boolean exist(Object tag) {
        return OkHttpUtils.getInstance().exist(tag);
    }


    /**
     * The Content-Type header is split on ";", and each part containing "charset" keeps the text
     * after "charset=", so the last such part wins. Example: "text/html; charset=GBK" gives "
     * charset=GBK", then "charset=GBK" after trimming, then "GBK", which matches
     * case-insensitively. A missing header, no charset part or any other name decodes as UTF-8.
     */
    public static String parseResponseToString(Response response) throws IOException {
        String charset = "";
        if (!TextUtils.isEmpty(response.header("Content-Type"))) {
            String[] values = response.header("Content-Type").split(";");
            for (String value : values) {
                if (value.contains("charset")) {
                    charset = value.trim().substring("charset=".length());
                }
            }
        }
        if (!TextUtils.isEmpty(charset) && "gbk".equalsIgnoreCase(charset)) {
            return new String(getBytesFromInputStream(response.body().byteStream()), "GBK");
        }
        return new String(getBytesFromInputStream(response.body().byteStream()), "UTF-8");
    }

    /**
     * Copies the whole stream into memory in 8 KiB chunks. On OutOfMemoryError it returns null
     * instead of throwing, and the finally block closes the stream on every path.
     */
    public static byte[] getBytesFromInputStream(InputStream is) throws IOException {

        try {

            byte[] buffer = new byte[8192];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            int n;
            while ((n = is.read(buffer)) != -1) {
                baos.write(buffer, 0, n);
            }
            return baos.toByteArray();
        } catch (java.lang.OutOfMemoryError e) {
            return null;
        } finally {
            Util.closeQuietly(is);
        }

    }


    /**
     * Resends using the session id now stored in LoginValueUtils. If that id is empty nothing is
     * sent and the callback is never called.
     */
    public <T> void postAgainAfterOverdue(String url, Map<String, String> parmas, CommonCallBack<T> callBack, Object tag, boolean isCallbackMainThread) {
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        String newSessionId = loginValueUtils.getSessionId();
        if (newSessionId.length() > 0) {
            String urlWithNewSessionId = url;
            // An existing ";jsessionid=" segment is replaced by keeping only the text before it,
            // so anything after the old id is dropped: "/a.action;jsessionid=OLD?x=1" becomes
            // "/a.action;jsessionid=NEW". Without that segment the new one is appended to the end.
            if (url.contains(";jsessionid=")) {
                String[] split = url.split(";jsessionid=");
                urlWithNewSessionId = split[0] + ";jsessionid=" + newSessionId;
            } else {
                urlWithNewSessionId = url + ";jsessionid=" + newSessionId;
            }
            // The fresh uuid gets a retry budget of 2, which post's onError then counts down.
            String uuid = UUID.randomUUID().toString();
            QNHttp.retryCount.put(uuid, 2);
            post(urlWithNewSessionId, parmas, callBack, tag, uuid, isCallbackMainThread);
        }
    }


    /**
     * getResponseCode sends the GET, and only the status code and message come back, as
     * "GETCode=...msg=..."; the body is never read. Any exception is returned as its toString
     * rather than thrown.
     */
    public String getJsonByInternet(String path) {
        try {
            URL url = new URL(path.trim());
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            String message = "GETCode=" + httpURLConnection.getResponseCode() + "msg=" + httpURLConnection.getResponseMessage();
            return message;
        } catch (Exception e) {
            e.printStackTrace();
            return e.toString();
        }
    }

    /**
     * Same probe as getJsonByInternet but with method POST and no request body.
     */
    public String postDownloadJson(String path) {
        try {
            URL url = new URL(path.trim());
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("POST");
            String message = "POSTCode=" + httpURLConnection.getResponseCode() + "msg=" + httpURLConnection.getResponseMessage();
            return message;
        } catch (Exception e) {
            e.printStackTrace();
            return e.toString();
        }
    }

}
