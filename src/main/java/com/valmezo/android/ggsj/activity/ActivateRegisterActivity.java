/*
 * Activates a cash register for the current enterprise. newInstance passes regId and authId as
 * intent extras. onCreate shows the enterprise short name, builds the reply listener and copies
 * the extras into fields, and a click sends both ids to authCashRegister. A reply with return code
 * "00" opens ActivateCashSuccessActivity with the returned login name and password and closes this
 * screen. Any other reply, including null, only shows a failure toast.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.DefaultUser;
import com.valmezo.android.ggsj.http.CashRegistersHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.HashMap;

public class ActivateRegisterActivity extends BaseActivity {
    @BindView(R.id.ent_name)
    TextView ent_name;
    private String authId;
    private String regId;
    private String userName;
    private String loginPassword;

    private CommonListener<DefaultUser> listener;

    public static void newInstance(Context context, String regid, String authid) {
        Intent intent = new Intent(context, ActivateRegisterActivity.class);
        intent.putExtra("regId", regid);
        intent.putExtra("authId", authid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_register);
        ButterKnife.bind(this);
        setTitle("激活收银系统");
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        ent_name.setText(loginValueUtils.getEntShortName());
        initListener();
        initView();
    }

    public void initListener() {
        listener = new CommonListener<DefaultUser>() {
            @Override
            public void response(DefaultUser defaultUser) {
                dismissBaseDialog();
                // "00" is the success code; putting the literal first keeps a null return code
                // from throwing.
                if (defaultUser != null && "00".equals(defaultUser.getReturnCode())) {
                    if (defaultUser.getDefaultUser() != null) {
                        userName = defaultUser.getDefaultUser().getLoginName();
                        loginPassword = defaultUser.getDefaultUser().getPassword();
                    } else {
                        userName = "";
                        loginPassword = "";
                    }
                    ActivateCashSuccessActivity.newInstance(ActivateRegisterActivity.this, userName, loginPassword);
                    // Finishing after starting the success screen removes this screen from the
                    // back stack, so Back does not return to it.
                    finish();
                } else {
                    UITools.Toast("激活失败");
                }

            }
        };


    }

    public void initView() {
        // An absent extra becomes "", so a missing key never puts null into the request map.
        authId = getIntent().hasExtra("authId") ? getIntent().getStringExtra("authId") : "";
        regId = getIntent().hasExtra("regId") ? getIntent().getStringExtra("regId") : "";
    }

    @OnClick(2131296322)
    public void onClick() {
        // The listener dismisses this dialog on every reply, whether it succeeds or fails.
        showBaseDialog("正在激活...");
        HashMap<String, String> map = new HashMap<>();
        map.put("authId", authId);
        map.put("regId", regId);
        // The result comes back through listener.response, which must already exist; onCreate
        // builds it before any click can happen.
        CashRegistersHttpRequest.authCashRegister(map, listener);
    }

}
