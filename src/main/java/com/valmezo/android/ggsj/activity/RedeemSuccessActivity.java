/*
 * Shows the outcome of a completed redemption, read entirely from the starting Intent's extras:
 * gift name, points spent and left, member level and phone number, plus the current time. The
 * confirm button closes the screen.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.DateUtils;

/**
 * desc:兑换成功界面
 */

public class RedeemSuccessActivity extends BaseActivity {

    private String giftName;
    private int point;
    private int costPoint;
    private String telNo;
    private String levelName;
    @BindView(R.id.remaining_points_tv)
    TextView remaining_points_tv;
    @BindView(R.id.used_points_tv)
    TextView used_points_tv;
    @BindView(R.id.redeemed_gifts_tv)
    TextView redeemed_gifts_tv;
    @BindView(R.id.member_level_tv)
    TextView member_level_tv;
    @BindView(R.id.phone_num_tv)
    TextView phone_num_tv;
    @BindView(R.id.redeemed_time_tv)
    TextView redeemed_time_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_success);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        setTitle("兑换成功");

        giftName = getIntent().getStringExtra("giftName");
        // Missing int extras default to 0, so an Intent without "leftPoint" or "costPoint" shows
        // "0". Missing string extras come back null, and the TextView then shows nothing.
        point = getIntent().getIntExtra("leftPoint", 0);
        costPoint = getIntent().getIntExtra("costPoint", 0);
        levelName = getIntent().getStringExtra("levelName");
        telNo = getIntent().getStringExtra("telNo");

        redeemed_gifts_tv.setText(giftName);
        // Appending "" turns the int into text. Passing the bare int to setText would make it be
        // read as a string resource id.
        used_points_tv.setText(costPoint + "");
        remaining_points_tv.setText(point + "");
        member_level_tv.setText(levelName);
        phone_num_tv.setText(telNo);
        // The time shown is when this screen is built, not a value carried in the Intent.
        redeemed_time_tv.setText(DateUtils.getCurrentDateMinute());

    }

    @OnClick(R.id.sure_btn)
    public void onClick(){
        finish();
    }
}
