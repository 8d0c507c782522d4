/*
 * Process-wide handler for uncaught exceptions. init keeps the application context and the handler
 * installed before it, then installs itself. On a crash it builds one text from the app version,
 * device model, SDK level and stack trace, writes it to the log through LogUtils and to
 * PrintLogUtils' "Crash" log, and then passes the exception on to the earlier handler so the usual
 * crash handling still runs.
 */
package com.valmezo.android.ggsj.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常处理：把设备信息和异常堆栈写入日志文件，再交给系统默认的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    /**
     * Synchronized lazy creation, so simultaneous first calls still share a single instance.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept, not the caller's, because this object lives as long as
        // the process.
        mContext = context.getApplicationContext();
        // The old handler is read before replacing it. init must run only once: a second call
        // would store this handler as mDefaultHandler, and uncaughtException would then call
        // itself until the stack overflows.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while collecting or writing is caught here, so the exception still reaches
        // the previous handler below.
        try {
            String info = collectDeviceInfo() + getStackTrace(ex);
            LogUtils.e(TAG, info);
            PrintLogUtils.FileWriterHelper.getInstance().writeLog("Crash", info);
        } catch (Exception e) {
            LogUtils.e(TAG, "保存崩溃信息失败：" + e.getMessage());
        }
        // When no handler was installed before init, nothing runs after the log write.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private String collectDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            // If the package lookup fails, the version line is left out, but the model and SDK
            // line is still added.
            sb.append("versionName=").append(pi.versionName).append(" versionCode=").append(pi.versionCode).append('\n');
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "获取版本信息失败");
        }
        sb.append("model=").append(Build.MODEL).append(" sdk=").append(Build.VERSION.SDK_INT).append('\n');
        return sb.toString();
    }

    private static String getStackTrace(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // Closing flushes the printed trace into the StringWriter before toString reads it.
        printWriter.close();
        return writer.toString();
    }
}
