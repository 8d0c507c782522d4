/*
 * NumberPicker whose setTextSize takes sp instead of pixels and applies the size both to the wheel
 * text and to the EditText child that shows the current value.
 */
package com.valmezo.android.ggsj.View;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.valmezo.android.ggsj.utils.LogUtils;

import java.lang.reflect.Field;

/**
 * 可设置文字大小（sp）的 NumberPicker
 */
public class MyNumberPicker extends NumberPicker {

    public MyNumberPicker(Context context) {
        super(context);
    }

    public MyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param size 文字大小，单位 sp；滚轮上的文字和中间的输入框一起改变
     */
    @Override
    public void setTextSize(float size) {
        // sp becomes px through the display metrics, which include font scale; for example, 18 sp
        // with a factor of 2 gives 36 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
            }
        }
        // From API 29 NumberPicker has its own setTextSize in pixels; earlier versions reach the
        // private wheel paint by reflection. If that fails, the error is only logged and the wheel
        // keeps its old size while the EditText has already changed.
        if (Build.VERSION.SDK_INT >= 29) {
            super.setTextSize(px);
        } else {
            // 低版本没有 setTextSize，直接改滚轮画笔
            try {
                Field field = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
                field.setAccessible(true);
                ((Paint) field.get(this)).setTextSize(px);
            } catch (Exception e) {
                LogUtils.e("MyNumberPicker", "setTextSize failed: " + e);
            }
            invalidate();
        }
    }
}
