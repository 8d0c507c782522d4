/*
 * Builds a coupon or phone-number lookup screen that takes input from its own on-screen digit pad
 * instead of the system keyboard. onCreateView sizes the pad, hides the soft keyboard for the
 * input field, and makes this fragment the click listener of every key view. onClick turns digit
 * and backspace taps into key events sent to the field, or clears it. On send, it opens
 * CheckCouponsActivityNew with the typed text and then empties the field. onCreateView must run
 * before any click, since it fills the views that onClick uses.
 */
package com.valmezo.android.ggsj.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.CheckCouponsActivityNew;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.lang.reflect.Method;

/**
 * 查询权益页面
 *
 */
public class CheckCouponsFragment extends Fragment implements View.OnClickListener {

    private EditText inputEditText;
    private TextView txtBtnSend;
    private ImageView clearButton, txtBack;
    private StringBuilder cost = new StringBuilder();

    private TextView txtBtn0;
    private TextView txtBtn1;
    private TextView txtBtn2;
    private TextView txtBtn3;
    private TextView txtBtn4;
    private TextView txtBtn5;
    private TextView txtBtn6;
    private TextView txtBtn7;
    private TextView txtBtn8;
    private TextView txtBtn9;
    /**
     * Starts as ten nulls because the named fields are still unset here; onCreateView fills each
     * slot with the inflated view, and the named fields stay null.
     */
    private TextView[] txtBtn = {txtBtn0, txtBtn1, txtBtn2, txtBtn3, txtBtn4, txtBtn5, txtBtn6, txtBtn7, txtBtn8, txtBtn9};
    /**
     * Index i holds the layout id of the digit-i key, matched by position with txtBtn and keyNum.
     */
    private int[] RtxtBtn = {R.id.txt_btn0, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3, R.id.txt_btn4, R.id.txt_btn5, R.id.txt_btn6, R.id.txt_btn7, R.id.txt_btn8, R.id.txt_btn9};
    /**
     * 键盘布局
     */
    private LinearLayout layout_keyboard;

    /**
     * Android key codes KEYCODE_0 (7) through KEYCODE_9 (16), so keyNum[i] is the key code for
     * digit i.
     */
    private int[] keyNum = {7, 8, 9, 10, 11, 12, 13, 14, 15, 16};


    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_check_coupons, container, false);
        layout_keyboard = (LinearLayout) rootView.findViewById(R.id.keyboard_view);
        // Pad height is 40% of the screen left after the status bar and a 48dp strip, with integer
        // division: a 1920px screen, a 72px status bar and 144px for 48dp give (1920-72-144)*4/10
        // = 681px.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        (ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusHeight(getActivity()) - ScreenUtils.dip2px(getActivity(), 48.0F))*4/10);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layout_keyboard.setLayoutParams(params);

        inputEditText = (EditText) rootView.findViewById(R.id.input_cost);
        // 设置不调用系统键盘
        if (android.os.Build.VERSION.SDK_INT <= 10)
            inputEditText.setInputType(InputType.TYPE_NULL);
        else {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Calls setShowSoftInputOnFocus(false) by reflection so focusing the field shows no
            // keyboard. Any failure is printed and ignored, which leaves only the always-hidden
            // window mode.
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(inputEditText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        clearButton = (ImageView) rootView.findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);

        //数字0~9按钮的添加
        for (int i = 0; i < txtBtn.length; i++) {
            // Fills txtBtn by position from RtxtBtn; if the layout lacks one of these ids,
            // findViewById returns null and setOnClickListener throws.
            txtBtn[i] = (TextView) rootView.findViewById(RtxtBtn[i]);
            txtBtn[i].setOnClickListener(this);
        }

        txtBtnSend = (TextView) rootView.findViewById(R.id.txt_btn_send);
        txtBtnSend.setOnClickListener(this);
        txtBack = (ImageView) rootView.findViewById(R.id.txt_btn_back);
        txtBack.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        //点击时数字键盘的回调
        for (int i = 0; i <= 9; i++) {
            // A digit tap goes to the field as a key-down event, so the digit is inserted at the
            // cursor like a hardware key press. Digit ids match no case in the switch below.
            if (v.getId() == RtxtBtn[i]) {
                KeyEvent ke = new KeyEvent(KeyEvent.ACTION_DOWN,
                        keyNum[i]);
                inputEditText.onKeyDown(keyNum[i], ke);
            }
        }
        switch (v.getId()) {
            case R.id.clear_button:
                inputEditText.setText("");
                break;
            case R.id.txt_btn_back:
                // Sends the hardware delete key code, so the field removes text before the cursor
                // itself.
                KeyEvent ke = new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL);
                inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, ke);
                break;
            case R.id.txt_btn_send: {
                // Hyphens are stripped only for the emptiness check: input made only of hyphens
                // shows the toast, while the extra carries the unstripped text, so "138-0" is sent
                // as "138-0".
                String mobile = inputEditText.getText().toString();
                if (inputEditText.getText().toString().contains("-")) {
                    //包含有"-",去除"-"
                    mobile = mobile.replace("-", "");
                }
                if (mobile.length() > 0) {
                    Intent in = new Intent(getActivity(), CheckCouponsActivityNew.class);
                    in.putExtra("from", inputEditText.getText().toString());
                    startActivity(in);
                    inputEditText.setText("");
                } else {
                    Toast.makeText(getActivity(), "请输入券码或手机号", Toast.LENGTH_SHORT).show();
                }
            }
            // The send case falls through to here, and default only breaks.
            default:
                break;
        }
    }
}
