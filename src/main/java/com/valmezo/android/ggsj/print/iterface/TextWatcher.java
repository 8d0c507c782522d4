package com.valmezo.android.ggsj.print.iterface;

import android.text.Editable;

/**
 * 输入监听适配类：三个回调均为空实现，使用时只需覆写关心的方法
 */
public abstract class TextWatcher implements android.text.TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
