/*
 * Generic base for draggable swipe-to-delete list adapters that fixes the holder type to
 * BaseViewHolder and forwards the data, and optionally a row layout, to the library.
 */
package com.valmezo.android.ggsj.adapter.base;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * BaseItemDraggableAdapter
 * 功能：滑动删除基类
 */
public abstract class BaseQNDragAdapter<T> extends BaseItemDraggableAdapter<T,BaseViewHolder> {

    public BaseQNDragAdapter(List<T> data) {
        super(data);
    }

    public BaseQNDragAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }



}
