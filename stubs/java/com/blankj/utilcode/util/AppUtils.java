// Stand-in for AndroidUtilCode's AppUtils (com.blankj:utilcode, whose served build needs AndroidX): only the members this app calls.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppUtils {

    private AppUtils() {
    }

    /** The label of the running app, or "" when it cannot be read. */
    public static String getAppName() {
        Application app = currentApplication();
        if (app == null) {
            return "";
        }
        try {
            PackageManager pm = app.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(app.getPackageName(), 0);
            CharSequence label = info.loadLabel(pm);
            return label == null ? "" : label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The process's Application, read from the framework's ActivityThread. */
    private static Application currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
