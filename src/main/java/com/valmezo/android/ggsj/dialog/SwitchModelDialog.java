/*
 * Shows a titleless mode-switch notice that closes on its confirm button or on a touch outside;
 * ButterKnife routes the tv_sure tap to onClick.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;

/**
 * @des 提示切换模式
 */
public class SwitchModelDialog extends Dialog {

    public interface SwitchListener {
        void sure();
    }

    public SwitchModelDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mode_switch);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.tv_sure)
    public void onClick(View view) {
        // The only action is closing the dialog; no listener is notified.
        switch (view.getId()) {
            case R.id.tv_sure:
                dismiss();
                break;
        }
    }
}
