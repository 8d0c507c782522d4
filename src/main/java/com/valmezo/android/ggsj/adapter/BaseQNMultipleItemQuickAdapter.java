/*
 * Binds the multi-item quick adapter to the library's BaseViewHolder, so subclasses only supply
 * item types, their layouts, and conversion.
 */
package com.valmezo.android.ggsj.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseQNMultipleItemQuickAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T,BaseViewHolder> {

    /**
     * @param data A new data source.
     */
    public BaseQNMultipleItemQuickAdapter(List<T> data) {
        super(data);
    }
}
