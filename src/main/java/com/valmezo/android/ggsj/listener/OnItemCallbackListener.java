/*
 * Callback for list drag and swipe: onMove gets the source and target positions, and onSwipe gets
 * one position.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 拖拽排序、滑动删除回调
 */
public interface OnItemCallbackListener {

    void onMove(int fromPosition, int toPosition);

    void onSwipe(int position);
}
