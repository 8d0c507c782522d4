/*
 * Holds a list of tag data for a FlowLayout. getCount treats a null list as empty, while getItem
 * reads the list directly. Each subclass builds the View for one tag from its position and item.
 */
package com.valmezo.android.ggsj.adapter;

import android.view.View;

import com.valmezo.android.ggsj.View.FlowLayout;

import java.util.List;

/**
 * TagFlowLayout 的标签适配器，子类负责为每条数据生成标签 View
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
