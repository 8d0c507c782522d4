/*
 * Two network checks. getNetworkState reads the active connection from ConnectivityManager and
 * reduces it to none, wifi or other. isNetSuccess probes the server on a new thread and reports
 * the outcome in two ways: it sets NetworkManage's access flag to 1 or 0, and it sends a broadcast
 * that hides or shows the network error prompt. Callers of isNetSuccess get no return value and
 * learn the result only through the flag and those broadcasts.
 */
package com.valmezo.android.ggsj.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.valmezo.android.ggsj.helper.NetworkManage;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络状态工具
 */
public class NetUtils {
    /** 没有网络 */
    public static final int NETWORK_NONE = 0;
    /** wifi */
    public static final int NETWORK_WIFI = 1;
    /** 移动网络及其他 */
    public static final int NETWORK_MOBILE = 2;

    /**
     * 当前网络类型：0 没网，1 wifi，2 移动网络（及其他连接）
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NETWORK_NONE;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected counts as no network.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Any connected type other than wifi, such as ethernet, also returns NETWORK_MOBILE.
        return NETWORK_MOBILE;
    }

    /**
     * 在后台线程检测能否连上服务器：能连上则标记可以上网并广播隐藏网络错误提示，
     * 否则标记不能上网并广播显示网络错误提示
     */
    public static void isNetSuccess(final Context context) {
        // The application context is taken before the thread starts, so the background work holds
        // no reference to a possibly finishing activity.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The stored node URL is preferred; a null or empty one falls back to URLs.IP.
                String url = new LoginValueUtils().getAppNodeUrl();
                if (TextUtils.isEmpty(url)) {
                    url = URLs.IP;
                }
                boolean success = false;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // Reading the response code forces the request to complete. Any status,
                    // including 404 or 500, counts as reachable; only an exception, such as a
                    // connect or read timeout after 5000 ms, marks a failure.
                    conn.getResponseCode();
                    success = true;
                } catch (Exception e) {
                    LogUtils.e("NetUtils", "连接服务器失败：" + e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                if (success) {
                    NetworkManage.getInstance().setAccessInternet(1);
                    appContext.sendBroadcast(new Intent(Constant.HIDE_NET_ERRO));
                } else {
                    NetworkManage.getInstance().setAccessInternet(0);
                    appContext.sendBroadcast(new Intent(Constant.SHOW_NET_ERRO));
                }
            }
        }).start();
    }
}
