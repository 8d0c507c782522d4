/*
 * Lets the user pick one expiry window, three or seven days, and send reminder texts for returned
 * coupons ending within it. Tapping a row stores its scope and moves the check mark. The title-bar
 * button sends the stored scope through HttpRequestNew.SendRemindReturnCouponEnd, closing the
 * screen on success and staying open with a toast on failure.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.OnRequestListener;

/**
 * 短信提醒：向返券3天内或7天内到期的顾客发送到期提醒
 */
public class RemindReturnCouponDeadToLineActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 提醒范围：3 三天内到期，7 七天内到期
     */
    private static final String SCOPE_THREE_DAY = "3";
    private static final String SCOPE_SEVEN_DAY = "7";

    private RelativeLayout rlThreeDay;
    private RelativeLayout rlSevenDay;
    private ImageView ivThreeDay;
    private ImageView ivSevenDay;
    /**
     * Null until a row is tapped; sending is refused while it is null.
     */
    private String remindScope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_return_coupon_dead_to_line);
        setTitle("短信提醒");
        rlThreeDay = (RelativeLayout) findViewById(R.id.rl_three_day);
        rlSevenDay = (RelativeLayout) findViewById(R.id.rl_seven_day);
        ivThreeDay = (ImageView) findViewById(R.id.iv_three_day);
        ivSevenDay = (ImageView) findViewById(R.id.iv_seven_day);
        rlThreeDay.setOnClickListener(this);
        rlSevenDay.setOnClickListener(this);
        // 没有到期返券的范围不可选
        if (getIntent().getBooleanExtra("isNoThreeDayData", false)) {
            // Both extras default to false, so a missing extra leaves the row usable; a disabled
            // row does not deliver clicks, so its scope cannot be chosen.
            rlThreeDay.setEnabled(false);
            rlThreeDay.setAlpha(0.5f);
        }
        if (getIntent().getBooleanExtra("isNoSevenDayData", false)) {
            rlSevenDay.setEnabled(false);
            rlSevenDay.setAlpha(0.5f);
        }

        // tv_ensure is the inherited title-bar button, turned into the send button and routed to
        // this onClick.
        tv_ensure.setText("发送");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_three_day:
                choose(SCOPE_THREE_DAY);
                break;
            case R.id.rl_seven_day:
                choose(SCOPE_SEVEN_DAY);
                break;
            case R.id.tv_ensure:
                if (remindScope == null) {
                    UITools.Toast("请选择提醒范围");
                    return;
                }
                HttpRequestNew.SendRemindReturnCouponEnd(this, new OnRequestListener() {
                    @Override
                    public void onRequest(boolean isRequestOk) {
                        if (isRequestOk) {
                            UITools.Toast("提醒短信已发送");
                            // Only success closes the screen; on failure the selection stays, so
                            // the user can send again.
                            finish();
                        } else {
                            UITools.Toast("发送失败，请重试");
                        }
                    }
                }, remindScope);
                break;
        }
    }

    /**
     * Shows exactly one check mark: choose("7") sets remindScope to "7", hides ivThreeDay and
     * shows ivSevenDay.
     */
    private void choose(String scope) {
        remindScope = scope;
        ivThreeDay.setVisibility(SCOPE_THREE_DAY.equals(scope) ? View.VISIBLE : View.INVISIBLE);
        ivSevenDay.setVisibility(SCOPE_SEVEN_DAY.equals(scope) ? View.VISIBLE : View.INVISIBLE);
    }
}
