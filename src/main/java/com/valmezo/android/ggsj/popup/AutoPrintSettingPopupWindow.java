/*
 * Full-screen popup that uses a NumberPicker to choose how many copies to print automatically,
 * from none up to ten. The caller passes a title, the current count and an OnPrintNumSelect
 * callback. The confirm button reports the picker's value and closes the popup, while a tap on the
 * rl_dismiss_pop_win area closes it without reporting.
 */
package com.valmezo.android.ggsj.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;

/**
 * 自动打印设置弹出框
 *
 */
public class AutoPrintSettingPopupWindow extends PopupWindow {

    private Activity mContext;
    private NumberPicker numberPicker;
    private TextView popTitle;
    private String mPopTitle;
    private int sureNum = 1;
    private int beforeNum;
    private View contentView;

    private int navHeight = 0;

    private RelativeLayout rl_dismiss_pop_win;

    private OnPrintNumSelect mListener;

    private AutoPrintSettingPopupWindow(Activity context,String popTitle,int beforeNum, OnPrintNumSelect listener) {
        mContext = context;
        this.mListener = listener;
        this.beforeNum = beforeNum;
        this.mPopTitle = popTitle;
        sureNum = beforeNum;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setPopupContentView();

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 得到窗口实例
     * @param popTitle 标题
     * @param beforeDay 初始选中的值
     * @param listener 回调
     * @return 窗口实例
     */
    public static AutoPrintSettingPopupWindow getInstance(Activity context,String popTitle,int beforeDay, OnPrintNumSelect listener) {
        return new AutoPrintSettingPopupWindow(context,popTitle,beforeDay, listener);
    }

    /**
     * 设置布局以及点击事件监听
     */
    private void setPopupContentView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_auto_print_set, null);

        // A background drawable together with focus and outside touch lets a tap outside or the
        // back key close the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimation);

        numberPicker = (NumberPicker) contentView.findViewById(R.id.period_picker);
        popTitle = (TextView) contentView.findViewById(R.id.pop_title_tv);
        popTitle.setText(mPopTitle);

        rl_dismiss_pop_win = (RelativeLayout) contentView.findViewById(R.id.rl_dismiss_pop_win);

        // The picker value equals the copy count across 11 entries: value 0 shows "不打印", and
        // values 1 to 10 show their own digits.
        String[] num = new String[11];
        num[0] = "不打印";
        for (int i = 1; i < num.length; i++) {
            num[i] = i + "";
        }
        // The displayed-values array must cover every value from min to max, which here is 0 to 10
        // for 11 strings.
        numberPicker.setMaxValue(num.length - 1);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setDisplayedValues(num);
        numberPicker.setMinValue(0);
        // A negative starting count falls back to 1. For example, beforeNum -1 opens the picker on
        // "1", while 0 opens it on "不打印".
        if (beforeNum >= 0)
            numberPicker.setValue(beforeNum);
        else
            numberPicker.setValue(1);

        Button confirmButton = (Button) contentView.findViewById(R.id.confirm_btn);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw picker value is the count itself, so 0 means no printing and 3 means
                // three copies.
                int deadline = numberPicker.getValue();
                mListener.onSelect(deadline);
                dismissPopup();
            }
        });
        rl_dismiss_pop_win.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });

        setContentView(contentView);
    }

    public void showPopupWindow(View root) {
        if (!isShowing()) {
            // Replaces the PopupAnimation style set in setPopupContentView, so the popup appears
            // with the platform activity animation.
            setAnimationStyle(android.R.style.Animation_Activity);
            showAtLocation(root, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismissPopup() {
        if (isShowing()) {
            backgroundAlpha(1f);
            dismiss();
        }
    }

    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp=mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public interface OnPrintNumSelect {
        void onSelect(int num);
    }
}
