/*
 * TextWatcher base whose before and after hooks do nothing; because the class is abstract,
 * onTextChanged is left for each subclass to supply.
 */
package com.valmezo.android.ggsj.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文本变化监听器，只需实现 onTextChanged
 */
public abstract class SimpleTextChangedListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
