/*
 * Half-screen popup with four NumberPickers for choosing opening and closing times. The
 * constructor parses the two given "HH:mm" strings into hours and minutes. setPopupContentView
 * loads those into pickers bounded to 0–23 and 0–59. The confirm button rebuilds both times as
 * zero-padded strings and passes them to BussinessTimeListener before closing. The class itself is
 * the pickers' Formatter, so the displayed digits and the returned strings share the same padding.
 */
package com.valmezo.android.ggsj.popup;

import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

/**
 * description:营业时间设置弹出框
 */

public class BussinessTimeSettingPopupWindow extends PopupWindow implements NumberPicker.Formatter{

    private Activity mContext;
    private NumberPicker np1,np2,np3,np4;
    private int openHour,openMinute,closeHour,closeMinute;
    private View contentView;
    private TextView time_setting_title;
    private BussinessTimeListener mListener;

    public BussinessTimeSettingPopupWindow(Activity context,BussinessTimeListener listener,String openTime,String closeTime){
        this.mContext = context;

        this.mListener = listener;
        // Times must look like "HH:mm". For "09:30", openHour is 9 and openMinute is 30. A missing colon makes
        // substring throw, and non-digits make valueOf throw.
        openHour = Integer.valueOf(openTime.substring(0,openTime.indexOf(":")));
        openMinute = Integer.valueOf(openTime.substring(openTime.indexOf(":")+1));
        closeHour = Integer.valueOf(closeTime.substring(0,closeTime.indexOf(":")));
        closeMinute = Integer.valueOf(closeTime.substring(closeTime.indexOf(":")+1));

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is half the screen height minus 50 pixels; on a 1920-pixel screen that gives
        // 910.
        setHeight(ScreenUtils.getScreenHeight(context)/2 - 50);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new PaintDrawable());
        setPopupContentView();
        // Restores full opacity on every dismissal, whether it comes from the confirm button, an
        // outside tap or any other dismiss call.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景透明度
                backgroundAlpha(1f);
            }
        });
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 获取营业时间设置弹出框实例
     *
     * @param context 应用上下文
     */
    public static BussinessTimeSettingPopupWindow getInstance(Activity context,BussinessTimeListener listener,String openTime,String closeTime) {
        return new BussinessTimeSettingPopupWindow(context,listener,openTime,closeTime);
    }

    /**
     * 设置布局以及点击事件监听
     */
    private void setPopupContentView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_business_time_setting, null);

        time_setting_title = (TextView) contentView.findViewById(R.id.time_setting_title);
        // The title text is the time field of the shared CartingToDeliveryUtils instance, read
        // each time the layout is built.
        String type = CartingToDeliveryUtils.getInstance(null).time;
        time_setting_title.setText(type);

        np1 = (NumberPicker) contentView.findViewById(R.id.np1);
        np2 = (NumberPicker) contentView.findViewById(R.id.np2);
        np3 = (NumberPicker) contentView.findViewById(R.id.np3);
        np4 = (NumberPicker) contentView.findViewById(R.id.np4);

        // np1 and np2 hold the opening hour and minute, and np3 and np4 hold the closing hour and
        // minute.
        np1.setMinValue(0);
        np1.setMaxValue(23);
        //设置当前值
        np1.setValue(openHour);
        //设置格式化显示字符串
        np1.setFormatter(this);

        // Blocking descendant focus keeps each picker's inner text field from taking focus, so
        // values change by scrolling rather than typing.
        np1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        np2.setMinValue(0);
        np2.setMaxValue(59);
        np2.setValue(openMinute);
        np2.setFormatter(this);

        np2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        np3.setMinValue(0);
        np3.setMaxValue(23);
        //设置当前值
        np3.setValue(closeHour);
        //设置格式化显示字符串
        np3.setFormatter(this);

        np3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        np4.setMinValue(0);
        np4.setMaxValue(59);
        np4.setValue(closeMinute);
        np4.setFormatter(this);

        np4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        Button confirmButton = (Button) contentView.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, np1 = 8 and np2 = 5 give "08:05"; the closing time is built the
                // same way from np3 and np4.
                String openTime = format(np1.getValue())+":"+format(np2.getValue());
                String closeTime = format(np3.getValue())+":"+format(np4.getValue());
                // Without a listener the chosen times are dropped, but the popup still closes.
                if (mListener!=null)
                    mListener.time(openTime,closeTime);
                dismissPopup();
            }
        });

        setContentView(contentView);
    }

    public void showPopupWindow(View root) {
        if (!isShowing()) {
            showAtLocation(root, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Dismissal triggers the OnDismissListener set in the constructor, which restores the window
     * alpha.
     */
    public void dismissPopup() {
        if (isShowing()) {
            dismiss();
        }
    }

    //Activity的透明度变化
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp=mContext.getWindow().getAttributes();
        lp.alpha=bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }


    /**
     * 时间回调接口
     */
    public interface BussinessTimeListener{
        void time(String openTime,String closeTime);
    }

    /**
     * Pads single digits with one leading zero, so 7 becomes "07" while 12 stays "12".
     */
    @Override
    public String format(int value) {
        String tmpStr = String.valueOf(value);
        if (value < 10) {
            tmpStr = "0" + tmpStr;
        }
        return tmpStr;
    }
}
