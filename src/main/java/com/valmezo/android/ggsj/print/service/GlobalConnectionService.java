package com.valmezo.android.ggsj.print.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.utils.LogUtils;

/**
 * 全局打印机连接服务：
 * 1、每次被启动（含定时轮询启动）时自动连接保存的打印机，已连接的打印机做自检；
 * 2、收到"action.printer.connection.start"后定时检查连接，收到"action.printer.connection.stop"后停止检查；
 * 3、服务销毁时断开所有打印机。
 */
public class GlobalConnectionService extends Service {

    private static final String TAG = "GlobalConnectionService";
    private static final String ACTION_START = "action.printer.connection.start";
    private static final String ACTION_STOP = "action.printer.connection.stop";
    /** 连接检查间隔 */
    private static final long CHECK_INTERVAL = 30 * 1000;

    private Handler handler;
    private boolean isChecking = false;

    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            connectPrinters();
            // autoConnect 在无打印机时发出停止广播，收到后 isChecking 置为false并移除本任务
            if (isChecking) {
                handler.postDelayed(this, CHECK_INTERVAL);
            }
        }
    };

    private final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_START.equals(intent.getAction())) {
                startChecking();
            } else if (ACTION_STOP.equals(intent.getAction())) {
                stopChecking();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_START);
        filter.addAction(ACTION_STOP);
        registerReceiver(connectionReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d(TAG, "onStartCommand");
        connectPrinters();
        return START_STICKY;
    }

    private void connectPrinters() {
        QNPrinterManager.getInstance().autoConnect();
    }

    private void startChecking() {
        if (!isChecking) {
            isChecking = true;
            handler.removeCallbacks(checkRunnable);
            handler.postDelayed(checkRunnable, CHECK_INTERVAL);
        }
    }

    private void stopChecking() {
        isChecking = false;
        handler.removeCallbacks(checkRunnable);
    }

    @Override
    public void onDestroy() {
        stopChecking();
        unregisterReceiver(connectionReceiver);
        QNPrinterManager.getInstance().closeAll();
        super.onDestroy();
    }
}
