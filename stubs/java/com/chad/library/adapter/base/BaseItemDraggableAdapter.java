// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseItemDraggableAdapter (not served by a registry): only the members this app calls.
package com.chad.library.adapter.base;

import java.util.List;

/**
 * The base of the app's drag/swipe list adapters; no subclass in the app uses drag or swipe yet,
 * so it binds rows exactly like BaseQuickAdapter.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(List<T> data) {
        super(data);
    }

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
