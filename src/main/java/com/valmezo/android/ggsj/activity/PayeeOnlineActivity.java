/*
 * Takes an amount typed on an on-screen number pad and starts a payment by one of three routes: a
 * server-made QR code shown by PayeeOnlineQRcodeActivity, a scan or card flow that fetches prepay
 * data from the server and hands it to umsPay, or a transaction whose result comes back to
 * onActivityResult and is uploaded with HttpRequest.sendPayBankResult. onCreate picks the visible
 * buttons from the swipe-card and two scan flags held by LoginValueUtils, and writes each route
 * into a button's label text, which onClick later reads back to choose what to run. qrCodePay,
 * payOnIntelligent and ReceiveMoney each re-read edAmount into the shared amount field and reject
 * empty and zero input before sending. A confirmed payment opens the result screen and finishes
 * this one; an EventBus event can also finish it.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.GetPayMessageResponse;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;
import com.valmezo.android.ggsj.utils.UnionPaymentUtils;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 在线收款
 */
@RuntimePermissions
public class PayeeOnlineActivity extends BaseActivity {
    /**
     * The views below are injected by ButterKnife.bind in onCreate, so they are null before that
     * call, and each ID must exist in activity_payee_online for the bind to succeed.
     */
    @BindView(R.id.img_qr_pay)
    ImageView imgQrPay;
    @BindView(R.id.gathering_textview)
    TextView gatheringTextview;
    @BindView(R.id.ed_amount)
    MoneyEditText edAmount;
    @BindView(R.id.ll_bankcard)
    LinearLayout llBankcard;
    @BindView(R.id.ll_qr_code)
    LinearLayout llQrCode;
    @BindView(R.id.txt_btn0)
    TextView txtBtn0;
    @BindView(R.id.txt_btn1)
    TextView txtBtn1;
    @BindView(R.id.txt_btn2)
    TextView txtBtn2;
    @BindView(R.id.txt_btn3)
    TextView txtBtn3;
    @BindView(R.id.txt_btn4)
    TextView txtBtn4;
    @BindView(R.id.txt_btn5)
    TextView txtBtn5;
    @BindView(R.id.txt_btn6)
    TextView txtBtn6;
    @BindView(R.id.txt_btn7)
    TextView txtBtn7;
    @BindView(R.id.txt_btn8)
    TextView txtBtn8;
    @BindView(R.id.txt_btn9)
    TextView txtBtn9;
    @BindView(R.id.txt_btn_back)
    ImageView txtBtnBack;
    /**
     * Although bound to txt_btn_send, onClick treats this key as the decimal point and sends
     * keyNum[11] for it.
     */
    @BindView(R.id.txt_btn_send)
    TextView txtBtnPoint;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    @BindView(R.id.keyboard_view)
    LinearLayout keyboardView;
    @BindView(R.id.txt_payee_btn)
    TextView txtPayeeBtn;
    @BindView(R.id.tv_bankcard)
    TextView tvBankcard;
    @BindView(R.id.tv_b_scan_c_pay)
    TextView tvBScanCPay;
    @BindView(R.id.tv_c_scan_b_pay)
    TextView tvCScanBPay;
    @BindView(R.id.ll_scan_qr)
    LinearLayout llScanQr;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rl_qr_pay)
    RelativeLayout rlQrPay;

    /**
     * Holds the launching Intent, reread by initData on create and on every resume.
     */
    private Intent intent;
    /**
     * Loading dialog created once in onCreate; qrCodePay shows it and the QR-URL callback
     * dismisses it.
     */
    private Dialog dialog;
    /**
     * Extras for the umsPay call, replaced in ReceiveMoney with data built from the server's
     * prepay info.
     */
    private Bundle baseArgs = new Bundle();
    /**
     * The amount times 100 from the last ReceiveMoney call, sent as the money parameter.
     */
    private BigDecimal temp;
    /**
     * orderId comes from the launch extras and stays null if the extra is absent; amount is the
     * last text read from edAmount, with any trailing point removed, and is shared by the pay
     * methods and the QR callback.
     */
    private String orderId, amount;
    /**
     * Saved in ReceiveMoney before umsPay runs, because the later payment callback forwards it to
     * the result screen.
     */
    private String paymentId;
    /**
     * Set by payOnIntelligent and sent along with the transaction result uploaded from
     * onActivityResult.
     */
    private String mPayWay;

    // 数字键0-9、删除键、小数点对应的按键码
    private int[] keyNum = {7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 67, 56};

    /**
     * Handles the QR-URL response; initListener rebuilds it on create and on every resume, so
     * qrCodePay always passes the current instance.
     */
    private CommonRequestListener commonRequestListener;

    /**
     * Callback through which MoneyEditText reports whether the field holds input; the activity
     * uses it to enable or grey out the pay controls.
     */
    public interface textChangeLinsener {
        void onTextChange(boolean isInput);
    }

    /**
     * Request code used when opening the QR-code screen; onActivityResult only acts on code 1000,
     * so results under this code reach only the superclass.
     */
    private static int ACTIVITY_REQUEST_CODE = 0;

    /**
     * Login-data reader created in onCreate; its flags and merchant type decide which pay buttons
     * appear.
     */
    private LoginValueUtils loginValueUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payee_online);
        // Must run after setContentView so the bound views exist; every step below touches them.
        ButterKnife.bind(this);
        // 注册事件
        EventBus.getDefault().register(this);
        // 禁止系统键盘
        if (Build.VERSION.SDK_INT <= 10) {
            // On API 10 and lower the field gets no input type, so no system keyboard opens and
            // digits arrive only as the pad's synthetic key events.
            edAmount.setInputType(InputType.TYPE_NULL);
        } else {
            // On newer releases the keyboard is hidden at window level, and show-on-focus is also
            // turned off so tapping the field does not raise it.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                // The method is looked up by reflection; if lookup or invoke throws, the exception
                // is only printed and the window-level hiding stays as the sole measure.
                setSoftInputShownOnFocus = cls.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(edAmount, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //加载用户信息
        loginValueUtils = new LoginValueUtils();
        // Shop accounts hide the divider view.
        if(loginValueUtils.isShop()){
            line.setVisibility(View.GONE);

        }
        String swipeCard = "";
        //行业31强制为无刷卡能力
        if("31".equals(new LoginValueUtils().getIndustryId())){
            // Industry "31" is forced to the no-swipe value "0" whatever the stored flag says.
            swipeCard = "0";
        }else{
            swipeCard = loginValueUtils.getSwipeCard();
        }
        // Only merchant type "20" gets the capability checks; any other or empty type shows just
        // the single QR-code button. The three flags are matched as exact "1" or "0" strings, and
        // a combination not listed, such as all three "0", leaves the views as inflated.
        if(!TextUtils.isEmpty(loginValueUtils.getMerchantType()) && "20".equals(loginValueUtils.getMerchantType())){
            //智能pos
            if("1".equals(swipeCard) && "1".equals(loginValueUtils.getbScanC()) && "1".equals(loginValueUtils.getcScanB())){//有刷卡能力，支持扫一扫和二维码收款
                // Example: swipe, scan and QR flags all "1" show the two-button middle row plus
                // the QR tile, and hide the single button.
                llMiddle.setVisibility(View.VISIBLE);
                txtPayeeBtn.setVisibility(View.GONE);
                rlQrPay.setVisibility(View.VISIBLE);
                tvBankcard.setText("银行卡收款");
                // onClick reads this label to choose the action for ll_qr_code, so these exact
                // strings also act as the mode.
                tvCScanBPay.setText("扫码收款");
            }else if("1".equals(swipeCard) && "1".equals(loginValueUtils.getbScanC()) && "0".equals(loginValueUtils.getcScanB())){//有刷卡能力，支持扫一扫，不显示二维码
                llMiddle.setVisibility(View.VISIBLE);
                txtPayeeBtn.setVisibility(View.GONE);
                rlQrPay.setVisibility(View.GONE);
                tvBankcard.setText("银行卡收款");
                tvCScanBPay.setText("扫码收款");
            }else if("1".equals(swipeCard) && "0".equals(loginValueUtils.getbScanC()) && "1".equals(loginValueUtils.getcScanB())){//有刷卡能力，显示二维码收款
                llMiddle.setVisibility(View.VISIBLE);
                txtPayeeBtn.setVisibility(View.GONE);
                rlQrPay.setVisibility(View.GONE);
                tvBankcard.setText("银行卡收款");
                tvCScanBPay.setText("二维码收款");
            }else if("0".equals(swipeCard) && "1".equals(loginValueUtils.getbScanC()) && "1".equals(loginValueUtils.getcScanB())){//没有刷卡能力，支持扫一扫和二维码收款
                llMiddle.setVisibility(View.GONE);
                txtPayeeBtn.setVisibility(View.VISIBLE);
                // txtPayeeBtn's label is likewise matched in onClick's inner switch; a label
                // outside its three cases does nothing when tapped.
                txtPayeeBtn.setText("扫码收款");
                rlQrPay.setVisibility(View.VISIBLE);
                tvBankcard.setVisibility(View.GONE);
                tvCScanBPay.setVisibility(View.GONE);

            }else if("1".equals(swipeCard) && "0".equals(loginValueUtils.getbScanC()) && "0".equals(loginValueUtils.getcScanB())){//有刷卡能力
                llMiddle.setVisibility(View.GONE);
                txtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("银行卡收款");
                rlQrPay.setVisibility(View.GONE);
            }else if("0".equals(swipeCard) && "1".equals(loginValueUtils.getbScanC()) && "0".equals(loginValueUtils.getcScanB())){//没有刷卡能力，支持扫一扫
                llMiddle.setVisibility(View.GONE);
                txtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("扫码收款");
                rlQrPay.setVisibility(View.GONE);
            }else if("0".equals(swipeCard) && "0".equals(loginValueUtils.getbScanC()) && "1".equals(loginValueUtils.getcScanB())){//没有刷卡能力，支持二维码收款
                llMiddle.setVisibility(View.GONE);
                txtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("二维码收款");
                rlQrPay.setVisibility(View.GONE);
            }
        }else{//二维码收款
            llMiddle.setVisibility(View.GONE);
            txtPayeeBtn.setVisibility(View.VISIBLE);
            txtPayeeBtn.setText("二维码收款");
            rlQrPay.setVisibility(View.GONE);
        }

        // Sets the starting enabled state from the field's content; after this the text-change
        // callback keeps it in step.
        if ("".equals(edAmount.getText().toString().trim())) {
            txtPayeeBtn.setBackgroundResource(R.color.green_button_unnormal);
            txtPayeeBtn.setEnabled(false);
            llBankcard.setBackgroundResource(R.color.green_button_unnormal);
            llBankcard.setEnabled(false);
            llQrCode.setBackgroundResource(R.color.color_unable_blue_button);
            llQrCode.setEnabled(false);
        } else {
            txtPayeeBtn.setBackgroundResource(R.drawable.green_sure_selector);
            txtPayeeBtn.setEnabled(true);

            llBankcard.setBackgroundResource(R.drawable.green_sure_selector);
            llBankcard.setEnabled(true);
            llQrCode.setBackgroundResource(R.drawable.blue_more_blue_selector_2);
            llQrCode.setEnabled(true);
        }

        // isInput true enables and restyles txtPayeeBtn, llBankcard and llQrCode; false greys and
        // disables the same three. rlQrPay and llScanQr are not changed here.
        edAmount.setTextChangeLisener(new textChangeLinsener() {

            @Override
            public void onTextChange(boolean isInput) {
                if (isInput) {
                    txtPayeeBtn.setBackgroundResource(R.drawable.green_sure_selector);
                    txtPayeeBtn.setEnabled(true);
                    txtPayeeBtn.setTextColor(getResources().getColor(R.color.txt_white));

                    llBankcard.setBackgroundResource(R.drawable.green_sure_selector);
                    llBankcard.setEnabled(true);
                    tvBankcard.setTextColor(getResources().getColor(R.color.txt_white));

                    llQrCode.setBackgroundResource(R.drawable.blue_more_blue_selector_2);
                    tvCScanBPay.setTextColor(getResources().getColor(R.color.txt_white));
                    llQrCode.setEnabled(true);
                } else {
                    txtPayeeBtn.setBackgroundResource(R.color.green_button_unnormal);
                    txtPayeeBtn.setTextColor(getResources().getColor(R.color.txt_white));
                    txtPayeeBtn.setEnabled(false);

                    llBankcard.setBackgroundResource(R.color.green_button_unnormal);
                    tvBankcard.setTextColor(getResources().getColor(R.color.txt_white));
                    llBankcard.setEnabled(false);

                    llQrCode.setBackgroundResource(R.color.color_unable_blue_button);
                    tvCScanBPay.setTextColor(getResources().getColor(R.color.txt_white));
                    llQrCode.setEnabled(false);
                }
            }
        });

        title_txt.setText("收款");

        // Shops do not see the order-list entry; the label is set either way.
        if (new LoginValueUtils().isShop())
            gatheringTextview.setVisibility(View.GONE);
        gatheringTextview.setText("按订单收款");

        // Built once and reused by every QR request.
        dialog = UITools.createLoadingDialog(this, "正在请求，请稍候...", true);

        // The listener must exist before any click can reach qrCodePay, and initData loads orderId
        // that the QR request sends.
        initListener();
        initData();
    }

    /**
     * Builds the QR-URL callback: a non-null result is cast to QrUrlResult and passed with the
     * current amount to PayeeOnlineQRcodeActivity, started for result; a null result shows a
     * toast. The loading dialog is dismissed in both cases.
     */
    private void initListener(){
        commonRequestListener = new CommonRequestListener() {
            @Override
            public void response(Object o) {
                if (o != null) {
                    QrUrlResult result = (QrUrlResult) o;

                    //生成二维码
                    Intent intent = PayeeOnlineQRcodeActivity
                            .gotoPayeeOnlineQRcode(PayeeOnlineActivity.this,
                                    amount, result);
                    startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
                }else{
                    UITools.makeToast("获取失败",PayeeOnlineActivity.this);
                }
                dialog.dismiss();
            }
        };
    }

    /**
     * Reads orderId only when the extra is present; otherwise the value from the previous call
     * stays.
     */
    private void initData() {
        intent = getIntent();
        if (intent.hasExtra("orderId"))
            orderId = intent.getStringExtra("orderId");
    }

    /**
     * Rebuilds the callback and rereads the launch extras each time the screen comes back to the
     * front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initListener();
        initData();
    }

    /**
     * Routes every pad key and pay control. Digit, delete and point keys are replayed into
     * edAmount as key-down events so MoneyEditText applies its own input rules; pay controls
     * branch on the label text set in onCreate.
     */
    @OnClick({R.id.gathering_textview, R.id.txt_btn0, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3, R.id.txt_btn4, R.id.txt_btn5, R.id.txt_btn6, R.id.txt_btn7, R.id.txt_btn8, R.id.txt_btn9, R.id.txt_btn_back, R.id.txt_btn_send, R.id.txt_payee_btn, R.id.ll_bankcard, R.id.rl_qr_pay, R.id.ed_amount, R.id.ll_qr_code, R.id.ll_scan_qr})
    public void onClick(View view) {
        // 0 equals KeyEvent.ACTION_DOWN, so each event built with KeyEvent(action, code) below is
        // a key press.
        int keycode = 0;
        String currentMode = null;
        KeyEvent keyEvent;
        switch (view.getId()) {
            case R.id.gathering_textview:
                Intent intentTOList = new Intent(PayeeOnlineActivity.this,
                        NoPaymentListActivity.class);
                startActivity(intentTOList);
                break;
            case R.id.rl_qr_pay:
                //二维码收款
                qrCodePay();
                break;
            case R.id.txt_btn0:
                // Example: txt_btn0 sends keyNum[0], code 7, which is KEYCODE_0; index i maps to
                // digit i up to index 9.
                keyEvent = new KeyEvent(keycode, keyNum[0]);
                edAmount.onKeyDown(keyNum[0], keyEvent);
                break;
            case R.id.txt_btn1:
                keyEvent = new KeyEvent(keycode, keyNum[1]);
                edAmount.onKeyDown(keyNum[1], keyEvent);
                break;
            case R.id.txt_btn2:
                keyEvent = new KeyEvent(keycode, keyNum[2]);
                edAmount.onKeyDown(keyNum[2], keyEvent);
                break;
            case R.id.txt_btn3:
                keyEvent = new KeyEvent(keycode, keyNum[3]);
                edAmount.onKeyDown(keyNum[3], keyEvent);
                break;
            case R.id.txt_btn4:
                keyEvent = new KeyEvent(keycode, keyNum[4]);
                edAmount.onKeyDown(keyNum[4], keyEvent);
                break;
            case R.id.txt_btn5:
                keyEvent = new KeyEvent(keycode, keyNum[5]);
                edAmount.onKeyDown(keyNum[5], keyEvent);
                break;
            case R.id.txt_btn6:
                keyEvent = new KeyEvent(keycode, keyNum[6]);
                edAmount.onKeyDown(keyNum[6], keyEvent);
                break;
            case R.id.txt_btn7:
                keyEvent = new KeyEvent(keycode, keyNum[7]);
                edAmount.onKeyDown(keyNum[7], keyEvent);
                break;
            case R.id.txt_btn8:
                keyEvent = new KeyEvent(keycode, keyNum[8]);
                edAmount.onKeyDown(keyNum[8], keyEvent);
                break;
            case R.id.txt_btn9:
                keyEvent = new KeyEvent(keycode, keyNum[9]);
                edAmount.onKeyDown(keyNum[9], keyEvent);
                break;
            case R.id.txt_btn_back:
                // Index 10 is code 67, KEYCODE_DEL, so this key deletes one character.
                keyEvent = new KeyEvent(keycode, keyNum[10]);
                edAmount.onKeyDown(keyNum[10], keyEvent);
                break;
            case R.id.txt_btn_send:
                keyEvent = new KeyEvent(keycode, keyNum[11]);
                edAmount.onKeyDown(keyNum[11], keyEvent);
                break;
            case R.id.ed_amount:
                //金额输入
                break;
            case R.id.ll_bankcard:
                //银行卡支付
                PayeeOnlineActivityPermissionsDispatcher.payBankCardWithPermissionCheck(this);
                break;
            case R.id.ll_qr_code:
                //二维码收款
                currentMode = tvCScanBPay.getText().toString();
                if("扫码收款".equals(currentMode)){
                    ReceiveMoney("POSMPAY");
                }else if("二维码收款".equals(currentMode)){
                    qrCodePay();
                }
                break;
            case R.id.ll_scan_qr:
                //扫码收款
                ReceiveMoney("POSMPAY");
                break;
            case R.id.txt_payee_btn:
                currentMode = txtPayeeBtn.getText().toString();
                // Switches on the exact label strings, so changing a label in onCreate without
                // changing these cases silences the button.
                switch (currentMode){
                    case "银行卡收款":
                        PayeeOnlineActivityPermissionsDispatcher.payBankCardWithPermissionCheck(this);
                        break;
                    case "扫码收款":
                        ReceiveMoney("POSMPAY");
                        break;
                    case "二维码收款":
                        qrCodePay();
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 二维码收款
     */
    private void qrCodePay() {
        // 获取输入金额
        amount = edAmount.getText().toString();

        // Empty input returns without any message.
        if (amount.equals(""))
            return;
        // Only these four literal zero spellings are rejected. Otherwise a string ending in a
        // point loses it, e.g. "12." becomes "12".
        if (amount.equals("0.") || amount.equals("0.0") || amount.equals("0.00") || amount.equals("0")) {
            UITools.Toast("请输入正确的金额格式");
            return;
        } else {
            if (amount.endsWith(".")) {
                amount = amount.replace(".", "");
            }
        }
        //显示dialog
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        // The amount is sent as typed, not times 100, together with orderId, which is null when
        // the screen was opened without one.
        HttpRequest.getWXPayeeUrl(PayeeOnlineActivity.this, orderId, amount, commonRequestListener);
    }

    /**
     * 扫一扫或银行卡收款
     *
     * @param payWay 支付方式
     */
    private void payOnIntelligent(String payWay) {
        // Stored so onActivityResult can send the chosen way with the uploaded transaction result.
        this.mPayWay = payWay;

        // 获取输入金额
        amount = edAmount.getText().toString();

        if (amount.equals(""))
            return;
        if (amount.equals("0.") || amount.equals("0.0") || amount.equals("0.00") || amount.equals("0")) {
            UITools.Toast("请输入正确的金额格式");
            return;
        } else {
            if (amount.endsWith(".")) {
                amount = amount.replace(".", "");
            }
        }

        // "POSMPAY" starts the camera-gated scan path and "BANKCARD" calls the card transaction
        // directly; any other value only validates and returns.
        if (payWay.equals("POSMPAY")) {
            //扫一扫，钱包支付
            PayeeOnlineActivityPermissionsDispatcher.payBScanCWithPermissionCheck(this);

        } else if (payWay.equals("BANKCARD")) {
            // 刷卡  封装消费数据
            JSONObject jsonObject = new JSONObject();
            try {
                // Example: "12.5" times 100 is 1250, put as "amt" "1250"; intValue drops any
                // fraction, so "0.005" gives "0".
                BigDecimal bigDecimal = new BigDecimal(amount);
                bigDecimal = bigDecimal.multiply(BigDecimal.valueOf(100));
                jsonObject.put("amt", bigDecimal.intValue() + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A false return from callTrans is reported with a toast.
            boolean result = UnionPaymentUtils.callTrans(this, "全民惠,银行卡收款", "消费", jsonObject);
            if (!result) {
                UITools.Toast("不支持该支付渠道，请联系银联商务。");
            }
        }
    }

    /**
     * Validates the amount like qrCodePay, asks the server for prepay data with the amount times
     * 100, then hands that data to umsPay and reacts to the result bundle it returns.
     */
    private void ReceiveMoney(final String payWay) {
        amount = edAmount.getText().toString();//金额
        if (amount.equals(""))
            return;
        if (amount.equals("0.") || amount.equals("0.0") || amount.equals("0.00") || amount.equals("0")) {
            UITools.Toast("请输入正确的金额格式");
            return;
        } else {
            if (amount.endsWith(".")) {
                amount = amount.replace(".", "");
            }
        }
        // Example: "8.80" becomes 880.00, and intValue sends money as "880".
        temp = new BigDecimal(amount);
        temp = temp.multiply(BigDecimal.valueOf(100));


        Map<String, String> params = new HashMap<>();
        params.put("money", temp.intValue() + "");
        // payWay passes through unchanged: "POSMPAY" from the scan controls, "BANKCARD" from
        // payBankCard.
        params.put("payWay", payWay);

        HttpRequest.getPayMessage(params, new CommonListener() {
            @Override
            public void response(Object o) {
                // Both a response and its prepay info are required; without them only the failure
                // toast shows and no payment starts.
                if (o != null && ((GetPayMessageResponse) o).getPrepayInfo() != null) {
                    baseArgs = UnionPaymentUtils.receiveMoneyParam(((GetPayMessageResponse) o).getPrepayInfo());
                    paymentId = ((GetPayMessageResponse) o).getPaymentId();
                    UnionPaymentUtils.umsPay(PayeeOnlineActivity.this, baseArgs, new UnionPaymentUtils.MyUmsPayListener() {
                        @Override
                        public void onReturnResult(Bundle data) {
                            String receive = CommonUtils.printBundle(data);
                            String resultInfo = data.getString("resultInfo");
                            String printStatus = data.getString("printStatus");
                            String payStatus = data.getString("payStatus");
                            String signatureStatus = data.getString("signatureStatus");
                            // Only payStatus "success" counts as paid; signatureStatus changes
                            // just the log text, and both sub-cases show the same toast and go on
                            // to the result screen.
                            if ("success".equals(payStatus)) {
                                if ("success".equals(payStatus)
                                        && !"success".equals(signatureStatus)) {
                                    LogUtils.e("UnionPay:", "支付成功，上送签名失败" + receive);
                                    UITools.Toast("支付成功");
                                } else if ("success".equals(payStatus)) {
                                    LogUtils.e("UnionPay:", "支付成功" + receive);
                                    UITools.Toast("支付成功");
                                }
                                Intent intent = new Intent(PayeeOnlineActivity.this, UnionPayReceiveMealActivity.class);
                                intent.putExtra("from", "0");
                                intent.putExtra("phoneNumber", data.getString("phoneNumber"));
                                intent.putExtra("merOrderId", data.getString("merOrderId"));
                                intent.putExtra("payTime", data.getString("dealDate"));
                                intent.putExtra("paymentId", paymentId);
                                // The Amount string from the result bundle is parsed and formatted
                                // by OrderHelpUtils for display as payAmount.
                                double amount = Double.parseDouble(data.getString("Amount"));
                                String price = OrderHelpUtils.formatTotal(amount);
                                intent.putExtra("payAmount", price);
                                startActivity(intent);
                                // Finishing removes this screen, so going back does not return to
                                // the filled-in pad.
                                finish();
                            } else {
                                // Failures are written to storage with resultInfo and the full
                                // bundle dump.
                                PrintLogUtils.write2SDcard("支付失败--"
                                        + resultInfo + "--" + receive);
                                UITools.Toast("支付失败");
                            }
                        }
                    });
                } else {
                    UITools.Toast("获取签名失败");
                }
            }
        });
    }

    /**
     * 刷卡收款返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request code 1000 with RESULT_OK and non-null data; every other result,
        // including the QR screen's code 0, goes straight to the superclass call at the end.
        if (1000 == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            Map<String, String> map = UnionPaymentUtils.filterTransResult(data);
            final String appName = map.get("appName");
            final String transId = map.get("transId");
            String transData = map.get("transData");
            final String rc = map.get("resultCode");
            final String rm = map.get("resultMsg");
            try {
                // With no transData the method returns early, so the superclass call below is
                // skipped.
                if (TextUtils.isEmpty(transData)) {
                    return;
                }
                // 封装POS返回结果数据
                final JSONObject result = new JSONObject(transData);
                final String resCode = result.optString("resCode");
                String resDesc = result.optString("resDesc");
                // resCode "00" marks a finished transaction; any other code only shows resDesc as
                // a toast.
                if (resCode.equals("00")) {// 交易完成
                    String payTime = "";
                    // Example: time "14:23:05" is cut to "14:23"; slashes in date become dashes,
                    // and the two parts are joined by a space.
                    if (result.optString("time").length() > 5) {
                        payTime = result.optString("date").replace("/", "-") + " " + result.optString("time").substring(0, 5);
                    } else {
                        payTime = result.optString("date").replace("/", "-") + " " + result.optString("time");
                    }
                    final String payAmount = result.optString("amt");
                    // 去掉签名图片后将结果上传到服务器保存交易信息
                    result.remove("eSignJpeg");
                    final String time = payTime;
                    HttpRequest.sendPayBankResult(result.toString(), mPayWay,
                            PayeeOnlineActivity.this,
                            new CommonListener() {
                                @Override
                                public void response(Object o) {
                                    if (o != null) {
                                        String str = (String) o;
                                        try {
                                            JSONObject jo = new JSONObject(str);
                                            // Only returnCode "00" opens the result screen with
                                            // the server's paymentId; any other code leaves the
                                            // user here with no message.
                                            if ("00".equals(jo
                                                    .optString("returnCode"))) {
                                                String paymentId = jo
                                                        .optString("paymentId");
                                                Intent intent = new Intent(PayeeOnlineActivity.this, UnionPayReceiveMealActivity.class);
                                                intent.putExtra("payTime", time);
                                                intent.putExtra("paymentId",
                                                        paymentId);
                                                intent.putExtra("payAmount",
                                                        payAmount);
                                                startActivity(intent);
                                                finish();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // 上传失败时重新上传并保存交易结果
                                        HttpRequest
                                                .sendPayBankResult(
                                                        result.toString(),
                                                        mPayWay,
                                                        PayeeOnlineActivity.this,
                                                        this);
                                        // Also keeps the raw result through
                                        // saveIntelligentPosSuccessResult, so it is stored even
                                        // while uploads keep failing.
                                        UnionPaymentUtils
                                                .saveIntelligentPosSuccessResult(
                                                        appName, transId, rc,
                                                        rm, result.toString());
                                    }
                                }
                            });
                } else {
                    UITools.Toast(resDesc);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes the subscription added in onCreate, so EventBus drops its reference to the
        // closing activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Finishes this screen when any sender posts a CommonEvent whose message is
     * "user_pay_success"; other messages are ignored.
     */
    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        if (event.getMsg().equals("user_pay_success")) {
            LogUtils.e("PayeeOnline", "Finish");
            finish();
        }
    }

    /**
     * Reached through payBankCardWithPermissionCheck and run only with fine location granted;
     * starts the server-prepaid flow with way "BANKCARD".
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void payBankCard() {
        ReceiveMoney("BANKCARD");
    }

    /**
     * Called when the user denies location access in the system prompt.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void requestAgain() {//申请权限失败
        UITools.makeToast("申请权限失败", this);
    }

    /**
     * Shows the rationale dialog with the pending request, so the user can go on to the system
     * prompt or cancel.
     */
    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void showWhy(PermissionRequest request) {//点击拒绝显示权限
        String[] dialogMsg = new String[]{getString(R.string.location_permission_warn),
                "取消", "知道了"};
        String systemMsg = "请授权重庆餐饮帮获取位置信息权限";
        UITools.showPermissionDialog(PayeeOnlineActivity.this, request, false, null,
                dialogMsg, systemMsg);
    }

    /**
     * After location is denied for good, shows a dialog that leads to system settings instead of
     * asking again.
     */
    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void gotoSetting() {
        String[] dialogMsg = new String[]{getString(R.string.location_permission_warn_again),
                "取消", "去设置"};
        String systemMsg = "请授权重庆餐饮帮获取位置信息权限";

        UITools.showPermissionDialog(PayeeOnlineActivity.this, null, true, null,
                dialogMsg, systemMsg);
    }

    /**
     * Runs only with the camera granted; it reads the amount field rather than edAmount, so the
     * amount must already have been validated and stored by payOnIntelligent.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void payBScanC() {
        // 封装消费数据
        JSONObject jsonObject = new JSONObject();
        try {
            BigDecimal bigDecimal = new BigDecimal(amount);
            bigDecimal = bigDecimal.multiply(BigDecimal.valueOf(100));
            jsonObject.put("amt", bigDecimal.intValue() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A false return from callTrans is reported with a toast.
        boolean result = UnionPaymentUtils.callTrans(this, "POS 通", "扫一扫", jsonObject);
        if (!result) {
            UITools.Toast("不支持该支付渠道，请联系银联商务。");
        }
    }

    /**
     * After the camera is denied for good, shows a dialog that leads to system settings.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void gotoSettingCamera() {
        String[] dialogMsg = new String[]{getString(R.string.camera_permission_warn_again),
                "取消", "去设置"};
        String systemMsg = "请打开重庆餐饮帮相机相关权限";
        UITools.showPermissionDialog(PayeeOnlineActivity.this, null, true, null,
                dialogMsg, systemMsg);
    }

    /**
     * Shows the camera rationale with the pending request, so the user can continue to the system
     * prompt or cancel.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    void showWhyCamera(PermissionRequest request) {
        String[] dialogMsg = new String[]{getString(R.string.camera_permission_warn),
                "取消", "知道了"};
        String systemMsg = "请打开重庆餐饮帮相机相关权限";
        UITools.showPermissionDialog(PayeeOnlineActivity.this, request, false, null,
                dialogMsg, systemMsg);
    }

    /**
     * Called when the user denies the camera in the system prompt.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void requestAgainCamera() {//申请权限失败
        UITools.makeToast("授权权限失败", this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher; without this the annotated granted,
        // denied and never-ask methods are never called after a system prompt.
        PayeeOnlineActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode,
                grantResults);
    }
}
