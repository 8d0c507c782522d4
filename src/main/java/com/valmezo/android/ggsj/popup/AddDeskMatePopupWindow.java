/*
 * Bottom-anchored popup with an on-screen digit pad for typing a code into a field that has no
 * input type. Each digit key becomes a synthetic key-down event on that field, the clear and back
 * keys edit it, and the send key hands its text to the PopupChoseListener given to getInstance.
 * Show it with showPopupWindow and close it with dismissPopup, which also restores the activity
 * window to full opacity.
 */
package com.valmezo.android.ggsj.popup;

import android.app.Activity;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;

public class AddDeskMatePopupWindow extends PopupWindow implements View.OnClickListener{
    private Activity mContext;
    private View contentView;

    private EditText inputEditText;

    private StringBuilder cost = new StringBuilder();

    private ImageView clearButton;

    private TextView
            txtBtn0,
            txtBtn1,
            txtBtn2,
            txtBtn3,
            txtBtn4,
            txtBtn5,
            txtBtn6,
            txtBtn7,
            txtBtn8,
            txtBtn9,
            txtBtnSend;

    /**
     * The field initialisers run while txtBtn0 to txtBtn9 are still null, so this array starts as
     * ten nulls. setPopupContentView then fills its slots from the layout.
     */
    private TextView[] txtBtn = new TextView[]{
            txtBtn0,
            txtBtn1,
            txtBtn2,
            txtBtn3,
            txtBtn4,
            txtBtn5,
            txtBtn6,
            txtBtn7,
            txtBtn8,
            txtBtn9,
    };

    private ImageView txtBack;

    /**
     * Index i in RtxtBtn, txtBtn and keyNum always stands for digit i, so the three arrays must
     * keep the same order and length.
     */
    private int[] RtxtBtn = new int[]{
            R.id.txt_btn0, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3,
            R.id.txt_btn4, R.id.txt_btn5, R.id.txt_btn6,
            R.id.txt_btn7, R.id.txt_btn8, R.id.txt_btn9
    };

    private int[] keyNum = new int[]{
            KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2,
            KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5,
            KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8,
            KeyEvent.KEYCODE_9
    };

    private int navHeight = 0;

    private MyAutoCompleteEditText.PopupChoseListener mListener;

    private AddDeskMatePopupWindow(Activity context,MyAutoCompleteEditText.PopupChoseListener listener) {
        this.mContext = context;
        this.mListener = listener;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setPopupContentView();


    }

    public static AddDeskMatePopupWindow getInstance(Activity context,MyAutoCompleteEditText.PopupChoseListener listener) {
        return new AddDeskMatePopupWindow(context,listener);
    }

    private void setPopupContentView() {

        contentView = LayoutInflater.from
                (mContext).inflate(R.layout.popupwindow_add_deskmate, null);
        inputEditText = (EditText) contentView.findViewById(R.id.input_cost);
        // With TYPE_NULL the field requests no soft-keyboard input, and text reaches it through
        // the onKeyDown calls made in onClick.
        inputEditText.setInputType(InputType.TYPE_NULL);
        clearButton = (ImageView) contentView.findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);

        for (int i = 0; i < txtBtn.length; i++) {
            txtBtn[i] = (TextView) contentView.findViewById(RtxtBtn[i]);
            txtBtn[i].setOnClickListener(this);
        }

        txtBtnSend = (TextView) contentView.findViewById(R.id.txt_btn_send);
        txtBtnSend.setOnClickListener(this);
        txtBack = (ImageView) contentView.findViewById(R.id.txt_btn_back);
        txtBack.setOnClickListener(this);

        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setContentView(contentView);

    }

    public void showPopupWindow(View root) {
        if (!isShowing()) {

            showAtLocation(root, Gravity.BOTTOM, 0, navHeight);
        }
    }

    public void dismissPopup() {
        if (isShowing()) {
            backgroundAlpha(1f);
            dismiss();
        }
    }
    @Override
    public void onClick(View v) {
        //判断如果是数字键盘
        for (int i = 0; i <= 9; i++) {
            // For example, a tap on R.id.txt_btn7 matches at i = 7 and sends KEYCODE_7, which the
            // field inserts at its cursor as "7". Digit ids then match no case in the switch
            // below.
            if (v.getId() == RtxtBtn[i]) {
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[i]);
                inputEditText.onKeyDown(keyNum[i], event);
            }
        }
        switch (v.getId()) {
            //清空内容
            case R.id.clear_button:
                inputEditText.setText("");
                break;
            //退格，删除键
            case R.id.txt_btn_back:
                KeyEvent event01 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                // KEYCODE_DEL sent through onKeyDown removes the character before the cursor, as a
                // hardware backspace would.
                inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event01);
                break;
            //发送、确定.确定以后将内容回调会auto中，作为item显示
            case R.id.txt_btn_send:
                // An empty field shows a toast instead of calling back. The popup stays open in
                // both cases, so closing it is left to the caller.
                if (inputEditText.getText().length()>0) {
                    mListener.onSelect(inputEditText.getText().toString());
                }else {
                    Toast.makeText(mContext, "请输入券码或手机号", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Writes the alpha into the hosting activity's window attributes; 1f is fully opaque, and
     * lower values make the whole window translucent.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp=mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
