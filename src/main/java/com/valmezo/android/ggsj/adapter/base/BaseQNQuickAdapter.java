/*
 * Base for single-layout quick adapters that fixes the holder type to BaseViewHolder. Its three
 * constructors pass a layout, a data list or both straight to BaseQuickAdapter, and the list may
 * be null.
 */
package com.valmezo.android.ggsj.adapter.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * BaseQuickAdapter
 * 功能：普通adapter基类
 */
public abstract class BaseQNQuickAdapter<T> extends BaseQuickAdapter<T,BaseViewHolder> {

    public BaseQNQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> dataList) {
        super(layoutResId,dataList);
    }

    public BaseQNQuickAdapter(@Nullable List<T> dataList) {
        super(dataList);
    }

    public BaseQNQuickAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
}
