/*
 * Writes print-log strings to file on one background HandlerThread through a lazily created
 * singleton. enqueue turns each string into a Message on that thread's queue, and ServiceHandler
 * hands them one by one, in arrival order, to PrintLogUtils.FileWriterHelper under the "PrintLog"
 * name. quit stops the thread and clears the singleton, so a later getInstance starts a new
 * thread.
 */
package com.valmezo.android.ggsj.print.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.valmezo.android.ggsj.print.printtask.PrintTask;
import com.valmezo.android.ggsj.utils.PrintLogUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Describe: 打印日志写入到文件, 用Handler在单独的线程中按队列写入
 */

public class WriteLogHelper {

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile WriteLogHelper ourInstance = null;
    private volatile ServiceHandler mServiceHandler;
    private volatile Looper mServiceLooper;

    private CopyOnWriteArrayList<PrintTask> taskFailList = null;

    /**
     * 创建实例
     */
    private WriteLogHelper() {
        HandlerThread thread = new HandlerThread("printLog_write");
        thread.start();
        // getLooper blocks until the new thread has prepared its looper, so the handler is bound
        // to a live queue.
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }

    public static WriteLogHelper getInstance() {
        if (ourInstance == null) {
            synchronized (WriteLogHelper.class) {
                if (ourInstance == null) {
                    ourInstance = new WriteLogHelper();
                }
            }
        }
        return ourInstance;
    }


    /**
     * Only valid on an instance that has not been quit, because quit sets the handler to null.
     */
    public void enqueue(String task) {
        Message msg = mServiceHandler.obtainMessage();
        msg.obj = task;
        mServiceHandler.sendMessage(msg);
    }

    /**
     * Describe: 停止写日志的线程, 并清空当前实例
     */
    public void quit() {
        if (mServiceLooper != null) {
            // Looper.quit drops messages still waiting, so log lines enqueued but not yet handled
            // are not written.
            mServiceLooper.quit();   //终止线程
        }
        mServiceLooper = null;
        mServiceHandler = null;
        ourInstance = null;
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            PrintLogUtils.FileWriterHelper.getInstance().writeLog("PrintLog", (String) msg.obj);
        }
    }

}
