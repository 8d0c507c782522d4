/*
 * Lets the user pick which member levels an exclusive coupon applies to and then saves that
 * choice. `type` 0 means a new coupon, which offers only the levels not yet set for it, all
 * preselected; any other `type` edits a coupon and also shows the levels it already holds. The
 * `levelIds` list of the incoming `ticketInfo` is the shared state: `addMemberView` seeds it for
 * preselected rows, and row clicks add or remove ids. The finish button then either writes the
 * ticket into the local settings held by `MemberSettingManage` (`from` 0) or sends it through
 * `MemberHttpRequest`, and returns to `MemberVipTicketActivity`.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.MemberTicketInfo;
import com.valmezo.android.ggsj.helper.MemberSettingManage;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择会员界面
 *   1.新增专享券时，展示未设置该券的会员等级，默认全部选中            type = 0
 *   2.修改专享券时，展示未设置与已被该券选中的会员等级               type != 0
 *
 *   from：
 *      0 时只修改本地的会员设置，否则通过接口提交会员规则
 */
public class ChooseMemberForTicketActivity extends BaseActivity {

    @BindView(R.id.textView2)
    TextView textView2;
    /**
     * Container that `addMemberView` appends one row to per member level.
     */
    @BindView(R.id.ll_members)
    LinearLayout llMembers;

    /**
     * Coupon being added or edited; its `levelIds` list mirrors the selected rows and is what gets
     * saved or submitted.
     */
    private MemberTicketInfo ticketInfo;
    /**
     * Picks the coupon list on a local save: 1 is the birthday list and 0 is the open-card list.
     * It is also passed to the manager lookups and the requests.
     */
    private int ticketType = 0;
    /**
     * 0 keeps changes in the local settings only; any other value submits them through
     * `MemberHttpRequest`. It is also forwarded to `MemberVipTicketActivity`.
     */
    private int from = 0;
    /**
     * 0 adds a new coupon; any other value edits an existing one.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_member_for_ticket);
        ButterKnife.bind(this);
        setTitle("选择会员");

        ticketInfo = getIntent().getParcelableExtra("ticketInfo");
        // A non-null `levelIds` list is needed later, because `addMemberView` and the click
        // handlers call `contains`, `add` and `remove` on it.
        if(ticketInfo != null)
        {
            if(ticketInfo.getLevelIds() == null)
            {
                ticketInfo.setLevelIds(new ArrayList<>());
            }
        }
        // Missing extras fall back to 0, which means a local add to the open-card coupon list.
        from = getIntent().getIntExtra("from", 0);
        type = getIntent().getIntExtra("type", 0);
        ticketType = getIntent().getIntExtra("ticketType", 0);
        initView();
    }

    private void initView() {
        // 新增专享券
        if (type == 0) {
            // In add mode every returned level is preselected, so each one's id lands in
            // `levelIds` as its row is built.
            List<MemberLevelInfo> memberLevelInfoList = MemberSettingManage.getInstance().getMemberNotSetTheCoupon(ticketType, from);
            if (memberLevelInfoList != null && memberLevelInfoList.size() > 0) {
                for (MemberLevelInfo levelInfo : memberLevelInfoList) {
                    addMemberView(levelInfo, true);
                }
            }
        } else {
            //修改优惠券的会员规则
            List<MemberLevelInfo> memberLevelInfoList = MemberSettingManage.getInstance().getMemberNotSetTheCouponAndHasSelectd(ticketType, from, ticketInfo.getLevelIds());
            // In edit mode the list also holds levels already chosen by this ticket. Rows whose id
            // is in `levelIds` start selected and the rest start unselected; for example, existing
            // ids [2] over levels 1, 2, 3 select only the row for 2.
            if (memberLevelInfoList != null && memberLevelInfoList.size() > 0) {
                for (MemberLevelInfo levelInfo : memberLevelInfoList) {
                    if (ticketInfo.getLevelIds().contains(levelInfo.getLevelId())) {
                        addMemberView(levelInfo, true);
                    } else {
                        addMemberView(levelInfo, false);
                    }
                }
            }
        }


        tv_ensure.setText("完成");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one level must be selected; otherwise the toast at the end is shown and
                // nothing is saved.
                if (ticketInfo.getLevelIds() != null && ticketInfo.getLevelIds().size() > 0) {
                    if (from == 0) {
                        if (type == 0) {
                            // When adding locally, the ticket is appended to the birthday list for
                            // `ticketType` 1 or to the open-card list for 0, creating the list
                            // first if it is null. Other `ticketType` values append nothing.
                            if (ticketType == 1) {
                                if (MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getBirthdayCoupon() == null) {
                                    MemberSettingManage.getInstance().getMemberLevelsSettingInfo().setBirthdayCoupon(new ArrayList<MemberTicketInfo>());
                                }
                                MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getBirthdayCoupon().add(ticketInfo);
                            } else if (ticketType == 0) {
                                if (MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getOpenCardCoupon() == null) {
                                    MemberSettingManage.getInstance().getMemberLevelsSettingInfo().setOpenCardCoupon(new ArrayList<MemberTicketInfo>());
                                }
                                MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getOpenCardCoupon().add(ticketInfo);
                            }
                        } else {
                            // When editing locally, the manager updates the already stored ticket
                            // for this `ticketType`.
                            MemberSettingManage.getInstance().updateMemberTicketInfo(ticketInfo, ticketType);
                        }
                        Intent i = new Intent(GlobalContext.getInstance(), MemberVipTicketActivity.class);
                        // `CLEAR_TOP` brings an existing `MemberVipTicketActivity` instance
                        // forward and closes the activities above it in the task.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("from", from);
                        startActivity(i);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        if (type == 0) {
                            // A non-null response counts as success; the `change` extra of 1 goes
                            // to the coupon list screen along with `from`.
                            MemberHttpRequest.addMemberRule(ticketType, ticketInfo, ChooseMemberForTicketActivity.this, new CommonRequestListener() {
                                @Override
                                public void response(Object obj) {
                                    if (obj != null) {
                                        UITools.Toast("添加专享券成功！");
                                        Intent i = new Intent(GlobalContext.getInstance(), MemberVipTicketActivity.class);
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        i.putExtra("from", from);
                                        i.putExtra("change", 1);
                                        startActivity(i);
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        UITools.Toast("添加专享券失败！");
                                    }
                                }
                            });
                        } else {
                            //更新会员规则
                            MemberHttpRequest.setMemberRule(ticketType, ticketInfo, ChooseMemberForTicketActivity.this, new CommonRequestListener() {
                                @Override
                                public void response(Object obj) {
                                    // A non-null response means the rule update succeeded, and the
                                    // coupon list screen is reopened with `change` set to 1.
                                    if (obj != null) {
                                        UITools.Toast("修改专享券成功！");
                                        Intent i = new Intent(ChooseMemberForTicketActivity.this, MemberVipTicketActivity.class);
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        i.putExtra("from", from);
                                        i.putExtra("change", 1);
                                        startActivity(i);
                                    } else {
                                        UITools.Toast("修改专享券失败！");
                                    }
                                }
                            });
                        }
                    }
                } else {
                    UITools.Toast("请至少选择一个会员等级");
                }
            }
        });
    }

    /**
     * Builds one level row. The row's tag stores its selection state as an Integer (1 selected, 0
     * not), which the click listener reads to toggle it; a preselected row also adds its level id
     * to `levelIds`.
     */
    public void addMemberView(MemberLevelInfo levelInfo, boolean isSelect) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_choose_member_for_ticket,null);
        LinearLayout llMember = (LinearLayout) view.findViewById(R.id.ll_member);
        // Each row is 80dp tall with 6dp margins on every side, converted to pixels through
        // `ScreenUtils.dip2px`.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this,80));
        params.setMargins(ScreenUtils.dip2px(this,6),ScreenUtils.dip2px(this,6),ScreenUtils.dip2px(this,6),ScreenUtils.dip2px(this,6));
        TextView tvMemberName = (TextView) view.findViewById(R.id.tv_member_name);
        tvMemberName.setText(levelInfo.getLevelName());
        ImageView ivSelect = (ImageView) view.findViewById(R.id.iv_select);
        if (isSelect) {
            view.setTag(1);
            llMember.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_frame_green));
            ivSelect.setVisibility(View.VISIBLE);
            // The `contains` check keeps `levelIds` free of duplicates, because in edit mode the
            // ids may already be present.
            if (ticketInfo.getLevelIds() != null && !ticketInfo.getLevelIds().contains(levelInfo.getLevelId())) {
                ticketInfo.getLevelIds().add(levelInfo.getLevelId());
            }
        } else {
            view.setTag(0);
            llMember.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_frame));
            ivSelect.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the state: tag 0 turns green, shows the check icon and records the id;
                // tag 1 reverts the look and drops the id.
                if ((int) v.getTag() == 0) {
                    llMember.setBackground(ContextCompat.getDrawable(ChooseMemberForTicketActivity.this,R.drawable.bg_frame_green));
                    v.setTag(1);
                    ivSelect.setVisibility(View.VISIBLE);
                    if (ticketInfo.getLevelIds() != null && !ticketInfo.getLevelIds().contains(levelInfo.getLevelId())) {
                        ticketInfo.getLevelIds().add(levelInfo.getLevelId());
                    }
                } else {
                    llMember.setBackground(ContextCompat.getDrawable(ChooseMemberForTicketActivity.this,R.drawable.bg_frame));
                    v.setTag(0);
                    ivSelect.setVisibility(View.GONE);
                    // Deselecting removes the level id so it is no longer saved or submitted.
                    ticketInfo.getLevelIds().remove(levelInfo.getLevelId());
                }

            }
        });
        // Because the row was inflated with a null parent, its root layout attributes are not
        // applied, so these explicit params provide the size and margins.
        view.setLayoutParams(params);
        llMembers.addView(view);
    }

}
