/*
 * Shows a staff login QR code and moves on to the next screen once the login is confirmed. The
 * flow starts only after READ_PHONE_STATE is held. regMi then polls MiPushClient every 500 ms
 * until a registration id exists and the device id is among its aliases. get_wx_auth_url sends
 * that id to the server and renders the returned URL as a bitmap, which the handler shows.
 * onWxAuthSuccess is registered with HandlerUtils in onResume and removed in onDestroy; when it
 * fires, ax_auth_login logs in, loads company rights and routes onward while also fetching
 * coupon-activity data. A loginSuccess broadcast closes the screen, and non-release builds get an
 * entry for changing the server address, which restarts polling.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.BuildConfig;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.asyn.UpdateCouponRulesAsyncTask;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.dialog.PermissionDialog;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.OnGetQrUrlListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.HandlerUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.QRCodeUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.valmezo.android.ggsj.utils.URLs;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 扫码登录页面
 */
@RuntimePermissions
public class QrCodeLoginActivity  extends BaseActivity implements View.OnClickListener {
    /**
     * Shared helper used by the coupon-download callbacks in ax_auth_login to save
     * activity_status.
     */
    private LoginValueUtils loginValueUtils = new LoginValueUtils();
    /**
     * Ignores the isRequestOk flag: any call to this listener starts ax_auth_login.
     */
    private OnRequestListener onWxAuthSuccess = new OnRequestListener() {
        @Override
        public void onRequest(boolean isRequestOk) {
           ax_auth_login();
        }
    };

    private LinearLayout wifi_disconnect_lay;
    private LinearLayout qr_code_lay;
    private TextView bossLogin,bossSetUrl;
    private ImageView qr_code_iv;
    private ImageView load_view;
    private AnimationDrawable refreshingDrawable;
    private TextView generate_failed_txt;
    private LinearLayout bottom_desc_lay;
    private TextView qr_code_login_tip_txt;
    /**
     * Set only when the user is sent to the system app-details screen, so that the next onResume
     * re-runs the permission check once and then clears it.
     */
    private boolean isGotoSetting;
    /**
     * Builds the intent from the application context rather than an activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is added.
     */
    public  static Intent newIntent() {
        Intent intent = new Intent(GlobalContext.getInstance(), QrCodeLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 判断是测试版本或正式版
     */
    public static boolean isApkInRelease() {

        // Any build type other than exactly "release" counts as a test build; "debug", for
        // example, returns false, so onResume shows the URL-setting entry.
        if (BuildConfig.BUILD_TYPE.equals("release"))
            return true;
        else
            return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_login);
        setTitle("员工登录");
        // back_img, more_img and tv_ensure come from BaseActivity's title bar; this screen has no
        // back arrow.
        back_img.setVisibility(View.GONE);
        more_img.setVisibility(View.GONE);
        tv_ensure.setVisibility(View.VISIBLE);
        bossSetUrl = (TextView) findViewById(R.id.boss_setting);
        bossSetUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QrCodeLoginActivity.this, SetTestUrlActivity.class);
                // Request code 2 is the one onActivityResult checks before applying the returned
                // server address.
                startActivityForResult(intent, 2);
            }
        });
        bossLogin = (TextView) findViewById(R.id.boss_login_tv);
        bossLogin.setText(Html.fromHtml("<u>"+"我是商家"+"</u>"));
        bossLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QrCodeLoginActivity.this,BossLoginActivity.class);
                startActivity(intent);
            }
        });
        qr_code_lay = (LinearLayout) findViewById(R.id.qr_code_lay);
        wifi_disconnect_lay = (LinearLayout) findViewById(R.id.wifi_disconnect_lay);
        int qrWidth = 344;
        if (ScreenUtils.getScreenWidth(this) <= 480) {
            qrWidth = 258;
        }
        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(qrWidth,qrWidth);
        qr_code_iv = (ImageView) findViewById(R.id.qr_code_iv);
        load_view = (ImageView)findViewById(R.id.load_view);
        qr_code_iv.setVisibility(View.GONE);
        // Assumes load_view's background is an AnimationDrawable; the spinner keeps running until
        // handler message 0 hides load_view.
        refreshingDrawable = (AnimationDrawable) load_view.getBackground();
        refreshingDrawable.start();
        generate_failed_txt = (TextView) findViewById(R.id.generate_failed_txt);
        generate_failed_txt.setOnClickListener(this);
        // Paired with unregisterReceiver in onDestroy; both run once per activity instance.
        registerReceiver(loginSuccessReceiver,new IntentFilter("com.valmezo.android.ggsj.loginSuccess"));
        // If the permission is already held, this calls requestPermission at once, so push polling
        // starts from onCreate.
        QrCodeLoginActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(this);
        bottom_desc_lay = (LinearLayout) findViewById(R.id.bottom_desc_lay);
        qr_code_login_tip_txt = (TextView) findViewById(R.id.qr_code_login_tip_txt);
        // Only devices with a navigation bar get the extra margins: 10 dp above the tip text and
        // 20 dp above the bottom block.
        if (ScreenUtils.checkDeviceHasNavigationBar(this)) {
            LinearLayout.LayoutParams lay_qr = (LinearLayout.LayoutParams) qr_code_login_tip_txt.getLayoutParams();
            lay_qr.topMargin = ScreenUtils.dip2px(this,10);
            qr_code_login_tip_txt.setLayoutParams(lay_qr);
            LinearLayout.LayoutParams lay_bottom = (LinearLayout.LayoutParams) bottom_desc_lay.getLayoutParams();
            lay_bottom.topMargin = ScreenUtils.dip2px(this,20);
            bottom_desc_lay.setLayoutParams(lay_bottom);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and unregistered only in onDestroy, so the callback stays
        // active while the screen is paused.
        HandlerUtils.getInstance().regist(onWxAuthSuccess);
        // Covers the return from the settings screen opened by showPermissionDialog, where the
        // grant can only be seen by checking again.
        if (isGotoSetting) {
            QrCodeLoginActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(this);
        }
        isGotoSetting = false;
        // Only non-release builds show the server-URL setting link.
        if (!isApkInRelease()) {
            bossSetUrl.setVisibility(View.VISIBLE);
        } else {
            bossSetUrl.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread, posted there by regMi or called from click and result handlers. It
     * sends the push registration id to the server. On success it shows the QR layout and the
     * merchant link; on failure it shows wifi_disconnect_lay, whose generate_failed_txt restarts
     * regMi.
     */
    private void get_wx_auth_url(String regId) {
        wifi_disconnect_lay.setVisibility(View.GONE);
        GGSJHttpRequest.get_wx_auth_ur(this, regId, new OnGetQrUrlListener() {
            @Override
            public void OnRequest(boolean isRequestOk, final String url) {
                if (isRequestOk) {
                    LogUtils.e("扫码url=",url);
                    qr_code_lay.setVisibility(View.VISIBLE);
                    bossLogin.setVisibility(View.VISIBLE);
                    wifi_disconnect_lay.setVisibility(View.GONE);
                    // handler belongs to the thread that created the activity, so the bitmap is
                    // built there and handed back as message 0 for display.
                    handler.post(new Runnable() {
                         @Override
                         public void run() {
                             // Always 500×500 pixels; the image view's FIT_XY scaling fits it to
                             // the layout.
                             Bitmap bitmap = QRCodeUtils.createQRImage(url,500,500);
                             Message message = handler.obtainMessage();
                             message.what = 0;
                             message.obj = bitmap;
                             handler.sendMessage(message);
                         }
                    });
                } else {
                    qr_code_lay.setVisibility(View.GONE);
                    wifi_disconnect_lay.setVisibility(View.VISIBLE);
                }
            }

        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry path: shows the QR area again and restarts the whole push-registration poll
            // rather than only the URL request.
            case R.id.generate_failed_txt:
                qr_code_lay.setVisibility(View.VISIBLE);
                wifi_disconnect_lay.setVisibility(View.GONE);
                regMi();
                break;
        }
    }

    /**
     * Created with the no-argument constructor while the activity is built, so messages run on
     * that thread's looper. Message 0 carries a ready QR bitmap. Message 1 means regMi gave up.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    load_view.setVisibility(View.GONE);
                    qr_code_iv.setVisibility(View.VISIBLE);
                    qr_code_iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    qr_code_iv.setBackgroundColor(Color.WHITE);
                    qr_code_iv.setImageBitmap((Bitmap) msg.obj);
                break;
                case 1:
                    qr_code_lay.setVisibility(View.GONE);
                    wifi_disconnect_lay.setVisibility(View.VISIBLE);
                    // Calls GlobalContext.registerPush() again before the user can press the retry
                    // text.
                    GlobalContext.registerPush();
                    break;
            }
        }
    };

    /**
     * 每500毫秒检查一次小米推送注册及别名，超过10次则显示失败
     */
    private void regMi() {
        // Each call creates a new Timer whose task counts its own ticks, so a retry starts again
        // from zero.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            int time = 0;
            @Override
            public void run() {
                time++;
                // time is incremented before this check, so ticks 1–10 (at 0 to 4500 ms) only
                // poll, and tick 11 at 5000 ms reports failure.
                if (time > 10) {
                    handler.sendEmptyMessage(1);
                    timer.cancel();
                }
                String reg = MiPushClient.getRegId(GlobalContext.getInstance());
                // Both a non-empty registration id and the device-id alias are required; while the
                // alias is missing, setAlias is requested and the next tick checks again.
                if (!TextUtils.isEmpty(reg)) {
                    List<String> list = MiPushClient.getAllAlias(GlobalContext.getInstance());
                    if (list.contains(Constant.getDeviceId())) {
                        final String regId = MiPushClient.getRegId(GlobalContext.getInstance());
                        // Cancelled before posting so that later ticks cannot request the QR URL a
                        // second time.
                        timer.cancel();
                        // 请求会改动界面，回到主线程执行
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                get_wx_auth_url(regId);
                            }
                        });
                    } else {
                        MiPushClient.setAlias(GlobalContext.getInstance(),Constant.getDeviceId(),null);
                    }
                }
            }
        }, 0, 500);
    }

    /**
     * 微信授权登陆方法
     */
    private void ax_auth_login() {
        // Nothing happens when the login request fails. On success two requests start without
        // waiting for each other: the company-rights load decides the next screen, and the
        // return-coupon download stores activity data.
        GGSJHttpRequest.wx_auth_login(this, new OnRequestListener() {
            @Override
            public void onRequest(boolean isRequestOk) {
                if (isRequestOk) {
                    CompanyRightUtils.getCompanyFuncRightWhenLoginSuccess(GlobalContext.getInstance(), new OnRequestListener() {
                        @Override
                        public void onRequest(boolean isRequestOk) {
                            if (isRequestOk) {
                                // For industry id "31" an empty order mode clears all login info
                                // and dismisses the waiting dialog, leaving the user on this
                                // screen. A non-empty mode opens BookActivity.
                                if("31".equals(new LoginValueUtils().getIndustryId())){
                                    //医院行业，查询医院下单模式
                                    GGSJHttpRequest.getHospitalOdrerMode(new CommonListener<String>() {
                                        @Override
                                        public void response(String hospitalOrderMode) {
                                            if(!TextUtils.isEmpty(hospitalOrderMode)){
                                                startActivity(new Intent(QrCodeLoginActivity.this, BookActivity.class));
                                                QrCodeLoginActivity.this.finish();
                                            }else{
                                                //清除登陆信息
                                                new LoginValueUtils().deleteAllInfos(true);
                                                if (baseWaittingDialog != null
                                                        && baseWaittingDialog.isShowing()) {
                                                    baseWaittingDialog.dismiss();
                                                }
                                            }
                                        }
                                    });
                                }else {
                                    // openFuc() picks the boss index screen or MainActivity
                                    // (request code 1); either way this activity finishes straight
                                    // away.
                                    if (CompanyRightUtils.openFuc()) {
                                        startActivity(new Intent(QrCodeLoginActivity.this, BossIndexActivity.class));
                                    } else {
                                        startActivityForResult(new Intent(QrCodeLoginActivity.this, MainActivity.class), 1);
                                    }
                                    QrCodeLoginActivity.this.finish();
                                }
                            }
                        }
                    });
                    // Reads only the first bean's status, so a successful response is expected to
                    // contain at least one bean.
                    GGSJHttpRequest.downloadReturnActivityInfo(null,new DownloadReturnActivityListener() {
                        @Override
                        public void downloadReturnActivity(boolean success, List<ReturnCouponActivityBean> returnCouponActivityBeans, List<CouponRulesInfo> couponRulesInfos) {
                            if (success) {
                                // Status "0" stores "0" and then fetches the default activity,
                                // whose coupon rules are applied. Any other status is stored as
                                // given, and this response's own rules are applied.
                                if ("0".equals(returnCouponActivityBeans.get(0).getStatus())) {
                                    Map<String, String> preferenceMap = new HashMap<>();
                                    preferenceMap.put("activity_status", "0");
                                    loginValueUtils.saveInfosByMap(preferenceMap);
                                    // 下载默认的返券活动信息
                                    GGSJHttpRequest.downloadDefaultReturnActivityInfo(new DownloadReturnActivityListener() {
                                        @Override
                                        public void downloadReturnActivity(boolean success, List<ReturnCouponActivityBean> returnCouponActivityBeans, List<CouponRulesInfo> couponRulesInfos) {
                                            if (success) {
                                                new UpdateCouponRulesAsyncTask(QrCodeLoginActivity.this,couponRulesInfos,null).execute();
                                            }
                                        }
                                    });

                                } else {
                                    Map<String,String> preferenceMap = new HashMap<>();
                                    preferenceMap.put("activity_status",returnCouponActivityBeans.get(0).getStatus());
                                    loginValueUtils.saveInfosByMap(preferenceMap);

                                    new UpdateCouponRulesAsyncTask(QrCodeLoginActivity.this,couponRulesInfos,null).execute();
                                }
                            }
                        }
                    });

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must mirror the registrations in onCreate and onResume so the listener and receiver do
        // not outlive the activity.
        HandlerUtils.getInstance().unregist(onWxAuthSuccess);
        unregisterReceiver(loginSuccessReceiver);
    }

    /**
     * Lets another screen close this one by sending the loginSuccess broadcast.
     */
    private BroadcastReceiver loginSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            QrCodeLoginActivity.this.finish();
        }
    };

    /**
     * Called by the dispatcher only once READ_PHONE_STATE is held, either at once or after a
     * grant.
     */
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void requestPermission() {
        regMi();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher acts only on its own request code and sends the outcome to
        // requestPermission, gotoSetting or requestAgain.
        QrCodeLoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void gotoSetting() {
        // Passing a null request makes the dialog's right button open the system settings instead
        // of asking again.
        showPermissionDialog(null,getResources().getString(R.string.phone_permission_warn_again),"取消","设置");

    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void requestAgain() {
        // Reached when the denial can still be explained. The re-check then finds rationale needed
        // and calls showWhy again, so the prompt repeats until the permission is granted or the
        // process exits.
        QrCodeLoginActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(this);
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    void showWhy(final PermissionRequest request) {
        // A non-null request makes the right button call proceed(), which shows the system
        // permission prompt.
        showPermissionDialog(request,getResources().getString(R.string.phone_permission_warn),"取消","允许");
    }

    /**
     * Used for both permission dialogs. The left button ends the whole process with
     * System.exit(0), so the screen cannot go on without the permission.
     */
    public void showPermissionDialog(final PermissionRequest request, final String content, final String leftBtnContent, final String rightBtnContent) {
        final PermissionDialog dialog = new PermissionDialog(QrCodeLoginActivity.this, content, true, true,leftBtnContent,rightBtnContent);
        dialog.setOnCancelSettingListener(new CommonListener() {
            @Override
            public void response(Object o) {
                System.exit(0);
            }
        });
        dialog.setOnSettingListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (request == null) {
                    Uri packageURI = Uri.parse("package:com.valmezo.android.ggsj");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivity(intent);
                    // Records the trip to settings so onResume checks the permission again when
                    // the user comes back.
                    isGotoSetting = true;
                } else {
                    request.proceed();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts the result only with request code 2, RESULT_OK and both extras non-empty. The IP
        // is written to the static URLs.IP and the micro web URL is saved in preferences.
        if (resultCode == RESULT_OK && requestCode == 2) {
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("ipSetting"))
                    && !TextUtils.isEmpty(data.getStringExtra("microurlSetting"))) {
                URLs.IP = data.getStringExtra("ipSetting");
                Map<String,String> preferenceMap = new HashMap<>();
                preferenceMap.put("microwebUrl",data.getStringExtra("microurlSetting"));
                new LoginValueUtils().saveInfosByMap(preferenceMap);
                // Restores the spinner and restarts polling, so the new QR code comes from the
                // newly set server.
                load_view.setVisibility(View.VISIBLE);
                qr_code_iv.setVisibility(View.GONE);
                qr_code_lay.setVisibility(View.VISIBLE);
                wifi_disconnect_lay.setVisibility(View.GONE);
                regMi();
            }
        }
    }
}
