/*
 * Confirms ticket-machine activation, shows the stored short enterprise name and closes when the
 * complete button is tapped.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

/**
 * 取票机激活成功
 */
public class ActivateTicketTakingMachineSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_ticket_taking_machine_success);
        setTitle("激活成功");
        TextView entName = (TextView) findViewById(R.id.ent_name);
        // The name is read from the saved login values, not from the intent, so no extras are
        // needed to start this screen.
        entName.setText(new LoginValueUtils().getEntShortName());
        findViewById(R.id.btn_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
