/*
 * Activates a ticket machine with the same flow as the cash-register screen. The regId and authId
 * extras are read into fields in onCreate and sent to authTicket when the button is clicked. A
 * reply whose return code is "00" opens ActivateTicketTakingMachineSuccessActivity and closes this
 * screen. Any other reply, including null, shows a failure toast.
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
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.DefaultUser;
import com.valmezo.android.ggsj.http.CashRegistersHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.HashMap;

public class ActivateTicketTakingMachineActivity extends BaseActivity {
    @BindView(R.id.ent_name)
    TextView ent_name;
    private String authId;
    private String regId;
    private String userName;
    private String loginPassword;
    private CommonListener<DefaultUser> listener;

    public static void newInstance(Context context, String regid, String authid) {
        Intent intent = new Intent(context, ActivateTicketTakingMachineActivity.class);
        intent.putExtra("regId", regid);
        intent.putExtra("authId", authid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_ticket_taking_machine);
        ButterKnife.bind(this);
        setTitle("激活取票机");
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
                // Comparing the literal first keeps a null return code from throwing.
                if (defaultUser != null && "00".equals(defaultUser.getReturnCode())) {
                    // No account data from the reply is passed on; the success screen gets an
                    // intent with no extras.
                    startActivity(new Intent(GlobalContext.getInstance(), ActivateTicketTakingMachineSuccessActivity.class));
                    finish();
                } else {
                    UITools.Toast("激活失败");
                }

            }
        };


    }

    public void initView() {
        // Missing extras fall back to "", so both request keys always get a value when the extra
        // is absent.
        authId = getIntent().hasExtra("authId") ? getIntent().getStringExtra("authId") : "";
        regId = getIntent().hasExtra("regId") ? getIntent().getStringExtra("regId") : "";
    }

    @OnClick(2131296322)
    public void onClick() {
        // The listener's response dismisses the dialog on every reply.
        showBaseDialog("正在激活...");
        HashMap<String, String> map = new HashMap<>();
        map.put("authId", authId);
        map.put("regId", regId);
        CashRegistersHttpRequest.authTicket(map, listener);
    }


}
