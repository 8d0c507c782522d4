/*
 * Shows a bottom popup where the user picks a print count from 1 to 60 on a NumberPicker.
 * Instances come only from getInstance. The picker works on indices 0 to 59, and each index shows
 * the value index + 1. Confirm reports the chosen count as a string to OnPrintNumSelect and
 * closes. Tapping rl_dismiss_pop_win closes without reporting. dismissPopup restores the host
 * activity window to full opacity before closing.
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

import com.valmezo.android.ggsj.R;

public class PrintNumSettingPopupWindow extends PopupWindow {


    private View contentView;
    private RelativeLayout rl_dismiss_pop_win;
    /**
     * The last confirmed count. It starts at beforeNum and is set again on each confirm.
     */
    private int sureNum = 1;

    private Activity mContext;
    private OnPrintNumSelect mListener;
    private NumberPicker numberPicker;
    private int beforeNum;

    private int navHeight = 0;
    private PrintNumSettingPopupWindow(Activity context, int beforeNum, PrintNumSettingPopupWindow.OnPrintNumSelect listener) {
        mContext = context;
        mListener = listener;
        this.beforeNum=beforeNum;
        sureNum=beforeNum;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window fills the screen, and rl_dismiss_pop_win inside the layout handles taps meant
        // to close it.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setPopupContentView();
        setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static PrintNumSettingPopupWindow getInstance(Activity context, int beforeDay, PrintNumSettingPopupWindow.OnPrintNumSelect listener) {
        return new PrintNumSettingPopupWindow(context, beforeDay, listener);
    }

    /**
     * @Title: setPopupContentView
     * @Description: 设置底部弹出窗口的布局
     */
    private void setPopupContentView() {
        // 设置上拉弹出的view
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_print_num_set, null);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimation);
        //各个控件的初始化
        numberPicker = (NumberPicker) contentView.findViewById(R.id.period_picker);
        rl_dismiss_pop_win = (RelativeLayout) contentView.findViewById(R.id.rl_dismiss_pop_win);
        // The labels are "1" to "60" at indices 0 to 59, so the picker range 0 to 59 matches the
        // array length.
        String[]num = new String[60];
        for (int i = 0; i < num.length; i++) {
            num[i] = (i + 1) + "";
        }
        numberPicker.setMaxValue(num.length - 1);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setDisplayedValues(num);
        numberPicker.setMinValue(0);
        // For example, beforeNum 3 selects index 2, which shows "3". A value of 0 or less selects
        // index 1, which shows "2".
        if ( beforeNum > 0) {
            numberPicker.setValue(beforeNum - 1);
        } else {
            numberPicker.setValue(1);
        }

        Button confirmButton = (Button) contentView.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int deadline = numberPicker.getValue();
                // For example, index 4 gives sureNum 5, which is reported as "5".
                sureNum = deadline + 1;
                mListener.onSelect(sureNum + "");
                PrintNumSettingPopupWindow.this.dismissPopup();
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


    /**
     * @param root
     * @Title: showPopupWindow
     * @Description: 在底部弹出打印份数选择窗口
     */
    public void showPopupWindow(View root) {
        if (!PrintNumSettingPopupWindow.this.isShowing()) {
            // Replaces the PopupAnimation style set while the content view is built with the
            // platform activity animation.
            this.setAnimationStyle(android.R.style.Animation_Activity);
            PrintNumSettingPopupWindow.this.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * @Title: dismissPopup
     * @Description: 恢复窗口透明度并关闭弹窗
     */
    public void dismissPopup() {
        if (isShowing()) {
            // Only this path resets the alpha. Closing by an outside touch calls dismiss directly
            // and skips it.
            backgroundAlpha(1f);
            PrintNumSettingPopupWindow.this.dismiss();
        }
    }
    /**
     * @Title: backgroundAlpha
     * @Description: 设置窗口透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the host activity's whole window, from 0.0 (clear) to 1.0 (opaque).
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }


    public interface OnPrintNumSelect{
        void onSelect(String num);
    }

}
