/*
 * Turns messages posted to one shared Handler into listener callbacks. getInstance builds the
 * single instance, whose constructor creates the Handler. Other code sends messages through
 * getHandler(), and handleMessage calls onRequest(true) on each registered listener. The Handler
 * is built with no Looper argument, so it binds to the looper of the thread that first calls
 * getInstance, and the callbacks run on that thread.
 */
package com.valmezo.android.ggsj.utils;

import android.os.Handler;
import android.os.Message;

import com.valmezo.android.ggsj.listener.OnRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 *         用于Handler模式的消息更新通知 将Handler中sendEmptyMessage方法转换为监听的方式
 *         适用于在非主线程中更新主线程消息，或用于需要提示全部界面都更新的地方
 */
public class HandlerUtils {

    /**
     * 消息类型
     */
    public enum MessageType {

        // 通知团购新增
        GROUPON_ITEM(1),
        // 获取优惠规则
        COUPON_RULE(2),
        // 微信授权返回
        WX_AUTH_SUCCESS(3),
        // 返回优惠页面
        RETURN_COUPON_ACTIVITY(4);

        /**
         * The message code, available through getValue; handleMessage does not check msg.what.
         */
        private int value = 0;

        private MessageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    private static HandlerUtils mInstance;
    /**
     * Static, but it is assigned only by the constructor, so it stays null until getInstance has
     * run once.
     */
    private static Handler mHandler;
    private List<OnRequestListener> listeners = new ArrayList<OnRequestListener>();

    private HandlerUtils() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every message notifies all listeners with true, whatever its what value. Calling
                // regist or unregist from inside onRequest is allowed, since a copy of the list
                // is iterated.
                for (OnRequestListener listener : new ArrayList<OnRequestListener>(listeners)) {
                    listener.onRequest(true);
                }
            }
        };
    }

    public static synchronized HandlerUtils getInstance() {
        if (mInstance == null) {
            mInstance = new HandlerUtils();
        }
        return mInstance;
    }

    /**
     * contains uses equals, so a listener that is already registered is not added a second time.
     */
    public void regist(OnRequestListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Listeners stay registered until they are removed here, and the list keeps a reference to
     * each one until then.
     */
    public void unregist(OnRequestListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public Handler getHandler() {
        return mHandler;
    }
}
