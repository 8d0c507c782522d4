/*
 * FlowLayout filled from a TagAdapter: setAdapter removes every child and builds one view per
 * item, and each click reports that view's position through OnTagClickListener. The views change
 * only when setAdapter is called again.
 */
package com.valmezo.android.ggsj.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valmezo.android.ggsj.adapter.TagAdapter;

/**
 * 由 TagAdapter 提供标签的流式布局，点击标签时回调其位置
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    /**
     * 按适配器重新生成全部标签
     */
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        removeAllViews();
        // The adapter must not be null, since getCount is called on it straight away.
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            // Each view keeps the index it was created with, while the listener is read at click
            // time, so setting it after setAdapter still works.
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    public interface OnTagClickListener {
        /**
         * The boolean result is not used by TagFlowLayout.
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
