/*
 * Bottom popup with a number picker offering durations from 5 to 300 in steps of 5, preselected
 * from the previous value. Confirming converts the picked index back to a duration, passes it as a
 * string to the listener and dismisses. The window spans the full width and half the screen height
 * minus 100 pixels.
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

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.utils.ScreenUtils;

//时长设置弹窗，以5为单位选择

public class PeriodSettingPopupWindow extends PopupWindow {
    private Activity mContext;
    private View contentView;
    //上次选择的时长
    private int beforeDay;
    private int sureDays=30;

    private int navHeight = 0;// navigation高度
    //点击确定后回调返回当前选择的数值
    private MyAutoCompleteEditText.PopupChoseListener mListener;

    private PeriodSettingPopupWindow(Activity context,int beforeDay,MyAutoCompleteEditText.PopupChoseListener mListener) {
        this.mContext = context;
        this.mListener = mListener;
        this.beforeDay = beforeDay;
        // A previous value not divisible by 5 falls back to 30, for example 42 gives 30; confirm
        // overwrites this.
        sureDays=beforeDay%5==0?beforeDay:30;

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ScreenUtils.getScreenHeight(context) / 2 - 100);
        setPopupContentView();
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    public static PeriodSettingPopupWindow getInstance(Activity context,int beforeDay,MyAutoCompleteEditText.PopupChoseListener listener) {
        return new PeriodSettingPopupWindow(context,beforeDay,listener);
    }

    private void setPopupContentView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_period_set, null);
        // A non-null background lets outside touches dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置 popWindow 的显示和消失动画
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.PopupAnimation);

        final NumberPicker numberPicker= (NumberPicker) contentView.findViewById(R.id.period_picker);
        // Index i displays 5*(i+1): index 0 shows "5", index 59 shows "300".
        final String[] num=new String[60];
        for (int i = 0; i < num.length; i++) {
            num[i]=5*(i+1)+"";
        }
        // The range is set before the displayed values, so the 60 labels match the 60 positions
        // from 0 to 59.
        numberPicker.setMaxValue(num.length-1);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//不可编辑
        numberPicker.setDisplayedValues(num);
        numberPicker.setMinValue(0);
        // Values of 5 or more map to index value/5 - 1, for example 45 gives index 8 showing 45
        // and 42 gives index 7 showing 40; smaller values select index 5, showing 30.
        if (beforeDay/5>0) {
            numberPicker.setValue((beforeDay / 5) - 1);
        }else {
            numberPicker.setValue(5);
        }

        Button confirmButton= (Button) contentView.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int deadline=numberPicker.getValue();
                // Reverses the index mapping: index 8 gives (8+1)*5 = 45.
                sureDays=(deadline+1)*5;
                mListener.onSelect(sureDays+"");
                dismissPopup();
            }
        });
        this.setContentView(contentView);
    }

    public void showPopupWindow(View root) {
        if (!this.isShowing()) {
            // navHeight stays 0, so the popup sits flush with the bottom edge.
            this.showAtLocation(root, Gravity.BOTTOM, 0, navHeight);
        }
    }

    public void dismissPopup(){
        if (this.isShowing()){
            // Restores the activity window to fully opaque before closing.
            backgroundAlpha(1.0f);
            this.dismiss();
        }
    }


    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha ：activity背景透明度[0.0·1.0]  0表示完全透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not of the popup.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // [0.0·1.0]  0表示完全透明
        mContext.getWindow().setAttributes(lp);
    }

}
