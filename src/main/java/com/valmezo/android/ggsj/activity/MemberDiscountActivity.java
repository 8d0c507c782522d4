/*
 * Shows one card per member level with its discount rules, plus the dish groups excluded from
 * member discounts, and opens editors for both. The "from" extra picks the data source. With 0,
 * the excluded groups and privileges come from MemberSettingManage; with any other value, they are
 * fetched over HTTP in onResume. Member levels come from MemberSettingManage in onCreate either
 * way. init writes the excluded-groups text and then rebuilds the cards in initMemberDetail, and
 * each card's click passes its level and matching setting to EditMemberDiscountRuleActivity.
 * getRuleInfoStr turns one rule into display text.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.View.WordWrapView;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.AllMemberPrivilegeResponse;
import com.valmezo.android.ggsj.bean.DiscountRuleInfo;
import com.valmezo.android.ggsj.bean.DishGroupsOfCanNotUsePrivilege;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeSetting;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.helper.MemberSettingManage;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.List;

public class MemberDiscountActivity extends BaseActivity {
    /**
     * Card backgrounds, picked in turn by the card's position in the container.
     */
    private int[] bgEntMember = {R.mipmap.bg_ent_meber_discount_1, R.mipmap.bg_ent_meber_discount_2, R.mipmap.bg_ent_meber_discount_3, R.mipmap.bg_ent_meber_discount_4};
    @BindView(R.id.ll_discount_detail)
    LinearLayout llDiscountDetail;
    @BindView(R.id.tv_no_discount_dish)
    TextView tvNoDiscountDish;
    @BindView(R.id.ll_no_discount_dish)
    LinearLayout llNoDiscountDish;

    /**
     * Taken from the "from" extra, default 0. With 0, settings come from MemberSettingManage and
     * levels whose visible flag is 0 are hidden; with any other value, settings come from the
     * server.
     */
    private int from;
    private List<MemberLevelInfo> memberLevelInfos;
    private List<DishGroupsOfCanNotUsePrivilege> dishGroupsOfCanNotUsePrivilege;
    private List<EntMemberPrivilegeSetting> privilege;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_discount);
        ButterKnife.bind(this);
        setTitle("会员优惠");
        from = getIntent().getIntExtra("from", 0);
        // Read only once, so if the manager has no settings the list stays null and
        // initMemberDetail draws no cards.
        if(MemberSettingManage.getInstance().getMemberLevelsSettingInfo()!=null) {
            memberLevelInfos = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getMemberLevel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both branches run on every resume, so edits made on the editor screens show when the
        // user comes back.
        if (from == 0) {
            showBaseDialog("正在加载...");
            if(MemberSettingManage.getInstance().getMemberLevelsSettingInfo()!=null) {
                dishGroupsOfCanNotUsePrivilege = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getDishGroups();
                privilege = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getPrivilege();
            }
            // The dialog is shown and dismissed within one synchronous call, because this branch
            // does no network work.
            init();
            dismissBaseDialog();
        }else {
            // This branch shows no loading dialog, and on a null response init is skipped, so the
            // previous content stays on screen.
            MemberHttpRequest.getAllMemberPrivilege(this, new CommonRequestListener() {
                @Override
                public void response(Object obj) {
                    if(obj!=null){
                        AllMemberPrivilegeResponse response = (AllMemberPrivilegeResponse)obj;
                        dishGroupsOfCanNotUsePrivilege = response.getDishGroupsOfCanNotUsePrivilege();
                        privilege = response.getMemberPrivileges();
                        init();
                    }else{
                        UITools.Toast("获取信息失败！");
                    }
                }
            });
        }
    }


    private void init() {
        if(dishGroupsOfCanNotUsePrivilege!=null&&dishGroupsOfCanNotUsePrivilege.size()>0){
            // Appends each name followed by "、" and then removes the trailing separator; groups A
            // and B give "A、B".
            StringBuffer stringBuffer = new StringBuffer();
            for(DishGroupsOfCanNotUsePrivilege info:dishGroupsOfCanNotUsePrivilege){
                stringBuffer.append(info.getDishGroupName()+"、");
            }
            stringBuffer.delete(stringBuffer.length()-1,stringBuffer.length());
            tvNoDiscountDish.setText(stringBuffer.toString());
        }else{
            tvNoDiscountDish.setText("无");
        }
        initMemberDetail();
    }

    private void initMemberDetail() {
        // Clearing first keeps repeated init calls on resume from stacking duplicate cards.
        llDiscountDetail.removeAllViews();
        if (null != memberLevelInfos && memberLevelInfos.size() > 0) {
            for (int i = 0; i < memberLevelInfos.size(); i++) {
                final View view = LayoutInflater.from(this).inflate(R.layout.item_member_discount, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(ScreenUtils.dip2px(this, 6), ScreenUtils.dip2px(this, 6), ScreenUtils.dip2px(this, 6), ScreenUtils.dip2px(this, 6));
                TextView tv_title_info = (TextView) view.findViewById(R.id.tv_title_info);
                WordWrapView word_wrap_view = (WordWrapView) view.findViewById(R.id.word_wrap_view);
                final String  levelId = memberLevelInfos.get(i).getLevelId();
                final String levelName = memberLevelInfos.get(i).getLevelName();
                tv_title_info.setText(levelName);
                boolean hasPrivilege = false;
                EntMemberPrivilegeSetting editInfo = null;
                if (null != privilege && privilege.size() > 0) {
                    // Only the first setting matching this level is shown
                    for (EntMemberPrivilegeSetting entMemberPrivilegeSetting : privilege) {
                        // Settings with a null levelId never match any level.
                        if (entMemberPrivilegeSetting.getLevelId() != null && entMemberPrivilegeSetting.getLevelId().equals(memberLevelInfos.get(i).getLevelId())) {
                            hasPrivilege = true;
                            editInfo = entMemberPrivilegeSetting;
                            for (DiscountRuleInfo info : entMemberPrivilegeSetting.getPrivileges()) {
                                TextView textView = new TextView(this);
                                textView.setTextColor(Color.WHITE);
                                textView.setTextSize(17);
                                textView.setText(getRuleInfoStr(entMemberPrivilegeSetting.getPrivilegeType(), info));
                                word_wrap_view.addView(textView);
                            }
                            break;
                        }
                    }
                }
                // A level with no matching setting gets a single translucent-white placeholder
                // instead of rules.
                if(!hasPrivilege){
                    TextView textView = new TextView(this);
                    textView.setTextColor(0x88FFFFFF);
                    textView.setTextSize(17);
                    textView.setText("请设置优惠");
                    word_wrap_view.addView(textView);
                }
                // A hidden card is still added to the container, so it still advances the
                // background rotation.
                if(from==0&&memberLevelInfos.get(i).getVisible()==0){
                    view.setVisibility(View.GONE);
                }
                // Uses the child count before this card is added, so the first card takes the
                // first background and the fifth wraps back to it.
                view.setBackgroundResource(bgEntMember[llDiscountDetail.getChildCount() % 4]);
                // Copied into final locals so the anonymous click listener can capture them.
                final boolean finalHasPrivilege = hasPrivilege;
                final EntMemberPrivilegeSetting finalEditInfo = editInfo;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GlobalContext.getInstance(), EditMemberDiscountRuleActivity.class);
                        intent.putExtra("levelId",levelId);
                        intent.putExtra("levelName",levelName);
                        intent.putExtra("from",from);
                        // With a matching setting, the editor gets type 1 with that setting's
                        // privilege type and rule list; without one, it gets type 0 with privilege
                        // type 3 preselected.
                        if(finalHasPrivilege){
                            intent.putExtra("type",1);
                            intent.putExtra("currentSelect",finalEditInfo.getPrivilegeType());
                            intent.putParcelableArrayListExtra("ruleInfos", finalEditInfo.getPrivileges());
                        }else{
                            intent.putExtra("type",0);
                            intent.putExtra("currentSelect",3);
                        }
                        startActivity(intent);
                    }
                });
                view.setLayoutParams(params);
                llDiscountDetail.addView(view);
            }

        }
    }

    @OnClick(R.id.ll_no_discount_dish)
    public void setNoDiscountDish(){
        Intent i = new Intent(this, ChoiceCategoryActivity.class);
        // "from" here carries this screen's name, while this screen's own from value travels as
        // "whereFrom".
        i.putExtra("from", "MemberDiscountActivity");
        i.putExtra("whereFrom",from);
        i.putExtra("groupIds",getNoDiscountDishGroupIds());
        startActivity(i);
    }

    /**
     * Joins the excluded group ids with commas, e.g. "12,15", and returns an empty string when
     * there are none.
     */
    private String getNoDiscountDishGroupIds() {
        StringBuffer stringBuffer = new StringBuffer();
        if(dishGroupsOfCanNotUsePrivilege!=null&&dishGroupsOfCanNotUsePrivilege.size()>0){
            for(DishGroupsOfCanNotUsePrivilege info:dishGroupsOfCanNotUsePrivilege){
                stringBuffer.append(info.getDishGroupId()+",");
            }
            stringBuffer.delete(stringBuffer.length()-1,stringBuffer.length());
        }
        return stringBuffer.toString();
    }

    /**
     * Builds a condition part and then an amount part. Type 0 with condition 0 gives "任意消费"; types
     * 0 and 1 otherwise give "满…元"; type 2 gives "每满…元". After that, type 0 adds "享…折" and types 1
     * and 2 add "减…元", so any other type yields an empty string.
     */
    public static String getRuleInfoStr(int privilegeType, DiscountRuleInfo info) {
        StringBuffer stringBuffer = new StringBuffer();
        if (privilegeType == 0 || privilegeType == 1) {
            if (privilegeType == 0 && info.getCondition() == 0) {
                stringBuffer.append("任意消费");
            } else {
                stringBuffer.append("满" + OrderHelpUtils.formatTotalNoLastZero(info.getCondition()) + "元");
            }
        } else if (privilegeType == 2) {
            stringBuffer.append("每满" + OrderHelpUtils.formatTotalNoLastZero(info.getCondition()) + "元");
        }
        if (privilegeType == 0) {
            stringBuffer.append("享" + OrderHelpUtils.formatTotalNoLastZero(info.getDiscount()) + "折");
        } else if (privilegeType == 1 || privilegeType == 2) {
            stringBuffer.append("减" + OrderHelpUtils.formatTotalNoLastZero(info.getDiscount()) + "元");
        }

        return stringBuffer.toString();


    }

}
