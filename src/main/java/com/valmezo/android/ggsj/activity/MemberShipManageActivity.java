/*
 * Shows the membership management screen. Its only behaviour here is a top-right settings icon
 * that is visible only for a boss login and that opens MemberSettingActivity in editing mode.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

public class MemberShipManageActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_ship_manage);
        ButterKnife.bind(this);

        initListener();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initListener() {

    }


    private void initView() {
        title_txt.setText("会员管理");

        // Only the value "1" shows the icon. The listener is attached either way, but a hidden
        // icon cannot be tapped.
        if(new LoginValueUtils().getBossLogin().equals("1")){
            more_img.setVisibility(View.VISIBLE);
        }else {
            more_img.setVisibility(View.GONE);
        }
        more_img.setImageResource(R.mipmap.member_setting_img);
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemberShipManageActivity.this, MemberSettingActivity.class);
                // from = 1 makes the settings screen load its data from the server instead of from
                // the cached setup data.
                intent.putExtra("from",1);
                startActivity(intent);
            }
        });
    }
}
