/*
 * Shows the user name and password passed in by newInstance and closes when the complete button is
 * tapped.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;

/**
 * 收银机激活成功：显示收银机的默认登录账号和密码
 */
public class ActivateCashSuccessActivity extends BaseActivity {

    /**
     * Start this screen through this method, because onCreate reads the extras under exactly the
     * keys "userName" and "password"; a missing extra leaves that text empty.
     */
    public static void newInstance(Context context, String userName, String password) {
        Intent intent = new Intent(context, ActivateCashSuccessActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("password", password);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_cash_success);
        setTitle("激活成功");
        ((TextView) findViewById(R.id.tv_user_name)).setText(getIntent().getStringExtra("userName"));
        ((TextView) findViewById(R.id.tv_password)).setText(getIntent().getStringExtra("password"));
        findViewById(R.id.btn_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes this screen; it sets no result for the caller.
                finish();
            }
        });
    }
}
