/*
 * Lets the user enter a withdrawal amount on an on-screen keypad, sends it as a cash withdrawal
 * request and then shows the result. onCreate builds the result listener and wires the views.
 * onResume then reads the selected third-party account from the launching intent and shows the
 * balance ceiling. A TextWatcher caps the typed amount at GlobalContext.accountBalance, compared
 * in cents. A tap on the withdraw button converts the amount to cents, sends it through
 * HttpRequest with a loading dialog and disables the button. The listener later swaps the input
 * area for a result panel, or re-enables the button on failure.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.ThirdAccountInfo;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.GetBankCardInfoListener;
import com.valmezo.android.ggsj.listener.WithDrawCashListener;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawCashActivity extends BaseActivity implements View.OnClickListener {
    private TextView txt_max_cash;
    private TextView btn_take_cash;//提取现金
    private EditText edit_cash;//提现金额
    private TextView txt_apply_time;//申请时间
    private TextView txt_expect_time;//预计到账时间
    private TextView btn_complete;//完成
    private LinearLayout result_ll;
    private RelativeLayout rl_settle;
    private ImageView ic_bank;
    private Dialog dialog;
    private List<ThirdAccountInfo> thirdAccountInfos;
    private Map<String, String> params;//网络请求时的参数
    /**
     * Sent as the thirdAccount request parameter; it stays "" when the intent carries neither a
     * chosen account nor a list.
     */
    private String thirdAccount = "";//第三方账户（未选卡时为空）
    /**
     * Set just before the request is sent and read back by the success callback to fill in the
     * apply and expected times.
     */
    private Date applyTime;
    private LoginValueUtils loginValueUtils;

    /**
     * Assigned nowhere in this class; the ceiling shown comes straight from
     * GlobalContext.accountBalance.
     */
    private String maxCash;//本次最多提现

    //键盘
    private TextView txtBtn0, txtBtn1, txtBtn2, txtBtn3, txtBtn4, txtBtn5, txtBtn6, txtBtn7, txtBtn8, txtBtn9, txtBtnPoint;
    private ImageView clearButton, txtBack;

    private GetBankCardInfoListener getBankCardInfoListener;
    private WithDrawCashListener withDrawCashListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        setTitle("填写提现金额");
        loginValueUtils = new LoginValueUtils();

        // The listener is built before any view can be clicked, so the field is set before onClick
        // passes it to HttpRequest.
        initListener();
        initView();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not only once, so the account id and balance text are re-read from
        // the current intent each time the screen returns.
        initData();
        super.onResume();
    }

    private void initData() {
        Intent intent = getIntent();
        String from=intent.getStringExtra("from");
        // The "choice" path expects a single ThirdAccountInfo extra. Any other value, or none,
        // takes the first id from the "thirdAccountInfos" list, when that list is present.
        if ("choice".equals(from)){
            ThirdAccountInfo third = (ThirdAccountInfo) intent.getSerializableExtra("thirdAccountInfo");
            thirdAccount = third.getId();
        }else {
            thirdAccountInfos = (List<ThirdAccountInfo>) intent.getSerializableExtra("thirdAccountInfos");
            if (thirdAccountInfos != null) {
                thirdAccount = thirdAccountInfos.get(0).getId();
            }
        }
        txt_max_cash.setText("本次最多提现" + OrderHelpUtils.formatTotal(GlobalContext.accountBalance) + "元");
    }


    private void initView() {
        thirdAccountInfos = new ArrayList<>();
        findViewById(R.id.rl_root).setOnClickListener(this);
        ic_bank = (ImageView) findViewById(R.id.ic_bank);
        txt_max_cash = (TextView) findViewById(R.id.tv_max_cash);
        btn_take_cash = (TextView) findViewById(R.id.tv_settle_cash);
        edit_cash = (EditText) findViewById(R.id.et_settle_cash);
        edit_cash.addTextChangedListener(myWatcher);
        txt_apply_time = (TextView) findViewById(R.id.txt_apply_time);
        txt_expect_time = (TextView) findViewById(R.id.txt_expect_time);
        btn_complete = (TextView) findViewById(R.id.btn_complete);
        result_ll = (LinearLayout) findViewById(R.id.result_ll);
        rl_settle = (RelativeLayout) findViewById(R.id.rl_settle);

        btn_take_cash.setOnClickListener(this);
        btn_take_cash.setEnabled(true);
        btn_complete.setOnClickListener(this);

        // The system keyboard is kept off so that the in-layout keypad buttons are the only input.
        // On old API levels the input type is cleared; on newer ones the window hides the IME and
        // setShowSoftInputOnFocus(false) is called by reflection.
        if (Build.VERSION.SDK_INT <= 10) {
            edit_cash.setInputType(InputType.TYPE_NULL);
        } else {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(edit_cash, false);
            } catch (Exception e) {
                // If the reflective call fails, the trace is printed and setup goes on with only
                // the window-level hide in effect.
                e.printStackTrace();
            }
        }

        // txtBtn, RtxtBtn and keyNum are field initializers, so they already exist here even
        // though they are declared below. The loop fills txtBtn with the views found through the
        // matching RtxtBtn ids.
        for (int i = 0; i < txtBtn.length; i++) {
            txtBtn[i] = (TextView) findViewById(RtxtBtn[i]);
            txtBtn[i].setOnClickListener(this);
        }
        clearButton = (ImageView) findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);

        txtBack = (ImageView) findViewById(R.id.txt_btn_back);
        txtBack.setOnClickListener(this);

    }


    /**
     * 1.只输入小数点时清空；
     * 2.提现金额不能大于本次最多提现金额，超过时改为最多提现金额
     */
    TextWatcher myWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // A lone "." is cleared because Double.parseDouble(".") would throw in the cap check
            // below.
            if (".".equals(edit_cash.getText().toString().trim())) {
                edit_cash.setText("");
            } else {
                if (!TextUtils.isEmpty(edit_cash.getText().toString().trim())) {
                    // The entry is converted to cents and compared with the balance. With a
                    // balance of 5000, the entry "60" becomes 6000, which is greater than 5000, so
                    // the text is replaced by the formatted balance.
                    if (Math.round(Double.parseDouble(edit_cash.getText().toString().trim()) * 100) > GlobalContext.accountBalance) {
                        edit_cash.setText(OrderHelpUtils.formatTotal(GlobalContext.accountBalance));
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

        }
    };



    private void initListener() {
        withDrawCashListener = new WithDrawCashListener() {
            @Override
            public void onWithDrawCash(boolean result) {
                if (result) {
                    // The dialog shown in onClick is dismissed on both outcomes; this relies on
                    // onClick having created it before the request.
                    dialog.dismiss();
                    setTitle("提现结果");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    txt_apply_time.setText(sdf.format(applyTime));
                    // The expected arrival time is worked out by DateUtils from the same applyTime
                    // shown above.
                    txt_expect_time.setText(DateUtils.getNext72HoursTime(applyTime));
                    result_ll.setVisibility(View.VISIBLE);
                    rl_settle.setVisibility(View.GONE);
                } else {
                    dialog.dismiss();
                    // Re-enabled only on failure; on success the input area is hidden and the
                    // button stays disabled.
                    btn_take_cash.setEnabled(true);
                    UITools.Toast("提现失败");
                }
            }
        };
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete:
                finish();
                break;

            case R.id.tv_settle_cash:
                // An empty entry is the only value rejected here; the watcher has already capped
                // larger amounts.
                if (edit_cash.getText().toString().trim().equals("")) {
                    UITools.makeToast("请输入提现金额", this);
                } else {
                    dialog = UITools.createLoadingDialog(WithdrawCashActivity.this, "正在加载", true);
                    dialog.show();
                    applyTime = new Date();
                    params = new HashMap<>();
                    // Yuan to integer cents, rounded to the nearest cent:
                    // "12.5" becomes "1250".
                    String cash = Math.round(Double.parseDouble(edit_cash.getText().toString().trim())*100)+"";
                    params.put("amount", cash);
                    params.put("entId", loginValueUtils.getEntId());
                    params.put("thirdAccount", thirdAccount);
                    HttpRequest.withDrawCash(params, withDrawCashListener);
                    // Disabled after sending so that repeated taps cannot start a second request
                    // while one is pending.
                    btn_take_cash.setEnabled(false);
                }

                break;
            case R.id.clear_button:
                edit_cash.setText("");
                break;
            case R.id.rl_root:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                break;

            case R.id.txt_btn_back:
                KeyEvent event2 = new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL);
                // The keypad back key sends a DEL key event to the field, so deletion follows the
                // cursor as normal typing would and still passes through the watcher.
                edit_cash.onKeyDown(KeyEvent.KEYCODE_DEL, event2);
                break;
            default:
                // Any other click is matched against the keypad ids. The key code at the same
                // index is sent to the field, so the digit lands at the cursor and triggers the
                // cap check.
                for (int i = 0; i < RtxtBtn.length; i++) {
                    if (v.getId() == RtxtBtn[i]) {
                        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                                keyNum[i]);
                        edit_cash.onKeyDown(keyNum[i], event);
                    }
                }
                break;

        }

    }


    /**
     * Index-matched with RtxtBtn: entries 0 to 9 are the digits and entry 10 is the decimal point.
     */
    private int[] keyNum = { KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1,
            KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
            KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
            KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_PERIOD };

    /**
     * Holds only null references when built; initView replaces each element with the view found by
     * id.
     */
    private TextView[] txtBtn = { txtBtn0, txtBtn1, txtBtn2, txtBtn3,
            txtBtn4, txtBtn5, txtBtn6, txtBtn7, txtBtn8, txtBtn9, txtBtnPoint };

    private int[] RtxtBtn = { R.id.txt_btn0, R.id.txt_btn1, R.id.txt_btn2,
            R.id.txt_btn3, R.id.txt_btn4, R.id.txt_btn5, R.id.txt_btn6,
            R.id.txt_btn7, R.id.txt_btn8, R.id.txt_btn9, R.id.txt_btn_point };
}
