package com.valmezo.android.ggsj.print.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 打印机连接状态广播接收器，收到广播后交给注册的监听处理
 */
public class PrinterConnectReceiver extends BroadcastReceiver {

    private OnPrinterStatusChangedListener mListener;

    public interface OnPrinterStatusChangedListener {
        void onStatusChanged(Intent intent);
    }

    public void setOnPrinterStatusChangedListener(OnPrinterStatusChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener != null) {
            mListener.onStatusChanged(intent);
        }
    }
}
