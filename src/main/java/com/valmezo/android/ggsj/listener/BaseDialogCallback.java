/*
 * Lets request code show and hide a waiting dialog, as CommonCallBack does.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 等待对话框的显示与关闭
 */
public interface BaseDialogCallback {

    void showBaseDialog(String msg);

    void dismissBaseDialog();
}
