/*
 * FlowLayout subclass that adds nothing beyond its two constructors, so it measures and wraps
 * exactly like FlowLayout.
 */
package com.valmezo.android.ggsj.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 退菜原因等标签的流式布局，排列规则同 FlowLayout
 */
public class FlowLayoutLankton extends FlowLayout {

    public FlowLayoutLankton(Context context) {
        super(context);
    }

    public FlowLayoutLankton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
