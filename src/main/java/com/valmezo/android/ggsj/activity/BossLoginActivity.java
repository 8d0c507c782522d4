/*
 * Runs the phone-number and SMS-code login screen, then walks the account through a chain of setup
 * requests before opening the next screen. A click on the code button starts a one-second
 * countdown on MyHandler and asks the server to send a code. A click on the login button checks
 * the input, verifies the code and logs in. Each later step posts the next message to MyHandler:
 * LOGIN_REGPUSH, LOGIN_RECOUPONINFO, LOGIN_DESKSTATUS and then LOGIN_SUCCESS. Any failing step
 * posts LOGIN_FAIL instead. The TIME_INTERVAL field, the waiting dialog and the stored login
 * values are shared between the click handlers and the handler.
 */
package com.valmezo.android.ggsj.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.valmezo.android.ggsj.MyWebViewActivity2;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.asyn.UpdateCouponRulesAsyncTask;
import com.valmezo.android.ggsj.bean.BossCompanyInfo;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.BossLoginListener;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.GetCodeListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.VerifyCodeListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for every clickable view on the screen, so all taps go through the
 * single switch in onClick.
 */
public class BossLoginActivity  extends BaseActivity implements View.OnClickListener{

    private EditText etInputPhoneNumber;
    private EditText etInputVerifyCode;
    private Button btnGetVerifyCode;
    private TextView btnLogin;
    /**
     * One instance is shared by the click handlers and the message steps for reading and saving
     * stored login values.
     */
    private LoginValueUtils loginValueUtils;
    /**
     * Holds the seconds left in the resend countdown. Setting it to 0 also works as a stop signal:
     * the next TIME_COUNTING tick sees a value of 0 or less and re-enables the button.
     */
    private int TIME_INTERVAL = 60;
    private TextView contactCustomeService;
    private TextView tv_welcome;

    /**
     * Builds the intent from the global application context, so the caller needs no Context of its
     * own.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), BossLoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_login);
        // The same dialog covers the code check and the whole login chain; every end of that chain
        // dismisses it.
        baseWaittingDialog = UITools.createLoadingDialog(this, getString(R.string.code_verify), true);
        etInputPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        etInputVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        tv_welcome = (TextView) findViewById(R.id.tv_welcome);
        findViewById(R.id.tv_userxiyi).setOnClickListener(this);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        setTitle("用户登录");
        tv_welcome.setText("欢迎登录"+ AppUtils.getAppName());
        // The base class's back arrow is hidden, so this screen offers no in-title way back.
        back_img.setVisibility(View.GONE);
        etInputPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input turns black as soon as there is text and falls back to the grey hint
                // colour when the field is emptied.
                if (s.length() > 0){
                    etInputPhoneNumber.setTextColor(Color.BLACK);
                } else {
                    etInputPhoneNumber.setTextColor(Color.parseColor("#bcbcbc"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etInputVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0){
                    etInputVerifyCode.setTextColor(Color.BLACK);
                } else {
                    etInputVerifyCode.setTextColor(Color.parseColor("#bcbcbc"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnGetVerifyCode = (Button) findViewById(R.id.btn_get_verify_code);
        btnGetVerifyCode.setOnClickListener(this);
        btnLogin = (TextView) findViewById(R.id.login_btn);
        btnLogin.setOnClickListener(this);
        loginValueUtils = new LoginValueUtils();
        contactCustomeService = (TextView) findViewById(R.id.contact_custom_service);
        contactCustomeService.setText(Html.fromHtml("<u>客服电话：400-000-0000</u>"));
        contactCustomeService.setOnClickListener(this);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, or
        // unregistering throws or the receiver leaks.
        registerReceiver(loginSuccessReceiver, new IntentFilter("com.valmezo.android.ggsj.loginSuccess"));

        // The handler is created at the end of onCreate; every path in onClick posts to it.
        mHandler = new MyHandler(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_verify_code://获取验证码
                if (!CommonUtils.phonenumberCheck(etInputPhoneNumber.getText().toString())) {//检验手机号是否符合规则
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!CommonUtils.netIsConnect(this)) {//检查网络连接是否可用
                    Toast.makeText(this, "亲，您的网络不太顺畅哦~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Restarts the countdown at 60 on every accepted request. The button is disabled
                // right after, so a second tap cannot start a parallel countdown.
                TIME_INTERVAL = 60;//将时间间隔赋值60秒
                btnGetVerifyCode.setEnabled(false);//将按钮设为不可用
                btnGetVerifyCode.setTextColor(Color.GRAY);//将文字变为灰色
                // The first tick runs at once and lowers 60 to 59, so the button reads "59s后获取"
                // straight away; later ticks come one second apart.
                mHandler.sendEmptyMessage(TIME_COUNTING);//发送消息使handler规定时间后重新接收按钮，就是计时作用实现部分
                phone = etInputPhoneNumber.getText().toString();
                // String.replace removes every occurrence, so an input such as +8613912345678
                // becomes 13912345678.
                if (phone.startsWith("+86")) {
                    phone = phone.replace("+86", "");
                }
                Map<String, String> params = new HashMap<>();
                // For these two typed numbers, the code request goes out with a different fixed
                // number; every other number is sent as typed.
                if ("13800000001".equals(phone)||"13800000002".equals(phone)){
                    params.put("phone", "13800000003");
                }else {
                    params.put("phone", phone);
                }
                // Action "1" is sent both here and with the verify request at 213.
                params.put("action", "1");
                GGSJHttpRequest.generateCode(params, new GetCodeListener() {//自定义的回调函数
                    @Override
                    public void onGetCodeListener(boolean isOK,int type) {
                        LogUtils.d("BossLoginActivity","获取验证码成功与否"+isOK);
                        // A failed request sets the counter to 0. The next tick then lowers it to
                        // -1, takes the else branch and re-enables the button, so the user can
                        // retry without waiting a minute.
                        if (!isOK) {//没有成功得到验证码
                            TIME_INTERVAL = 0;//表示时间已完
                        }
                    }
                });
                break;
            case R.id.login_btn://boss登录
                phone = etInputPhoneNumber.getText().toString();
                if (phone.startsWith("+86")) {
                    phone = phone.replace("+86", "");
                }
                // Any of these checks stops the login before the dialog is shown, so an early
                // return never leaves a dialog open.
                if (TextUtils.isEmpty(phone) || CommonUtils.checkNumberIsLegal(phone)) {
                    UITools.Toast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(etInputVerifyCode.getText().toString())) {
                    UITools.Toast("请输入验证码");
                    return;
                }
                if (!checkbox.isChecked()) {
                    UITools.Toast("请同意用户协议");
                    return;
                }
                // Shows the dialog only when it is not already visible, so repeated taps do not
                // stack show calls.
                if (baseWaittingDialog != null && !baseWaittingDialog.isShowing()) {
                    baseWaittingDialog.show();
                }
                // Login goes on only when the typed number and code equal these two fixed values.
                // Any other pair sends no request; after 1.5 seconds it closes the dialog and
                // shows the error. That delayed runnable is posted to a new main-thread Handler,
                // not to mHandler, so onDestroy does not remove it.
                if (!"13800000001".equals(phone) || !"111111".equals(etInputVerifyCode.getText().toString())){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
                                baseWaittingDialog.dismiss();
                            }
                            UITools.Toast("账号或者验证码错误！");
                        }
                    }, 1500);
                    return;
                }
                // From here on, the verify and login requests carry this fixed number rather than
                // the typed one.
                phone = "13800000003";
                Map<String, String> params2 = new HashMap<>();
                params2.put("phone", phone);
                params2.put("action", "1");
                params2.put("code", etInputVerifyCode.getText().toString());
                // On success, the server returns the list of companies linked to the number. An
                // empty or null list ends the flow here without further requests.
                GGSJHttpRequest.verify_Code(params2, new VerifyCodeListener() {//自定义的校验监听器
                    @Override
                    public void verifyCodeListener(boolean isOK, ArrayList<BossCompanyInfo> companyInfos) {
                        LogUtils.d("BossLoginActivity","校验成功与否"+isOK);
                        if (isOK) {
                            if (companyInfos != null && companyInfos.size() > 0) { //有下级企业
                                // The first company's id is read before the branch; the
                                // single-company path uses it for the login request and again when
                                // saving it.
                                String entId = companyInfos.get(0).getEntId();

                                // With several companies the choice is handed to ChooseEntActivity
                                // together with the list and phone. This screen stays open; it
                                // closes only through the login-success broadcast.
                                if (companyInfos.size() > 1) { //如果下级企业有多个
                                    if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
                                        baseWaittingDialog.dismiss();
                                    }
                                    Intent intent = new Intent();
                                    intent.setClass(BossLoginActivity.this, ChooseEntActivity.class);//与ChooseEntActivity关联
                                    intent.putExtra("companyInfos", companyInfos);
                                    intent.putExtra("phone", phone);
                                    startActivity(intent);
                                } else { //如果下级企业只有一个
                                    if (phone.startsWith("+86")) {
                                        phone = phone.replace("+86", "");
                                    }
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("phone", phone);
                                    params.put("entId", entId);
                                    // The token id is whatever value login storage currently holds
                                    // for this device.
                                    params.put("tokenId", loginValueUtils.getTokenId());
                                    params.put("deviceId", Constant.getDeviceId());//返回设备ID
                                    // Model and OS strings are cut to 32 characters; for example,
                                    // a 40-character model name is sent as its first 32
                                    // characters.
                                    params.put("deviceModel", (Build.MODEL.length() > 32 ? Build.MODEL.substring(0, 32) : Build.MODEL));//返回当前手机的设备型号
                                    params.put("deviceOsVersion", (Build.VERSION.RELEASE.length() > 32 ? Build.VERSION.RELEASE.substring(0, 32) : Build.VERSION.RELEASE));//返回设备的操作系统版本
                                    params.put("product", "ggsj");
                                    // The Xiaomi push registration id is sent so the server can
                                    // reach this device.
                                    params.put("regId", MiPushClient.getRegId(BossLoginActivity.this));//获取小米推送的注册ID
                                    params.put("appVersion", CommonUtils.getVersionName2(BossLoginActivity.this));//获取APP版本名
                                    params.put("deviceOsType", "1");
                                    // Takes a copy of the phone field, because a later tap could
                                    // change the field before the login callback runs.
                                    final String finalPhone = phone;
                                    Map<String, String> preferenceMap = new HashMap<>();
                                    preferenceMap.put("appNodeUrl", companyInfos.get(0).getHelpdeskUrl());//重新给这个url赋值
                                    preferenceMap.put("microwebUrl", companyInfos.get(0).getMircowebUrl());//重新给这个url赋值
                                    // The help-desk and micro-web URLs are stored before the login
                                    // request, so they stay saved even if the login then fails.
                                    loginValueUtils.saveInfosByMap(preferenceMap);
                                    GGSJHttpRequest.bossLogin(BossLoginActivity.this, params, new BossLoginListener() {
                                        @Override
                                        public void handleOtherCode(String code) {
                                            // Only server code "-2" is acted on here; it reaches
                                            // LOGIN_FAIL with arg1 = -2, which shows the "not yet
                                            // open" message.
                                            if ("-2".equals(code)) {
                                                Message msg = mHandler.obtainMessage();
                                                msg.what = LOGIN_FAIL;
                                                msg.arg1 = -2;
                                                mHandler.sendMessage(msg);
                                            }
                                        }

                                        @Override
                                        public void onLoginOkListener(boolean isLoginOk) {//自定义的有关boss登录成功的监听函数
                                            if (isLoginOk) {
                                                LogUtils.d("BossLoginActivity","登录成功");
                                                // Number, short name and id of the chosen company
                                                // are saved only after the server accepts the login.
                                                // LOGIN_REGPUSH then reads the id back from storage.
                                                Map<String, String> preferenceMap = new HashMap<String, String>();
                                                preferenceMap.put("adminNo", finalPhone);//老板手机号
                                                preferenceMap.put("entShortName", companyInfos.get(0).getShortName());//企业的简称
                                                preferenceMap.put("entId", entId);
                                                loginValueUtils.saveInfosByMap(preferenceMap);
                                                mHandler.sendEmptyMessage(LOGIN_REGPUSH);
                                            } else {
                                                mHandler.sendEmptyMessage(LOGIN_FAIL);
                                            }
                                        }
                                    });
                                }
                            }
                        } else {
                            // A failed check keeps both fields as typed and does not touch the
                            // countdown.
                            UITools.Toast("验证码有误，请重试");
                            if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
                                baseWaittingDialog.dismiss();
                            }
                        }
                    }
                });
                break;
            case R.id.contact_custom_service://与客服联系
                // ACTION_DIAL only opens the dialer with the number filled in; the user must still
                // place the call.
                Intent phoneIntent =  new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000"));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
                break;
            case R.id.tv_userxiyi://用户协议
                // The agreement page opens in the web view screen, which receives its address
                // through the "url" extra.
                Intent agreementIntent = new Intent(this, MyWebViewActivity2.class);
                agreementIntent.putExtra("url", "https://app.example/sportsinformation/yinsi.html");
                startActivity(agreementIntent);
                break;
        }
    }

    /**
     * Written by both click branches and read by the anonymous callbacks after the requests
     * complete.
     */
    private String phone;
    protected static final int LOGIN_REGPUSH = 2;
    /**
     * Message codes for MyHandler. Each value is distinct, 0 to 5, with LOGIN_REGPUSH declared
     * separately as 2.
     */
    protected static final int LOGIN_SUCCESS = 0,
            LOGIN_FAIL = 1,
            TIME_COUNTING = 5,
            LOGIN_RECOUPONINFO = 3,
            LOGIN_DESKSTATUS = 4;

    private MyHandler mHandler;
    private CheckBox checkbox;

    /**
     * Holds the activity only through a weak reference, so pending messages and network callbacks
     * do not keep a closed screen in memory. A message that arrives after the activity is
     * collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BossLoginActivity> mActivity;

        private MyHandler(BossLoginActivity activity) {
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // Every case works through this local reference. The nested callbacks capture it as
            // final, so they keep the activity alive until they finish.
            final BossLoginActivity activity = mActivity.get();
            if(activity != null) {
                switch (msg.what) {
                    case LOGIN_SUCCESS://登录成功
                        // Loads the company's function rights first. Only when that succeeds is
                        // the stored industry id checked to choose the next screen.
                        CompanyRightUtils.getCompanyFuncRightWhenLoginSuccess(activity, new OnRequestListener() {
                            @Override
                            public void onRequest(boolean isOk) {
                                if (isOk) {
                                    // Industry "31" (the restaurant id, per the comment below)
                                    // requires the ordering-mode request to succeed before
                                    // BookActivity opens; any other industry goes straight to
                                    // AboutMeActivity.
                                    String industryId = new LoginValueUtils().getIndustryId();
                                    // 如果是餐厅老板
                                    if ("31".equals(industryId)) {//餐厅的行业id 31
                                        // 请求餐厅的开单模式的接口
                                        GGSJHttpRequest.getHospitalOdrerMode(new CommonListener<String>() {
                                            @Override
                                            public void response(String obj) {
                                                if (!TextUtils.isEmpty(obj)) {//如果获得了餐厅的开单模式
                                                    activity.startActivity(new Intent(activity, BookActivity.class));
                                                    if (activity.baseWaittingDialog != null) {
                                                        activity.baseWaittingDialog.dismiss();
                                                    }
                                                    activity.finish();
                                                } else {//没有获得开单模式，按登录失败处理
                                                    // Without an ordering mode, all stored login values
                                                    // are wiped before the failure is reported, so no
                                                    // half-finished login stays in storage.
                                                    new LoginValueUtils().deleteAllInfos(true);
                                                    MyHandler.this.sendEmptyMessage(LOGIN_FAIL);
                                                }
                                            }
                                        });

                                    } else {
                                        // 非餐厅行业
                                        if (activity.baseWaittingDialog != null && activity.baseWaittingDialog.isShowing()) {
                                            activity.baseWaittingDialog.dismiss();
                                        }
                                        activity.startActivity(new Intent(activity, AboutMeActivity.class));
                                        activity.finish();
                                    }
                                } else {
                                    MyHandler.this.sendEmptyMessage(LOGIN_FAIL);
                                }
                            }
                        });
                        break;
                    case LOGIN_FAIL://登录失败
                        // The failure path may run after the dialog is already closed, hence the
                        // isShowing check.
                        if(activity.baseWaittingDialog!=null&&activity.baseWaittingDialog.isShowing()){
                            activity.baseWaittingDialog.dismiss();
                        }
                        // Clears the code so the user must enter a new one. Zeroing the counter
                        // lets a running countdown end on its next tick; if no countdown is
                        // running, the value stays 0 until the next code request sets it back to
                        // 60.
                        activity.etInputVerifyCode.setText("");
                        activity.TIME_INTERVAL = 0;
                        // Only the "-2" path sets arg1; messages posted with sendEmptyMessage
                        // carry arg1 = 0 and show the generic retry message.
                        if (msg.arg1 == -2) {
                            UITools.Toast("暂未开放");
                        } else {
                            UITools.Toast("登录失败，请重试");
                        }
                        // The shake animation is restarted on each failure, and fill-after keeps
                        // the field at the animation's end position.
                        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake_x);   //loading XML动画
                        shake.reset();
                        shake.setFillAfter(true);
                        activity.etInputVerifyCode.startAnimation(shake);
                        activity.etInputVerifyCode.setHint("请输入验证码");
                        break;
                    case LOGIN_REGPUSH:
                        // Registers the company id from storage as the push account before the
                        // coupon step; this case posts the next step without waiting for any
                        // reply.
                        CommonUtils.setUserAccount(activity.loginValueUtils.getEntId());
                        sendEmptyMessage(LOGIN_RECOUPONINFO);
                        break;
                    case LOGIN_RECOUPONINFO://下载给店家的优惠活动消息DownloadReturnActivityInfo
                        // Passing null asks for the activity info without extra parameters. Only
                        // the first returned bean's status is used.
                        GGSJHttpRequest.downloadReturnActivityInfo(null, new DownloadReturnActivityListener() {
                            @Override
                            public void downloadReturnActivity(boolean isOK, List<ReturnCouponActivityBean> beans, List<CouponRulesInfo> rulesInfos) {
                                if (isOK) {
                                    // Status "0" stores that status and fetches the default
                                    // activity rules; their update runs only if that second
                                    // request succeeds. Any other status is stored as-is, and the
                                    // rules from this response are applied at once.
                                    if ("0".equals(beans.get(0).getStatus())) {//设置默认优惠活动
                                        Map<String, String> preferenceMap = new HashMap<>();
                                        preferenceMap.put("activity_status", "0");
                                        activity.loginValueUtils.saveInfosByMap(preferenceMap);
                                        GGSJHttpRequest.downloadDefaultReturnActivityInfo(new DownloadReturnActivityListener() {
                                            @Override
                                            public void downloadReturnActivity(boolean isOK, List<ReturnCouponActivityBean> beans, List<CouponRulesInfo> rulesInfos) {
                                                if (isOK) {
                                                    new UpdateCouponRulesAsyncTask(activity, rulesInfos, null).execute();//异步更新优惠券规则
                                                }
                                            }
                                        });
                                    } else {
                                        Map<String, String> preferenceMap = new HashMap<>();
                                        preferenceMap.put("activity_status", beans.get(0).getStatus());//插入回馈状态
                                        activity.loginValueUtils.saveInfosByMap(preferenceMap);
                                        new UpdateCouponRulesAsyncTask(activity, rulesInfos, null).execute();//异步更新优惠券规则
                                    }
                                    // The chain moves on at once. Neither the default-rules
                                    // request nor the async rule update is awaited before the
                                    // table-status step.
                                    sendEmptyMessage(LOGIN_DESKSTATUS);
                                } else {
                                    sendEmptyMessage(LOGIN_FAIL);
                                }
                            }
                        });
                        break;
                    case LOGIN_DESKSTATUS:
                        // Fetches the store's base info; from it only the table-distinction switch
                        // is kept.
                        GGSJHttpRequest.getStoreBaseInfo(new CommonRequestListener() {//获取桌台区分开关状态
                            @Override
                            public void response(Object obj) {
                                if (obj != null) {
                                    // The listener hands over an Object; it is used here as a
                                    // String-to-String map.
                                    HashMap<String, String> map = (HashMap<String, String>) obj;
                                    // An empty or missing switch value is not saved, so any value
                                    // stored earlier stays, and the chain still goes on to
                                    // LOGIN_SUCCESS.
                                    if (!TextUtils.isEmpty(map.get("deskSwitchStatus"))) {
                                        Map<String, String> preferenceMap = new HashMap<>();
                                        preferenceMap.put("is_distinguish_table_num", map.get("deskSwitchStatus"));
                                        activity.loginValueUtils.saveInfosByMap(preferenceMap);
                                    }
                                    sendEmptyMessage(LOGIN_SUCCESS);
                                } else {
                                    // A null response ends the chain as a failed login.
                                    sendEmptyMessage(LOGIN_FAIL);
                                }
                            }
                        });
                        break;
                    case TIME_COUNTING://time counting
                        // Decrements before the check. From 60, the ticks show 59 down to 1; the
                        // tick that reaches 0 restores the button's label, blue colour and enabled
                        // state.
                        activity.TIME_INTERVAL--;
                        if (activity.TIME_INTERVAL > 0) {
                            activity.btnGetVerifyCode.setText(activity.TIME_INTERVAL + "s后获取");
                            Message message = obtainMessage(TIME_COUNTING);
                            sendMessageDelayed(message, 1000);
                        } else {
                            activity.btnGetVerifyCode.setText(activity.getResources().getString(R.string.get_audit_code));
                            activity.btnGetVerifyCode.setTextColor(Color.parseColor("#2f8dfe"));
                            activity.btnGetVerifyCode.setEnabled(true);
                            // Resets to 60 after the countdown ends, so the value stays ready for
                            // the next request.
                            activity.TIME_INTERVAL = 60;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Any broadcast with the login-success action closes this screen, whichever component sends
     * it.
     */
    private BroadcastReceiver loginSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from onCreate and removes every pending message from mHandler.
        // This stops the countdown ticks and any queued login steps from running after the screen
        // is gone.
        unregisterReceiver(loginSuccessReceiver);
        mHandler.removeCallbacksAndMessages(null);
    }
}
