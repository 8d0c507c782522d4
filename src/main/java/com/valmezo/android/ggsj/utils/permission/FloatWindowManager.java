/*
 * Singleton that shows a small overlay window with the app's launcher icon on top of other apps;
 * tapping the icon brings the app back. When the overlay permission is missing, it instead shows a
 * dialog that opens the system overlay settings for this package. applyOrShowFloatWindow chooses
 * between the two paths on every call. The window is added through the application context, and
 * the instance remembers that it was added, so repeated calls do not stack icons. The dialog is
 * kept too, so a second prompt replaces the first.
 */
package com.valmezo.android.ggsj.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

/**
 * 悬浮窗：有权限时显示一个应用图标悬浮窗（点击回到应用），新订单提醒依赖它保持前台；
 * 没有权限时提示用户去系统设置中开启
 */
public class FloatWindowManager {
    private static final String TAG = "FloatWindowManager";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FloatWindowManager instance;

    private boolean isWindowShown = false;
    private AlertDialog dialog;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否有悬浮窗权限，6.0 以下默认有
     */
    public boolean checkPermission(Context context) {
        // Settings.canDrawOverlays exists from API 23; below that the permission is granted at
        // install time, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * 有权限则显示悬浮窗，否则申请权限
     */
    public void applyOrShowFloatWindow(Context context) {
        if (checkPermission(context)) {
            showWindow(context);
        } else {
            applyPermission(context);
        }
    }

    private void applyPermission(final Context context) {
        // The dialog needs an Activity that is not finishing, and the settings screen exists only
        // from API 23; otherwise nothing is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !(context instanceof Activity)
                || ((Activity) context).isFinishing()) {
            return;
        }
        // A prompt still on screen is dismissed first, so only one dialog is open at a time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setMessage("您的手机没有授予悬浮窗权限，请开启后再试")
                .setPositiveButton("现在去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + context.getPackageName()));
                        // Started from the Activity context, so no NEW_TASK flag is needed here.
                        context.startActivity(intent);
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    private void showWindow(Context context) {
        // isWindowShown becomes true only after addView succeeds, so a failed attempt is retried
        // on the next call.
        if (isWindowShown) {
            return;
        }
        // The application context is used so the overlay view holds no activity that may be
        // destroyed.
        final Context appContext = context.getApplicationContext();
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26, overlays must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE is used on older
            // versions.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.RGBA_8888;
        // The window never takes focus or key input, and touches outside its bounds pass through
        // to the windows underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        params.width = ScreenUtils.dip2px(appContext, 40);
        // The icon is square, 40 dp per side, for example 80 px at density 2.
        params.height = params.width;
        ImageView floatView = new ImageView(appContext);
        floatView.setImageResource(appContext.getApplicationInfo().icon);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
                if (intent != null) {
                    // NEW_TASK is required because the activity is started from a non-activity
                    // context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                }
            }
        });
        try {
            // addView can throw, for example if the permission was revoked after the check; the
            // error is only logged, and the flag stays false.
            windowManager.addView(floatView, params);
            isWindowShown = true;
        } catch (Exception e) {
            LogUtils.e(TAG, "显示悬浮窗失败：" + e.getMessage());
        }
    }
}
