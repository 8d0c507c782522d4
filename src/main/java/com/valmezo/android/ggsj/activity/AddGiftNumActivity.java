/*
 * Lets the user pick a gift count, either unlimited or a typed number, on a built-in digit pad
 * that replaces the system keyboard. It reads an optional "limitNum" extra to choose its starting
 * mode. On save it returns RESULT_OK with a "limitNum" string, "0" for unlimited, to the caller's
 * onActivityResult. Digit and delete buttons inject key events into the count field, and digits
 * are accepted only while isLimitNum is true.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 添加礼品数量
 */
public class AddGiftNumActivity extends BaseActivity {
    @BindView(R.id.not_limit_iv)
    ImageView not_limit_iv;
    @BindView(R.id.limit_iv)
    ImageView limit_iv;
    @BindView(R.id.limit_num_et)
    EditText limitNum_et;
    @BindView(R.id.keyboard_view)
    LinearLayout keyboard_layout;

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
    @BindView(R.id.txt_btn0)
    TextView txtBtn0;
    @BindView(R.id.txt_btn_send)
    TextView txtBtnSend;
    @BindView(R.id.txt_btn_back)
    ImageView txtBack;


    /**
     * Starts false. It becomes true when the screen opens in limited mode, or when the limited
     * option, the field or its row is touched or clicked. Saving while it is false returns "0".
     */
    private boolean isLimitNum;
    /**
     * Set only on save, from the field or as "0".
     */
    private String limitNum;

    private TextView[] txtBtn = {txtBtn0, txtBtn1, txtBtn2, txtBtn3, txtBtn4, txtBtn5, txtBtn6, txtBtn7, txtBtn8, txtBtn9};

    /**
     * RtxtBtn and keyNum are parallel by index: the button at index i types digit i; for example,
     * txt_btn3 maps to KEYCODE_3.
     */
    private int[] RtxtBtn = {R.id.txt_btn0, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3, R.id.txt_btn4, R.id.txt_btn5, R.id.txt_btn6, R.id.txt_btn7, R.id.txt_btn8, R.id.txt_btn9};
    private int[] keyNum = {KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
            KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_gift_num);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        setTitle("礼品数量");
        String limitTemp = "";
        // With no extra, limitTemp stays "", which opens limited mode with an empty field.
        if (getIntent().hasExtra("limitNum")) {
            limitTemp = getIntent().getStringExtra("limitNum");
        }
        if ("0".equals(limitTemp)) {
            limit_iv.setImageResource(R.mipmap.is_not_choosed);
            not_limit_iv.setImageResource(R.mipmap.is_choosed);
            not_limit_iv.requestFocus();
            limitNum_et.clearFocus();
        } else {
            limit_iv.setImageResource(R.mipmap.is_choosed);
            not_limit_iv.setImageResource(R.mipmap.is_not_choosed);
            limitNum_et.setText(limitTemp);
            isLimitNum = true;
            limitNum_et.requestFocus();
        }
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("保存");

        // Keypad height is 40% of the screen height minus the status bar and a 48dp bar; for
        // example, 1920px minus 72px minus 144px gives 1704, times 4 divided by 10 is 681px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , (ScreenUtils.getScreenHeight(this)
                - ScreenUtils.getStatusHeight(this)
                - ScreenUtils.dip2px(this, 48.0F))
                * 4 / 10);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        keyboard_layout.setLayoutParams(params);

        // Old platforms block the keyboard with TYPE_NULL. Newer ones hide it for the window and
        // call setShowSoftInputOnFocus through reflection; where that method is absent, the
        // exception is only printed.
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            limitNum_et.setInputType(InputType.TYPE_NULL);
        } else {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(limitNum_et, false);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // Returning false lets the field still handle the touch itself, placing the cursor and
        // firing its click.
        limitNum_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                limit_iv.setImageResource(R.mipmap.is_choosed);
                not_limit_iv.setImageResource(R.mipmap.is_not_choosed);
                isLimitNum = true;
                limitNum_et.requestFocus();
                return false;
            }
        });
    }

    @OnClick({R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3, R.id.txt_btn4, R.id.txt_btn5, R.id.txt_btn6
            , R.id.txt_btn7, R.id.txt_btn8, R.id.txt_btn9, R.id.txt_btn0, R.id.txt_btn_send
            , R.id.not_limit_iv, R.id.limit_num_et, R.id.tv_ensure, R.id.txt_btn_back, R.id.limit_iv, R.id.et_layout})
    public void onClick(View view) {
        // Digit presses are dropped while unlimited is selected.
        for (int i = 0; i <= 9; i++) {
            if (view.getId() == RtxtBtn[i] && isLimitNum) {
                // Feeding a key-down into the field inserts the digit at the cursor, as a hardware
                // key would.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[i]);
                limitNum_et.onKeyDown(keyNum[i], event);
            }
        }
        switch (view.getId()) {
            case R.id.limit_iv:
                limit_iv.setImageResource(R.mipmap.is_choosed);
                not_limit_iv.setImageResource(R.mipmap.is_not_choosed);
                isLimitNum = true;
                limitNum_et.requestFocus();
                break;
            case R.id.et_layout:
            case R.id.limit_num_et:
                limit_iv.setImageResource(R.mipmap.is_choosed);
                not_limit_iv.setImageResource(R.mipmap.is_not_choosed);
                isLimitNum = true;
                limitNum_et.requestFocus();
                break;
            case R.id.not_limit_iv:
                limit_iv.setImageResource(R.mipmap.is_not_choosed);
                not_limit_iv.setImageResource(R.mipmap.is_choosed);
                limitNum_et.clearFocus();
                isLimitNum = false;
                break;
            case R.id.txt_btn_back:
                // DEL removes the character before the cursor.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                limitNum_et.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                break;
            case R.id.txt_btn_send:
            case R.id.tv_ensure:
                // An empty field in limited mode blocks saving with a toast; unlimited mode always
                // returns "0".
                if (isLimitNum) {
                    limitNum = limitNum_et.getText().toString();
                    if (TextUtils.isEmpty(limitNum)) {
                        UITools.makeToast("请输入限制数量", AddGiftNumActivity.this);
                        return;
                    }
                } else {
                    limitNum = "0";
                }
                // setResult delivers this intent to whichever screen started this one; its target
                // class does not route it.
                Intent intent1 = new Intent(AddGiftNumActivity.this, AddGiftActivity.class);
                intent1.putExtra("limitNum", limitNum);
                setResult(RESULT_OK, intent1);
                finish();
                break;
        }
    }
}
