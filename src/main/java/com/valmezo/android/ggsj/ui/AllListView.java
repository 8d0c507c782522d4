package com.valmezo.android.ggsj.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.valmezo.android.ggsj.View.NoScrollListView;

/**
 * 显示全部行的列表（规则列表嵌在 ScrollView 中使用）
 */
public class AllListView extends NoScrollListView {

    public AllListView(Context context) {
        super(context);
    }

    public AllListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
