/*
 * Sets up drag-to-reorder for a RecyclerView through ItemTouchHelper. A long press starts a
 * vertical drag, and each step over another row goes to the listener as a pair of from and to
 * adapter positions.
 */
package com.valmezo.android.ggsj.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.valmezo.android.ggsj.listener.OnItemCallbackListener;

/**
 * 列表拖动排序：长按后上下拖动条目，移动交给 OnItemCallbackListener 处理；不支持滑动删除
 */
public class OnItemCallbackHelper extends ItemTouchHelper.Callback {

    private final OnItemCallbackListener mOnItemCallbackListener;

    public OnItemCallbackHelper(OnItemCallbackListener listener) {
        this.mOnItemCallbackListener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // The swipe flags are 0, so rows offer no swipe in any direction.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        mOnItemCallbackListener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // ItemTouchHelper does not move the data itself, so the listener is what reorders the
        // list; returning true lets the drag go on from the new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mOnItemCallbackListener.onSwipe(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
