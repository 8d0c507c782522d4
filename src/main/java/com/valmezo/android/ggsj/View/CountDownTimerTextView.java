/*
 * TextView that adds an order's remaining seconds to its own text and, when time runs out,
 * restores the text and passes the order id to the listener. Each start cancels any running timer.
 * Detaching from the window stops the count without calling the listener.
 */
package com.valmezo.android.ggsj.View;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.listener.CommonListener;

/**
 * 倒计时按钮：在原文字后显示剩余秒数，如 "取消(25s)"；倒计时结束时恢复原文字并回调订单号
 */
public class CountDownTimerTextView extends TextView {

    private CountDownTimer timer;
    private CommonListener<String> countDownListener;
    private CharSequence originalText;

    public CountDownTimerTextView(Context context) {
        super(context);
    }

    public CountDownTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownListener(CommonListener<String> countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     * 剩余时间 = 会员改价倒计时(秒) - 订单对象创建至今的时间
     */
    public void startCountDown(final OrderInfo orderInfo) {
        // Stopping first restores the plain text, so originalText never picks up a "(Ns)" suffix
        // from an earlier run.
        closeCountDown();
        originalText = getText();
        // For example, a countdown of 30 with the order created 12 s ago gives 30000-12000 = 18000
        // ms left.
        long remain = orderInfo.getMembersCountDown() * 1000L - (System.currentTimeMillis() - orderInfo.getCreateBeanTime());
        // If the time has already run out, the listener is called at once and no timer or suffix
        // is shown.
        if (remain <= 0) {
            if (countDownListener != null) {
                countDownListener.response(orderInfo.getOrderId());
            }
            return;
        }
        timer = new CountDownTimer(remain, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 1 is added: 17999 ms shows "(18s)", and the last
                // tick shows 1 rather than 0.
                setText(originalText + "(" + (millisUntilFinished / 1000 + 1) + "s)");
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(originalText);
                if (countDownListener != null) {
                    countDownListener.response(orderInfo.getOrderId());
                }
            }
        };
        timer.start();
    }

    /**
     * 停止倒计时并恢复原文字，不回调
     */
    public void closeCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(originalText);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        closeCountDown();
        super.onDetachedFromWindow();
    }
}
