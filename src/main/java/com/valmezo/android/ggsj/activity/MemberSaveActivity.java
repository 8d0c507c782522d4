/*
 * Shows the member stored-value screen: an on/off checkbox whose starting state comes from
 * LoginValueUtils, and a list of top-up rules drawn by MemberSaveRuleAdapter in a RecyclerView.
 * onCreate binds the views and sets the title, then initData sets the checkbox and builds the rule
 * list. isOpen mirrors the checkbox and is flipped by taps on the surrounding row through
 * onViewClicked.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.MemberSaveRuleAdapter;
import com.valmezo.android.ggsj.bean.MemberSaveRule;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员储值界面
 */
public class MemberSaveActivity extends BaseActivity {


    @BindView(R.id.check_member_save)
    CheckBox checkMemberSave;
    @BindView(R.id.rl_member_save)
    RelativeLayout rlMemberSave;
    @BindView(R.id.txt_save_rule)
    TextView txtSaveRule;
    @BindView(R.id.rc_member_rule)
    RecyclerView rcMemberRule;
    @BindView(R.id.txt_add_member_rule)
    TextView txtAddMemberRule;

    private List<MemberSaveRule> memberSaveRules;

    private MemberSaveRuleAdapter memberSaveRuleAdapter;
    /**
     * Kept equal to the checkbox state; the row tap changes both together.
     */
    private boolean isOpen;
    private LoginValueUtils loginValueUtils=new LoginValueUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_save);
        ButterKnife.bind(this);
        title_txt.setText("会员储值");
        initListener();
        initData();
    }

    private void initData() {
        // Only the exact string "1" turns the option on; null or any other value leaves it off,
        // and calling equals on the literal avoids dereferencing a null.
        if ("1".equals(loginValueUtils.getMemberSaveCheck())){
            checkMemberSave.setChecked(true);
            isOpen=true;
        }else {
            checkMemberSave.setChecked(false);
            isOpen=false;
        }
        // Builds four rules in code with save amounts 100, 300, 500 and 1000, give types "0", "2",
        // "3" and "1", give values 0, 10, 50 and 100, and limitCoupon 0 throughout. The order they
        // are added is the order they are shown.
        memberSaveRules = new ArrayList<>();
        MemberSaveRule memberSaveRule = new MemberSaveRule();
        memberSaveRule.setGiveType("0");
        memberSaveRule.setGiveValue(0);
        memberSaveRule.setLimitCoupon(0);
        memberSaveRule.setSaveAmount(100);
        memberSaveRules.add(memberSaveRule);

        // The variable is reused, but a new object is created before each set of values, so the
        // list holds four distinct rules.
        memberSaveRule = new MemberSaveRule();
        memberSaveRule.setGiveType("2");
        memberSaveRule.setGiveValue(10);
        memberSaveRule.setLimitCoupon(0);
        memberSaveRule.setSaveAmount(300);
        memberSaveRules.add(memberSaveRule);

        memberSaveRule = new MemberSaveRule();
        memberSaveRule.setGiveType("3");
        memberSaveRule.setGiveValue(50);
        memberSaveRule.setLimitCoupon(0);
        memberSaveRule.setSaveAmount(500);
        memberSaveRules.add(memberSaveRule);


        memberSaveRule = new MemberSaveRule();
        memberSaveRule.setGiveType("1");
        memberSaveRule.setGiveValue(100);
        memberSaveRule.setLimitCoupon(0);
        memberSaveRule.setSaveAmount(1000);
        memberSaveRules.add(memberSaveRule);

        memberSaveRuleAdapter = new MemberSaveRuleAdapter(this,memberSaveRules);
        rcMemberRule.setAdapter(memberSaveRuleAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcMemberRule.setLayoutManager(linearLayoutManager);
        // Lets the layout manager measure the list from its items when the RecyclerView is sized.
        linearLayoutManager.setAutoMeasureEnabled(true);


    }

    private void initListener() {

    }

    @OnClick({R.id.rl_member_save, R.id.txt_add_member_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_member_save:
                 // The checkbox is set from isOpen rather than toggled on its own, so the two
                 // cannot drift apart.
                 isOpen = !isOpen;
                 checkMemberSave.setChecked(isOpen);
                break;
        }
    }
}
