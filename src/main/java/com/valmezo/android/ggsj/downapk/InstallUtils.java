/*
 * Reads the running app's PackageInfo and starts a new Thread that runs DownLoadTask with the
 * context, that info and the url. The call returns at once; the download runs off the caller's
 * thread.
 */
package com.valmezo.android.ggsj.downapk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valmezo.android.ggsj.asyn.DownLoadTask;
import com.valmezo.android.ggsj.utils.LogUtils;

/**
 * 下载新版apk：在后台线程里执行DownLoadTask，下载完成后由它打开安装
 */
public class InstallUtils {

    public static void updateApk(Context context, String url) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            new Thread(new DownLoadTask(context, packageInfo, url)).start();
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, only the message is logged and no download starts.
            LogUtils.e("InstallUtils", e.getMessage());
        }
    }
}
