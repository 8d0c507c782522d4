/*
 * Shows the logout confirmation layout and gives both buttons the caller's listener. That listener
 * must tell them apart by id and close the dialog itself, since this class never dismisses.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.valmezo.android.ggsj.R;

/**
 * 退出登录确认框：确定（R.id.tv_sure）和取消（R.id.tv_cancel）都交给调用方的监听处理
 */
public class LoginOutDialog extends Dialog {

    public LoginOutDialog(Context context, View.OnClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_login_out);
        findViewById(R.id.tv_sure).setOnClickListener(listener);
        findViewById(R.id.tv_cancel).setOnClickListener(listener);
    }
}
