/*
 * Container for an order list item that calls a single listener on each ACTION_UP passing through
 * it toward its children, without taking the gesture from them.
 */
package com.valmezo.android.ggsj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 订单列表项容器，手指抬起时回调监听，不拦截事件
 */
public class OrderListAdapterViewGroup extends LinearLayout {

    public OrderListAdapterViewGroup(Context context) {
        super(context);
    }

    public OrderListAdapterViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderListAdapterViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_UP ){
            if(listener!=null)
                listener.callBack();
        }
        // Returning false keeps the children as touch targets. Returning true would send the rest
        // of the gesture to this container's own onTouchEvent instead.
        return false;
    }

    public interface listener{
        void callBack();
    }
    /**
     * Holds one listener: a new call replaces it, and null turns the callback off.
     */
    private listener listener;

    public void setListener(listener listener) {
        this.listener = listener;
    }
}
