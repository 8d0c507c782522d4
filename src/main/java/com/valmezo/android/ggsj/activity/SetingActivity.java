/*
 * Settings screen that links to printer, notification, feedback, about, check-out mode and
 * delivery mode screens, handles logout, and toggles the table-distinguishing switch on the
 * server. onResume asks the server for the delivery status each time the screen comes to the
 * front, stores it and updates the delivery label. The table switch changes first on screen, then
 * is sent to the server. It is stored in preferences only if the request succeeds and is switched
 * back if it fails. The check-out mode row is shown or hidden from the stored login state, both on
 * creation and after the mode picker returns RESULT_OK.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.fragment.AboutMeFragment;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.print.activity.PrintSettingMorePortActivity;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.Map;

public class SetingActivity extends BaseActivity implements View.OnClickListener {

    private LoginValueUtils mLoginValueUtils;
    private TextView check_out_mode_tv;
    private RelativeLayout check_out_mode_layout;
    private CheckBox sh_distinguish_table_num;
    private TextView delivery_mode_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seting);
        setTitle("设置");
        mLoginValueUtils = new LoginValueUtils();
        TextView tv_appName=(TextView)findViewById(R.id.tv_appName);
        tv_appName.setText("关于"+AppUtils.getAppName());
        findViewById(R.id.logout_txt).setOnClickListener(this);
        findViewById(R.id.about_me_aboutme_rlay).setOnClickListener(this);
        findViewById(R.id.printer_setting).setOnClickListener(this);
        findViewById(R.id.lay_new_msg).setOnClickListener(this);
        findViewById(R.id.distinguish_table_num_rlay).setOnClickListener(this);
        findViewById(R.id.lay_move_txt_ad).setOnClickListener(this);
        check_out_mode_tv = (TextView) findViewById(R.id.check_out_mode_tv);
        check_out_mode_layout = (RelativeLayout) findViewById(R.id.check_out_mode_layout);
        check_out_mode_layout.setOnClickListener(this);
        sh_distinguish_table_num = (CheckBox) findViewById(R.id.sh_distinguish_table_num);
        sh_distinguish_table_num.setOnClickListener(this);
        findViewById(R.id.delivery_mode_layout).setOnClickListener(this);
        delivery_mode_tv = (TextView) findViewById(R.id.delivery_mode_tv);
        // The checkbox starts from the locally stored value and is not refreshed from the server
        // here.
        sh_distinguish_table_num.setChecked(mLoginValueUtils.getIsDistinguishTable());
        initCheckOutModeView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, String> map = new HashMap<>();
        map.put("entId", mLoginValueUtils.getEntId());
        // A status of "1" stores deliveryMode "1" and clears the label. Any other value, including
        // null, stores "2" and shows "未开启".
        GGSJHttpRequest.getDeliveryStatus(map, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                String status = (String) obj;
                Map<String, String> preferenceMap = new HashMap<>();
                if ("1".equals(status)) {
                    preferenceMap.put("deliveryMode", "1");
                    delivery_mode_tv.setText("");
                } else {
                    preferenceMap.put("deliveryMode", "2");
                    delivery_mode_tv.setText("未开启");
                }
                mLoginValueUtils.saveInfosByMap(preferenceMap);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout_txt:  //注销
                // Logout ends the server session, deletes the stored login info and the local
                // database data, then closes the tracked activities before opening the login
                // screen.
                HttpRequestNew.loginOut(null);
                LoginValueUtils valueUtils = new LoginValueUtils();
                valueUtils.deleteAllInfos(true);
                DBHelper dbHelper = new DBHelper();
                dbHelper.deleteDbData();
                ActivityHelper.getInstance().exit();

                Intent intent = new Intent(this,BossLoginActivity.class);
                startActivity(intent);

                // The push account is unset with the entId read from mLoginValueUtils at this
                // point.
                MiPushClient.unsetUserAccount(GlobalContext.getInstance(), mLoginValueUtils.getEntId(), null);

                break;
            case R.id.about_me_aboutme_rlay:
                startActivity(new Intent(this,AbountCompanyActivity.class));
                break;
            case R.id.printer_setting: //打印设置
                startActivity(PrintSettingMorePortActivity.newIntent());
                break;
            case R.id.distinguish_table_num_rlay:    //启用区分桌位模式
                // No break here: tapping the row flips the checkbox and then falls into the
                // checkbox case, so both paths send the request. A direct checkbox tap has already
                // toggled itself before onClick runs, so isChecked() is the requested new state in
                // both cases.
                sh_distinguish_table_num.setChecked(!sh_distinguish_table_num.isChecked());
            case R.id.sh_distinguish_table_num:
                Map<String, String> params = new HashMap<>();
                // The server gets "1" for on and "0" for off.
                params.put("status", (sh_distinguish_table_num.isChecked() ? "1" : "0"));
                HttpRequestNew.SetValue(this, "/order/setDeskSwitchStatus.action", new OnRequestListener() {
                    @Override
                    public void onRequest(boolean req_res) {
                        if (!req_res) {
                            // The message is chosen before the revert, so a failed attempt to turn
                            // the switch on reports that opening failed.
                            if (sh_distinguish_table_num.isChecked())
                                UITools.Toast("打开区分桌位失败！");
                            else
                                UITools.Toast("关闭区分桌位失败！");
                            sh_distinguish_table_num.setChecked(!sh_distinguish_table_num.isChecked());
                        } else {
                            Map<String, String> preferenceMap = new HashMap<>();
                            // The stored value "is_distinguish_table_num" is written only after
                            // the server accepts the change.
                            preferenceMap.put("is_distinguish_table_num", sh_distinguish_table_num.isChecked() ? "1" : "0");
                            mLoginValueUtils.saveInfosByMap(preferenceMap);
                        }
                    }
                }, params);
                break;

            case R.id.lay_move_txt_ad:
                //意见反馈
                startActivity(new Intent(this,SuggestActivity.class));
                break;
            case R.id.lay_new_msg://提醒新消息设置
                startActivity(new Intent(this, RemindNewMSGActivity.class));
                break;
            case R.id.check_out_mode_layout:
                startActivityForResult(new Intent(this, ChoosePayModeActivity.class), AboutMeFragment.CHOOSE_CHECK_MODE_RESULT);
                break;
            case R.id.delivery_mode_layout:
                startActivityForResult(new Intent(this, ChooseDeliveryModeActivity.class), AboutMeFragment.CHOOSE_DELIVERY_MODE_RESULT);
                break;
        }
    }

    private void initCheckOutModeView() {
        // The row is visible only for a boss login whose getHasRent() is not "1". Mode "0" shows
        // pay-before-meal, "1" shows pay-after-meal, and any other mode leaves the text unchanged.
        if (mLoginValueUtils.isBossLogin() && !"1".equals(mLoginValueUtils.getHasRent())) {
            check_out_mode_layout.setVisibility(View.VISIBLE);
            if ("0".equals(mLoginValueUtils.getCheckOutMode())) {
                check_out_mode_tv.setText("餐前结账");
            } else if ("1".equals(mLoginValueUtils.getCheckOutMode())) {
                check_out_mode_tv.setText("餐后结账");
            }
        } else {
            check_out_mode_layout.setVisibility(View.GONE);
        }

        // Applied last, so a shop account hides the row even when the first check showed it.
        if (mLoginValueUtils.isShop()) {
            check_out_mode_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only the check-out mode result is acted on; a delivery mode result is picked up
                // by the server query in onResume.
                case AboutMeFragment.CHOOSE_CHECK_MODE_RESULT:
                    initCheckOutModeView();
                    break;
            }
        }

    }
}
