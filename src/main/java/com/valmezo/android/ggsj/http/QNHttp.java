/*
 * Static front end that sends every HTTP call through one IRequest set by init. Each public post
 * variant funnels into the private post, which builds the full URL with an optional prefix and
 * jsessionid, records a retry budget under a fresh UUID key in the shared retryCount map, logs in
 * debug builds, and hands everything to IRequest. executeSync follows the same URL and log steps
 * but returns its result, falling back to an object with return code "-1" when it cannot run. init
 * must be called first, or posts are only logged and dropped.
 */
package com.valmezo.android.ggsj.http;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valmezo.android.ggsj.BuildConfig;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.RequestCallParams;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class QNHttp {
    private static final String TAG = "QNHttp";
    /**
     * Starting retry budget that post stores in retryCount under each new request key.
     */
    public static final int MAX_RETYR_COUNT =2;
    /**
     * Codes are strings compared with equals, so "0" and "00" are distinct values.
     */
    public static final String RETURNCODE_TIME_OUT = "111";//自定义的超时码
    public static final String RETURNCODE_OK_0 = "0";//网络状态
    public static final String RETURNCODE_OK = "00";//接口返回正常码
    public static final String RETURNCODE_DISH_EXIST = "10";//菜品已存在
    public static final String RETURNCODE_STATUS_DISABLE= "03";//无效token

    /**
     * Both timeouts are in milliseconds: 30000 for connect, 60000 for read.
     */
    public static final int conTime = 30 * 1000;// 连接超时
    public static final int soTime = 60 * 1000;// 读取超时

    /**
     * Set by init; post, executeSync, cancelHttp and exist check it for null before use.
     */
    private static IRequest iRequest;

    //记录请求的重试次数
    public static Map<String, Integer> retryCount=new HashMap<>();


    /**
     * A later call replaces the instance for every request made after it.
     */
    public static void init(IRequest request) {
        iRequest = request;
    }

    /**
     * request请求
     *
     * @param url
     * @param params
     * @param callBack 自定义回调
     * @param <T>
     */
    public static <T> void post(String url, Map<String, String> params, final CommonCallBack<T> callBack) {
        // Defaults: no tag, no session id, callback delivered on the main thread.
        post(url, params, callBack, null, false, true);

    }


    /**
     * 带sessionId 非主线程请求post
     *
     * @param url
     * @param params
     * @param callBack 自定义回调
     * @param <T>
     */
    public static <T> void postBySessionIdUnCallbackMainThread(String url, Map<String, String> params, final CommonCallBack<T> callBack) {
        // Same as postBySessionId except that false is passed to IRequest for the main-thread
        // flag.
        post(url, params, callBack, null, true, false);
    }


    /**
     * 带sessionId request请求
     *
     * @param url
     * @param params
     * @param callBack 自定义回调
     * @param <T>
     */
    public static <T> void postBySessionId(String url, Map<String, String> params, final CommonCallBack<T> callBack) {
        post(url, params, callBack, null, true, true);
    }



    /**
     * tag请求
     *
     * @param url
     * @param params
     * @param callBack 自定义回调
     * @param tag      标记消息自定义
     * @param <T>
     */
    public static <T> void postByTag(String url, Map<String, String> params, final CommonCallBack<T> callBack, Object tag) {
        post(url, params, callBack, tag, false, true);
    }

    /**
     * tag请求
     *
     * @param url
     * @param params
     * @param callBack 自定义回调
     * @param <T>
     * @param tag      标记消息自定义
     */
    public static <T> void postByTagAndSessionId(String url, Map<String, String> params, final CommonCallBack<T> callBack, Object tag) {
        post(url, params, callBack, tag, true, true);
    }

    private static <T> void post(String url, Map<String, String> params, final CommonCallBack<T> callBack, Object tag, boolean isNeedSessionId, boolean isCallbackMainThread) {
        if (iRequest != null) {
            String s;
            try {
                // Throws when the URL is relative and no prefix is stored; the request is
                // abandoned and the callback is never invoked.
                s = createUrl(url, isNeedSessionId);
            } catch (Exception e) {
                LogUtils.e(TAG, "生成url出错！");
                return;
            }

            // Each call gets a fresh key, so two posts to the same URL get separate retry entries;
            // the key travels to IRequest with the request.
            final String temp= UUID.randomUUID().toString();
            retryCount.put(temp, MAX_RETYR_COUNT);//记录该请求的重试次数

            // Logged after createUrl, so the log shows the final URL including any jsessionid.
            logForRequest(s,params);

            iRequest.post(s, params, callBack, tag,temp, isCallbackMainThread);
        } else {
            LogUtils.e(TAG, "请求实例为null");
        }
    }




    /**
     * 执行同步网络请求
     *
     * @param params
     * @param <T>
     * @return
     */
    public static <T extends BaseInfo> T executeSync(RequestCallParams<T> params, boolean isNeedSessionId) {
        // Unlike post, every failure path here returns an object instead of silently returning.
        if (iRequest != null) {
            try {
                String url = createUrl(params.getUrl(), isNeedSessionId);
                // Overwrites the caller's params URL with the full URL before it is logged and
                // executed.
                params.setUrl(url);
            } catch (Exception e) {
                LogUtils.e(TAG, "生成url出错！");
                // The message is the thrown one, for example "请求前缀为空！" when no prefix is stored.
                return getT(params,e.getMessage());
            }
            logForRequest(params.getUrl(),params.getParams());
            return iRequest.execute(params);
        } else {
            LogUtils.e(TAG, "请求实例为null");
        }
        return getT(params,"请求实例为null");

    }

    @Nullable
    public static <T extends BaseInfo> T getT(RequestCallParams<T> params,String recodeMsg) {

        // Parsing "{}" into the declared type gives an instance with default fields; only the code
        // and message are then filled in.
        BaseInfo info = new Gson().fromJson("{}", params.getmType());
        info.setReturnCode("-1");
        info.setReturnMsg(recodeMsg);
        // Unchecked cast that relies on getmType describing T.
        return (T) info;
    }

    /**
     * 拼接 url 和 sessionId
     * @param url
     * @param isNeedSessionId
     * @return
     */
    private static String createUrl(String url, boolean isNeedSessionId) throws Exception{
        LoginValueUtils loginValueUtils=new LoginValueUtils();
        StringBuffer stringBuffer=new StringBuffer(url);
        // 完整的url不需要拼接url前缀,因此这里需要做判断
        if (!url.startsWith("http")) {
            String urlPrefix = loginValueUtils.getAppNodeUrl();
            if(TextUtils.isEmpty(urlPrefix)){
                throw new Exception("请求前缀为空！");
            }

            // Inserting at index 0 prepends the prefix.
            stringBuffer.insert(0,urlPrefix);
        }


        // 如果url后面拼接sessionId的话，放在最后面
        if(isNeedSessionId){
            // Appended at the very end, so it follows any query text already in url, e.g.
            // "<prefix>/a.action;jsessionid=ABC".
            String jesessionId=loginValueUtils.getSessionId();
            // An empty session id adds nothing and raises no error.
            if(!TextUtils.isEmpty(jesessionId)) {
                stringBuffer.append(";jsessionid=" + jesessionId);
            }
        }

        return stringBuffer.toString();
    }


    /**
     * get请求
     *
     * @param url
     * @param callBack 自定义回调
     * @param <T>
     */
    public static <T> void get(String url, final CommonCallBack<T> callBack) {
        // The url goes through unchanged: no prefix, session id, log or retry entry.
        iRequest.get(url, callBack, null);
    }


    /**
     * 根据tag取消此任务
     *
     * @param tag
     */
    public static void cancelHttp(Object tag) {
        // A null tag or missing instance makes this a no-op.
        if (tag != null && iRequest != null) {
            iRequest.cancel(tag);
        }
    }

    /**
     * 判断是否存在
     *
     * @param tag
     */
    public static boolean exist(Object tag) {
        if (tag != null && iRequest != null) {
           return iRequest.exist(tag);
        }
        return false;
    }


    /**
     * 打印url及参数
     * @param url
     * @param params
     */
    private static void logForRequest(String url, Map<String, String> params) {
        // Logging happens only in debug builds.
        if(BuildConfig.DEBUG) {
            LogUtils.e(TAG, "请求url: " + url);
            if (params != null) {
                StringBuilder paramStr = new StringBuilder();
                Set<String> keys = params.keySet();
                for (Iterator<String> it = keys.iterator(); it.hasNext(); ) {
                    String key = (String) it.next();
                    String value = params.get(key);
                    // The separator is added only after the first pair, so {a=1, b=2} logs
                    // "a=1&b=2" in map iteration order, without encoding.
                    if(!TextUtils.isEmpty(paramStr.toString())){
                        paramStr.append("&");
                    }
                    paramStr.append(key + "=" + value);
                }
                LogUtils.e(TAG, "请求参数： " + paramStr.toString());
            } else {
                LogUtils.e(TAG, "无请求参数");
            }
        }
    }

}
