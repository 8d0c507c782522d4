/*
 * NumberPicker that recolours its two selection divider lines by using reflection to write a solid
 * ColorDrawable into the framework's private mSelectionDivider field.
 */
package com.valmezo.android.ggsj.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.valmezo.android.ggsj.utils.LogUtils;

import java.lang.reflect.Field;

/**
 * 选择菜单分组用的 NumberPicker，可修改中间两条分割线的颜色
 */
public class ChoiceMenuGroupNumberPicker extends NumberPicker {

    public ChoiceMenuGroupNumberPicker(Context context) {
        super(context);
    }

    public ChoiceMenuGroupNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param color 颜色字符串，如 "#999999"
     */
    public void setmDividerColor(String color) {
        // Any failure, such as the field being absent on this platform or Color.parseColor
        // rejecting the string, is only logged, and the dividers keep their old drawable.
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(this, new ColorDrawable(Color.parseColor(color)));
            invalidate();
        } catch (Exception e) {
            LogUtils.e("ChoiceMenuGroupNumberPicker", "setmDividerColor failed: " + e);
        }
    }
}
