/*
 * Static wrappers around android.util.Log that pass the tag and message on only when
 * BuildConfig.DEBUG was true at build time, so release builds write nothing to logcat.
 */
package com.valmezo.android.ggsj.utils;

import android.util.Log;

import com.valmezo.android.ggsj.BuildConfig;

/**
 * 日志工具：仅在 debug 版本输出到 logcat
 */
public class LogUtils {

    /**
     * Read once when the class loads; the value is a build-time constant and cannot be switched at
     * run time.
     */
    private static final boolean isDebug = BuildConfig.DEBUG;

    private LogUtils() {
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            // String.valueOf turns a null msg into the text "null", so Log never receives a null
            // message.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
