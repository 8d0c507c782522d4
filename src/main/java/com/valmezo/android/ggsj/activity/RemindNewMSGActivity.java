/*
 * Settings screen for new-order alerts: a switch stored as the "is_remind_me_new_order_arrive"
 * preference, and a row that shows and opens the ringtone choice. Turning the switch on requires
 * FloatWindowManager.checkPermission to pass. Without permission, a tap calls
 * applyOrShowFloatWindow instead, and the checked-change listener pulls any checked state back to
 * false. Each resume resyncs the switch from the permission and the stored value and refreshes the
 * ringtone label, so changes made on other screens show on return.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;
import com.valmezo.android.ggsj.utils.permission.FloatWindowManager;

import java.util.HashMap;
import java.util.Map;

public class RemindNewMSGActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout remind_me_new_order_arrive_rlay;
    private CheckBox sh_remind_me_new_order_arrive;
    private LoginValueUtils mLoginValueUtils;
    private RelativeLayout choose_ringtone_lay;
    private TextView tv_chosen_ringtone;
    private PreferenceUtils utils;
    private static final int ACTIVITY_RESULT = 0xC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_new_msg);
        setTitle("新消息通知");
        mLoginValueUtils = new LoginValueUtils();
        utils = new PreferenceUtils(this);
        initView();
    }

    private void initView() {
        remind_me_new_order_arrive_rlay = (RelativeLayout) findViewById(R.id.remind_me_new_order_arrive_rlay);
        remind_me_new_order_arrive_rlay.setOnClickListener(this);
        sh_remind_me_new_order_arrive = (CheckBox) findViewById(R.id.sh_remind_me_new_order_arrive);
        // The row and the box both route to onClick, so tapping either one changes the stored
        // setting the same way.
        sh_remind_me_new_order_arrive.setOnClickListener(this);
        sh_remind_me_new_order_arrive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking is guarded. Without permission, any attempt to check the box, by a
                // tap or by setChecked, is undone here. Unchecking always goes through.
                if (isChecked) {
                    boolean isPermission = FloatWindowManager.getInstance().checkPermission(RemindNewMSGActivity.this);
                    if (!isPermission) {
                        sh_remind_me_new_order_arrive.setChecked(false);
                    }
                }
            }
        });
        choose_ringtone_lay = (RelativeLayout) findViewById(R.id.choose_ringtone_rlay);
        choose_ringtone_lay.setOnClickListener(this);
        tv_chosen_ringtone = (TextView) findViewById(R.id.tv_chosen_ringtone);
        tv_chosen_ringtone.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initBox();
        // A stored "1" shows the custom-voice label; any other value shows the follow-system
        // label.
        if (utils.get("ringtone").equals("1")) {
            tv_chosen_ringtone.setText("定制语音");
        } else {
            tv_chosen_ringtone.setText("跟随系统");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_ringtone_rlay:
            // Both the row and the label open the ringtone chooser.
            case R.id.tv_chosen_ringtone:
                startActivity(new Intent(RemindNewMSGActivity.this, ChooseRingtoneActivity.class));
                break;
            case R.id.remind_me_new_order_arrive_rlay:
            case R.id.sh_remind_me_new_order_arrive:
                // The stored flag, not the box's own state, decides the direction. A tapped
                // CheckBox has already toggled itself by the time this runs, so after each save
                // the box is reset from the value read back.
                if (!mLoginValueUtils.getIsRemindMeNewOrderArrive()) {
                    boolean isPermission = FloatWindowManager.getInstance().checkPermission(RemindNewMSGActivity.this);
                    if (isPermission) {
                        Map<String, String> preferencemap = new HashMap<>();
                        preferencemap.put("is_remind_me_new_order_arrive", "1");
                        mLoginValueUtils.saveInfosByMap(preferencemap);
                        sh_remind_me_new_order_arrive.setChecked(mLoginValueUtils.getIsRemindMeNewOrderArrive());
                    } else {
                        // Nothing is saved without permission. A box toggled by the tap is
                        // reverted by the checked-change listener.
                        FloatWindowManager.getInstance().applyOrShowFloatWindow(RemindNewMSGActivity.this);
                    }
                } else {
                    // Turning the alert off needs no permission and stores "0".
                    Map<String, String> preferenceMap = new HashMap<>();
                    preferenceMap.put("is_remind_me_new_order_arrive", "0");
                    mLoginValueUtils.saveInfosByMap(preferenceMap);
                    sh_remind_me_new_order_arrive.setChecked(mLoginValueUtils.getIsRemindMeNewOrderArrive());
                }
                break;
        }
    }

    /**
     * 根据设置初始化开关
     */
    public void initBox() {
        // With permission the box mirrors the stored flag. Without it the box is forced off,
        // although the stored flag stays as it was. applyOrShowFloatWindow is called in both
        // branches, so it runs on every resume.
        boolean isPermission = FloatWindowManager.getInstance().checkPermission(RemindNewMSGActivity.this);
        if (isPermission) {
            sh_remind_me_new_order_arrive.setChecked(mLoginValueUtils.getIsRemindMeNewOrderArrive());
            FloatWindowManager.getInstance().applyOrShowFloatWindow(RemindNewMSGActivity.this);
        } else {
            FloatWindowManager.getInstance().applyOrShowFloatWindow(RemindNewMSGActivity.this);
            sh_remind_me_new_order_arrive.setChecked(false);
        }
    }
}
