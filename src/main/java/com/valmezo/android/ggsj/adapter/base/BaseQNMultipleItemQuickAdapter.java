/*
 * Base for adapters whose rows use several layouts chosen by each item's MultiItemEntity type; it
 * fixes the holder to BaseViewHolder and passes the data up.
 */
package com.valmezo.android.ggsj.adapter.base;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * BaseMultipleItemQuickAdapter
 * 功能：多布局基类
 */
public abstract class BaseQNMultipleItemQuickAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T,BaseViewHolder> {

    public BaseQNMultipleItemQuickAdapter(List<T> data) {
        super(data);
    }


}
