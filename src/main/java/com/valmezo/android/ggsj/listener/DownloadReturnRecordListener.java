/*
 * Callback reporting whether a return-record download succeeded and how many records came back.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 下载返券记录监听器
 */
public interface DownloadReturnRecordListener {

    void downloadResult(boolean isOk, int returnSize);
}
