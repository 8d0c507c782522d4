/*
 * Fixes the quick adapter's view holder to BaseViewHolder and passes all three constructor forms
 * (layout with data, data only, layout only) straight to the library.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseQNQuickAdapter<T> extends BaseQuickAdapter<T,BaseViewHolder> {

    public BaseQNQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseQNQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    public BaseQNQuickAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
}
