/*
 * Dialog click callback passing a boolean choice and an extra info string.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 对话框点击监听器
 */
public interface OnDialogClickListener {

    void OnClick(boolean witch, String extraInfo);
}
