/*
 * Shows the member-level setup screen in one of two modes chosen by the "from" extra. Mode 0 is
 * first-time setup: it reads the settings held in the MemberSettingManage singleton and uploads
 * them when the user taps finish. Mode 1 is later editing: it fetches the settings from the
 * server, caches them in that singleton, and hides the finish and save rows. onResume reloads the
 * data each time the screen becomes visible again, so the summary always reflects the current
 * singleton or server state. initData fills the level cards and the coupon, points and member-save
 * texts, getMemberPrivilegeType fills the discount text, and onClick opens the detail screen for
 * each row, passing the same mode along.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MemberLevelsSettingInfo;
import com.valmezo.android.ggsj.helper.MemberSettingManage;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员初始化/会员设置
 */
public class MemberSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate from the layout set just
     * before it, so they are null until then.
     */
    @BindView(R.id.iv_edit_member_level)
    ImageView ivEditMemberLevel;
    @BindView(R.id.ll_level_detail)
    LinearLayout llLevelDetail;
    @BindView(R.id.tv_default_member_level)
    TextView tvDefaultMemberLevel;
    @BindView(R.id.ll_default_member_level)
    LinearLayout llDefaultMemberLevel;
    @BindView(R.id.tv_member_discount)
    TextView tvMemberDiscount;
    @BindView(R.id.ll_member_discount)
    LinearLayout llMemberDiscount;
    @BindView(R.id.tv_member_ticket)
    TextView tvMemberTicket;
    @BindView(R.id.ll_member_ticket)
    LinearLayout llMemberTicket;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.ll_ensure)
    LinearLayout llEnsure;
    @BindView(R.id.tv_integration_plan)
    TextView tvIntegrationPlan;
    @BindView(R.id.ll_integration_plan)
    LinearLayout llIntegrationPlan;
    @BindView(R.id.tv_label_manage)
    TextView tvLabelManage;
    @BindView(R.id.ll_label_manage)
    LinearLayout llLabelManage;
    @BindView(R.id.tv_member_save)
    TextView tvMemberSave;
    @BindView(R.id.ll_member_save)
    LinearLayout llMemberSave;
    private LoginValueUtils loginValueUtils;
    /**
     * Request code for opening the discount screen with startActivityForResult.
     */
    private static final int MEMBER_DISCOUNT = 1003;
    /**
     * Read once in onCreate and 0 when the extra is missing; any value other than 0 or 1 makes
     * onResume skip both loading branches.
     */
    private int from; //0==初始化   1==不是初始化
    /**
     * Defaults to 0 when the extra is missing; only read after a successful save in mode 0.
     */
    private int where = 0; // 保存成功后 0 == 进入会员设置   1 == 进入会员管理
    /**
     * Stays null until onResume loads it, and in mode 1 until the server responds; the click
     * handlers that need it check for null first.
     */
    private MemberLevelsSettingInfo memberLevelsSettingInfo;
    /**
     * Card backgrounds are cycled by card position; with four entries the index is taken modulo 4.
     */
    private int[] bgEntMember = new int[]{R.mipmap.bg_member_level_1,R.mipmap.bg_member_level_2,R.mipmap.bg_member_level_3,R.mipmap.bg_member_level_4};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_setting);
        ButterKnife.bind(this);
        // Both extras are read here rather than in onResume, so the mode is fixed for the life of
        // this activity.
        from = getIntent().getIntExtra("from",0);
        where = getIntent().getIntExtra("where",0);
        loginValueUtils = new LoginValueUtils();
        // Click listeners are attached before the first onResume fills any data.
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the data is reloaded after each sub-screen
        // closes.
        if (from==0){
            setTitle("会员初始化");
            // The dialog is shown and dismissed within the same call, because reading the
            // singleton and filling the views both finish before dismissBaseDialog runs.
            showBaseDialog("更新数据中...");
            memberLevelsSettingInfo = MemberSettingManage.getInstance().getMemberLevelsSettingInfo();
            initData();
            dismissBaseDialog();
        }else if(from==1){
            setTitle("会员设置");
            // Editing mode hides the finish and member-save rows and shows the points-plan and
            // label rows.
            llEnsure.setVisibility(View.GONE);
            llIntegrationPlan.setVisibility(View.VISIBLE);
            llLabelManage.setVisibility(View.VISIBLE);
            llMemberSave.setVisibility(View.GONE);
            // Asynchronous fetch. On success the result is also stored in the singleton so that
            // later screens and saves see it. A null response shows a toast and closes the screen.
            MemberHttpRequest.getAllLevelSetting(this, new CommonRequestListener() {
                @Override
                public void response(Object obj) {
                    if (obj!=null){
                        memberLevelsSettingInfo = (MemberLevelsSettingInfo) obj;
                        MemberSettingManage.getInstance().setMemberLevelsSettingInfo(memberLevelsSettingInfo);
                        initData();
                    }else{
                        UITools.Toast("获取数据失败！");
                        finish();
                    }
                }
            });
        }

        // The discount status is requested in both modes, as a separate call that does not depend
        // on the level settings request.
        getMemberPrivilegeType();

    }

    private void getMemberPrivilegeType() {
        // The request carries only the enterprise id from the login values.
        Map<String, String> map = new HashMap<>();
        map.put("entId",loginValueUtils.getEntId());
        MemberHttpRequest.getMemberPrivilegeType(map, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (obj!=null){
                    // The response is unboxed to an int; types 1 and 2 count as set, while any
                    // other value or a null response shows "无".
                    int type = (int) obj;
                    if (type==1 || type==2){
                        tvMemberDiscount.setText("已设置");
                    }else{
                        tvMemberDiscount.setText("无");
                    }
                }else {
                    tvMemberDiscount.setText("无");
                }
            }
        });
    }

    private void initData() {
        initMemberDetail();
        // Shows "已设置" when either the birthday or the open-card coupon list has at least one
        // entry; both lists null or empty gives "无".
        if ((memberLevelsSettingInfo.getBirthdayCoupon()!=null &&
                memberLevelsSettingInfo.getBirthdayCoupon().size()>0) ||
                (memberLevelsSettingInfo.getOpenCardCoupon() !=null &&
                        memberLevelsSettingInfo.getOpenCardCoupon().size()>0)){
            tvMemberTicket.setText("已设置");
        }else{
            tvMemberTicket.setText("无");
        }

        // With auto-accumulate equal to 1, type 1 means points by amount and type 2 means points
        // by visit count; any other type leaves the previous text unchanged. Auto-accumulate other
        // than 1 means no points. A null rule leaves the text as it was.
        if (memberLevelsSettingInfo.getPointRule() != null) {
            if (memberLevelsSettingInfo.getPointRule().getAutoAccumnlat() == 1) {
                if (memberLevelsSettingInfo.getPointRule().getAccumulatType() == 1) {
                    tvIntegrationPlan.setText("按消费金额积分");
                } else if (memberLevelsSettingInfo.getPointRule().getAccumulatType() == 2) {
                    tvIntegrationPlan.setText("按消费次数积分");
                }
            } else {
                tvIntegrationPlan.setText("不积分");
            }
        }

        // Only the exact string "1" counts as switched on; any other value, including null, shows
        // "未开启".
        if ("1".equals(new LoginValueUtils().getMemberSaveCheck())){
            tvMemberSave.setText("已开启");
        }else{
            tvMemberSave.setText("未开启");
        }


    }

    private void initView() {
        back_img.setOnClickListener(this);
        ivEditMemberLevel.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        llLabelManage.setOnClickListener(this);
        llIntegrationPlan.setOnClickListener(this);
        llDefaultMemberLevel.setOnClickListener(this);
        llMemberDiscount.setOnClickListener(this);
        llMemberTicket.setOnClickListener(this);
        llMemberSave.setOnClickListener(this);
//未开通该功能时隐藏会员折扣
        if(!CompanyRightUtils.openFuc()){
            llMemberDiscount.setVisibility(View.GONE);
        }


    }


    /**
     * 会员等级详情 已经添加的
     */
    private void initMemberDetail() {
        // Old cards are removed first, because this runs on every onResume; without it the cards
        // would pile up on each return.
        llLevelDetail.removeAllViews();
        if (memberLevelsSettingInfo!=null && memberLevelsSettingInfo.getMemberLevel() != null) {
            for (int i = 0; i < memberLevelsSettingInfo.getMemberLevel().size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_member_level_detail,null);
                // Each card is full width and 100dp tall with a 9dp margin on every side, with dp
                // converted to pixels for this screen.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this,100));
                layoutParams.setMargins(ScreenUtils.dip2px(this,9),ScreenUtils.dip2px(this,9),ScreenUtils.dip2px(this,9),ScreenUtils.dip2px(this,9));

                TextView tv_member_level_name = (TextView) view.findViewById(R.id.tv_member_level_name);
                TextView tv_period_of_validity = (TextView) view.findViewById(R.id.tv_period_of_validity);
                TextView tv_member_notice = (TextView) view.findViewById(R.id.tv_member_notice);
                tv_member_level_name.setText(memberLevelsSettingInfo.getMemberLevel().get(i).getLevelName());
                // Validity type 1 shows the one-year text; every other type shows permanent
                // validity.
                if(memberLevelsSettingInfo.getMemberLevel().get(i).getValidityTimeType()==1){
                    tv_period_of_validity.setText("自领取之日起"+ CommonUtils.toChinese("1")+"年内有效");
                }else {
                    tv_period_of_validity.setText("永久有效");
                }
                String memberNotice = memberLevelsSettingInfo.getMemberLevel().get(i).getMemberNotes();
                if(TextUtils.isEmpty(memberNotice)){
                    tv_member_notice.setText("会员须知：无");
                }else {
                    tv_member_notice.setText("会员须知："+memberNotice);
                }
                // In setup mode, levels whose visible flag is 0 are still inflated and added, but
                // hidden.
                if(from==0 && memberLevelsSettingInfo.getMemberLevel().get(i).getVisible()==0 ){
                    view.setVisibility(View.GONE);
                }
                view.setLayoutParams(layoutParams);
                // The background index comes from the current child count, and that count includes
                // hidden cards. For example, the fifth card added (count 4) gets the first
                // background again.
                view.setBackgroundResource(bgEntMember[llLevelDetail.getChildCount()%4]);
                llLevelDetail.addView(view);
            }
        }
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // Leaving from editing mode clears the cached settings; leaving from setup mode
                // keeps them in the singleton.
                if (from==1){
                    MemberSettingManage.getInstance().clearData();
                }

                finish();
                break;
            case R.id.iv_edit_member_level:
                // The level editor receives type 1 in setup mode and type 2 otherwise.
                if (from==0){
                    Intent memInit = new Intent(GlobalContext.getInstance(),MemberLevelActivity.class);
                    memInit.putExtra("type",1);
                    startActivity(memInit);
                }else{
                    Intent intent = new Intent(GlobalContext.getInstance(),MemberLevelActivity.class);
                    intent.putExtra("type",2);
                    startActivity(intent);
                }
                break;
            case R.id.ll_default_member_level:
                // Does nothing until the settings are loaded; passes on the default-level setting
                // and the current mode.
                if (memberLevelsSettingInfo!=null){
                    Intent setting = new Intent(GlobalContext.getInstance(),DefaultMemberLevelSettingActivity.class);
                    setting.putExtra("defaultLevelSetting",memberLevelsSettingInfo.getDefaultLevelSetting());
                    setting.putExtra("from",from);
                    startActivity(setting);
                }

                break;
            case R.id.ll_integration_plan:
                startActivity(new Intent(GlobalContext.getInstance(), IntegralProgramActivity.class));
                break;
            case R.id.ll_label_manage:
                startActivity(new Intent(GlobalContext.getInstance(), LabelManageActivity.class));
                break;
            case R.id.ll_member_discount:
                Intent intent = new Intent(GlobalContext.getInstance(), NewMemberDiscountActivity.class);
                intent.putExtra("from",from);
                startActivityForResult(intent, MEMBER_DISCOUNT);
                break;
            case R.id.ll_member_save:
                startActivity(new Intent(GlobalContext.getInstance(), MemberSaveActivity.class));
                break;
            case R.id.ll_member_ticket:
                // Ignored until the settings are loaded.
                if (memberLevelsSettingInfo==null){
                    break;
                }
                // When neither coupon list has entries, the user first picks how coupons are
                // received; otherwise the existing coupon list opens.
                if ((memberLevelsSettingInfo.getOpenCardCoupon()==null || memberLevelsSettingInfo.getOpenCardCoupon().size()==0)
                        && (memberLevelsSettingInfo.getBirthdayCoupon()==null || memberLevelsSettingInfo.getBirthdayCoupon().size()==0)){
                    Intent member = new Intent(GlobalContext.getInstance(), MemberTicketReceiveModeAcitivty.class);
                    member.putExtra("from",from);
                    startActivity(member);
                }else{
                    Intent intentMemberVipTicket = new Intent(GlobalContext.getInstance(), MemberVipTicketActivity.class);
                    intentMemberVipTicket.putExtra("from",from);
                    startActivity(intentMemberVipTicket);
                }
                break;
            case R.id.tv_finish:
                // Only acts in setup mode. What gets uploaded is the singleton's copy of the
                // settings, not this activity's field.
                if (from==0){
                    MemberHttpRequest.setAllLevelSetting(MemberSettingManage.getInstance().getMemberLevelsSettingInfo(), this, new OnRequestListener() {
                        @Override
                        public void onRequest(boolean isRequestOk) {
                            // On success the cache is cleared and RESULT_OK is set, then either
                            // settings in mode 1 or membership management opens, depending on
                            // where, and this screen closes. On failure nothing happens here and
                            // the screen stays open.
                            if (isRequestOk){
                                UITools.Toast("保存成功！");
                                MemberSettingManage.getInstance().clearData();
                                setResult(RESULT_OK);
                                if (where==0){
                                    startActivity(new Intent(GlobalContext.getInstance(),MemberSettingActivity.class).putExtra("from",1));
                                }else {
                                    startActivity(new Intent(GlobalContext.getInstance(),MemberShipManageActivity.class));
                                }
                                finish();
                            }
                        }
                    });
                }
                break;
        }


    }
}
