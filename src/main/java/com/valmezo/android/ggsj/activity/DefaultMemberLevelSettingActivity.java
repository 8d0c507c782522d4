/*
 * Edits a default member-level setting received through the intent, then either stores it locally
 * or saves it to the server when the user leaves. onCreate reads the setting and keeps an
 * untouched copy for later comparison. It also loads the level list from the MemberSettingManage
 * singleton, then initView wires the clicks and initData fills the picker names and labels. Each
 * row tap opens a CommonPW picker whose callback changes defaultLevelSetting and the matching
 * label. back(), also reached from the system back key, checks the setting, then hands it to the
 * shared manager or sends it by request.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.DefaultLevelSetting;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.helper.MemberSettingManage;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.popup.CommonPW;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认会员设置
 */
public class DefaultMemberLevelSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_default_member_level)
    TextView tvDefaultMemberLevel;
    @BindView(R.id.ll_default_member_level)
    LinearLayout llDefaultMemberLevel;
    @BindView(R.id.sh_self_application)
    CheckBox shSelfApplication;
    @BindView(R.id.ll_self_application)
    LinearLayout llSelfApplication;
    @BindView(R.id.tv_apply_condition)
    TextView tvApplyCondition;
    @BindView(R.id.ll_apply_condition)
    LinearLayout llApplyCondition;

    /**
     * Edited in place by every picker callback; in the local path this same object is handed to
     * the shared manager.
     */
    private DefaultLevelSetting defaultLevelSetting; //默认会员等级的VO对象
    private List<MemberLevelInfo> memberLevelInfoList;
    /**
     * Snapshot used only by isChange to decide whether a save request is needed.
     */
    private DefaultLevelSetting beforeSetting;//最开始的那个默认值
    /**
     * Null until initData finds at least one level; while null, tapping the level row does
     * nothing.
     */
    private String[] allLevelNames;//所有的会员等级名称(后转为数组方便使用)
    /**
     * 0 means local editing: invisible levels are hidden and the result goes into the shared
     * manager. Any other value hides nothing and saves through MemberHttpRequest.
     */
    private int from;
    /**
     * True when "无" was put at index 0 of allLevelNames, which moves every level one place down in
     * the picker.
     */
    private boolean hasNothing = false;
    /**
     * Same order as allLevelNames minus the optional "无" entry, so a picker index maps to it after
     * subtracting one when hasNothing is set.
     */
    private List<MemberLevelInfo> useLevelInfos; //能够显示的会员等级
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_member_level_setting);
        ButterKnife.bind(this);
        setTitle("默认会员等级设置");
        defaultLevelSetting = getIntent().getParcelableExtra("defaultLevelSetting");
        // The intent must carry this extra, since copy() is called on it at once; the copy is
        // taken before any edit.
        beforeSetting = defaultLevelSetting.copy();
        // With no settings info, memberLevelInfoList stays null and initData skips building the
        // picker.
        if (MemberSettingManage.getInstance().getMemberLevelsSettingInfo() != null){
            memberLevelInfoList = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getMemberLevel();

        }
        from = getIntent().getIntExtra("from",0);
        initView();
        initData();
    }
    private void initData(){

        // Example with from == 0 and levels A (visible), B (visible 0), C: B is skipped, tmp
        // becomes [A, C], then ["无", A, C] with hasNothing true.
        if (memberLevelInfoList != null && memberLevelInfoList.size() > 0){
            List<String> tmp = new ArrayList<>();
            useLevelInfos = new ArrayList<>();

            for (int i = 0; i < memberLevelInfoList.size(); i++){
                if (from == 0 && memberLevelInfoList.get(i).getVisible() == 0){
                    continue;
                }
                tmp.add(memberLevelInfoList.get(i).getLevelName());
                useLevelInfos.add(memberLevelInfoList.get(i));
                // The label shows a level only when a usable level has the current id; otherwise
                // the layout text stays.
                if (memberLevelInfoList.get(i).getLevelId().equals(defaultLevelSetting.getDefaultLevelId())){
                    tvDefaultMemberLevel.setText(memberLevelInfoList.get(i).getLevelName());
                }
            }
            // With a single usable level no "无" entry is added, so the level cannot be cleared
            // from the picker.
            if (tmp.size() > 1){
                tmp.add(0,"无");
                hasNothing = true;
            }
            allLevelNames = tmp.toArray(new String[tmp.size()]);
        }
        // autoApply 1 means the checkbox is on.
        shSelfApplication.setChecked(defaultLevelSetting.getAutoApply() == 1);
        // applyType 1 is direct claiming and 2 is claiming after a purchase; any other value
        // leaves the label as laid out.
        if (defaultLevelSetting.getApplyType() == 1){

            tvApplyCondition.setText("直接领取");
        }else if (defaultLevelSetting.getApplyType() == 2){

            tvApplyCondition.setText("消费后可领取");
        }

    }

    private void initView(){
        llDefaultMemberLevel.setOnClickListener(this);
        llApplyCondition.setOnClickListener(this);
        llSelfApplication.setOnClickListener(this);
        shSelfApplication.setOnClickListener(this);
        back_img.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                back();
                break;
            case R.id.ll_default_member_level:

                if (allLevelNames != null){
                    CommonPW p = new CommonPW(this, "请选择会员等级", allLevelNames, new CommonPW.CommonPWCallBack() {
                        @Override
                        public void select(int index, String content) {
                            // Choosing "无" clears id and name and also turns auto-apply off,
                            // because back() refuses an empty level with auto-apply 1.
                            if (hasNothing && index == 0){
                                tvDefaultMemberLevel.setText("无");
                                defaultLevelSetting.setDefaultLevelId("");
                                defaultLevelSetting.setDefaultLevelName("");
                                shSelfApplication.setChecked(false);
                                defaultLevelSetting.setAutoApply(0);
                            }else if (useLevelInfos != null && useLevelInfos.size() > 0){
                                for (int i = 0; i< useLevelInfos.size(); i++){
                                    if (useLevelInfos.get(i).getLevelName().equals(content)){
                                        tvDefaultMemberLevel.setText(content);
                                        defaultLevelSetting.setDefaultLevelId(useLevelInfos.get(i).getLevelId());
                                        defaultLevelSetting.setDefaultLevelName(content);
                                    }
                                }
                            }
                        }
                    });
                    // Preselects the current level, shifted past "无" when present.
                    p.setDefaultValueIndex(getIndextForSelectMemberLevel(defaultLevelSetting.getDefaultLevelId()));
                    p.showPopupWindow(getWindow().getDecorView());
                }
                break;
            case R.id.ll_self_application:
                // No break here: after toggling the box the code falls into the checkbox case,
                // which stores the new state.
                shSelfApplication.setChecked(!shSelfApplication.isChecked()); //直接点击linearlayout不能触发checkbox的选中状态，因此在这里手动处理
            case R.id.sh_self_application:
                defaultLevelSetting.setAutoApply(shSelfApplication.isChecked() ? 1 : 0);
                break;
            case R.id.ll_apply_condition:

                CommonPW pop = new CommonPW(this, "请选择申请条件", new String[]{"消费后可领取","直接领取"}, new CommonPW.CommonPWCallBack() {
                    @Override
                    public void select(int index, String content) {

                        // The options are listed as [after purchase, direct], so index 0 maps to
                        // type 2 and index 1 to type 1.
                        defaultLevelSetting.setApplyType(index == 0 ? 2 : 1);

                        if (defaultLevelSetting.getApplyType() == 1){
                            tvApplyCondition.setText("直接领取");
                        }else if (defaultLevelSetting.getApplyType() == 2){
                            tvApplyCondition.setText("消费后可领取");
                        }
                    }
                });
                // The preselection is read from the label text, so any label other than the
                // after-purchase text preselects index 1.
                pop.setDefaultValueIndex(tvApplyCondition.getText().toString().equals("消费后可领取") ? 0:1);
                pop.showPopupWindow(getWindow().getDecorView());
                break;
        }
    }

    private void back(){
        // Leaving is blocked while auto-apply is on and no level is chosen; the user stays on the
        // screen.
        if (TextUtils.isEmpty(defaultLevelSetting.getDefaultLevelId()) && defaultLevelSetting.getAutoApply() == 1){
            UITools.Toast("请选择默认会员等级！");
            return;
        }
        // Local path: no request, the shared manager keeps the edited object for a later save.
        if (from == 0){
            if (MemberSettingManage.getInstance().getMemberLevelsSettingInfo() != null){
                MemberSettingManage.getInstance().getMemberLevelsSettingInfo().setDefaultLevelSetting(defaultLevelSetting);
            }
            finish();
        } else {

            // Unchanged settings finish without a request and without setResult, so the caller
            // gets RESULT_CANCELED.
            if (isChange()){
                MemberHttpRequest.setDefalutLevel(defaultLevelSetting, this, new OnRequestListener() {
                    @Override
                    public void onRequest(boolean isRequestOk) {
                        if (isRequestOk){
                            UITools.Toast("保存成功！");
                            setResult(RESULT_OK,new Intent().putExtra("defaultLevelSetting",defaultLevelSetting));
                            finish();
                        } else {

                            // On failure the activity stays open so the user can retry by pressing
                            // back again.
                            UITools.Toast("保存失败！");
                        }
                    }
                });
            } else {

                finish();
            }
        }

    }

    /**
     * Compares field by field with the snapshot. Ids and names count as equal when both are null;
     * otherwise equals is used. Example: before null, now "" (after picking "无") gives a change.
     */
    private boolean isChange(){

        if (defaultLevelSetting.getAutoApply() != beforeSetting.getAutoApply()){
            return true;
        }
        if (defaultLevelSetting.getApplyType() != beforeSetting.getApplyType()){
            return true;
        }
        if (defaultLevelSetting.getDefaultLevelId() == null && beforeSetting.getDefaultLevelId() == null){
            //这里两个都为空，无变化
        }else if (defaultLevelSetting.getDefaultLevelId() == null || !defaultLevelSetting.getDefaultLevelId().equals(beforeSetting.getDefaultLevelId())){
            return true;
        }

        if (defaultLevelSetting.getDefaultLevelName() == null && beforeSetting.getDefaultLevelName() == null){
            //这里两个都为空，无变化
        }else if (defaultLevelSetting.getDefaultLevelName() == null || !defaultLevelSetting.getDefaultLevelName().equals(beforeSetting.getDefaultLevelName())){
            return true;
        }
        return false;
    }

    /**
     * Returns the picker position of the level with this id. Example: useLevelInfos [A id 3, C id
     * 7] with hasNothing, id 7 is found at i=1 and returns 2. An empty or unknown id returns 0,
     * which is "无" or else the first level.
     */
    private int getIndextForSelectMemberLevel(String defaultLevelId){
        if (TextUtils.isEmpty(defaultLevelId)){
            return 0;
        }
        for (int i=0; i < useLevelInfos.size(); i++){
            if (useLevelInfos.get(i).getLevelId().equals(defaultLevelId)){
                //如果呈现了无的选项，则索引要往后移一位
                if (hasNothing){
                    return i+1;
                }else {
                    return i;
                }
            }
        }
        return 0;
    }
    @Override
    public void onBackPressed() {
        // Back presses go through back() instead of super, so the screen closes only through its
        // finish() calls.
        back();
    }
}
