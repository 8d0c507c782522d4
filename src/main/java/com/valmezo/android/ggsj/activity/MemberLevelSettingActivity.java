/*
 * Edits one member level, either creating a new one or changing one passed in, then either hands
 * the result back to the launching screen or saves it through MemberHttpRequest. onCreate reads
 * the launch extras, wires listeners in initView, then builds or receives the MemberLevelInfo and
 * copies it into the form in initData. The fields type, from, info, oldName and
 * isDefaultMemberLevel are shared state that onClick reads when the save label, the delete link,
 * the validity row or the default-level switch is tapped. A validity pick writes into info at
 * once, while the name and notes reach info only when a save passes validation.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.popup.CommonPW;
import com.valmezo.android.ggsj.utils.CommonUtils;

import java.util.List;

public class MemberLevelSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_member_name)
    EditText etMemberName;
    @BindView(R.id.tv_name_limit)
    TextView tvNameLimit;
    @BindView(R.id.tv_term_of_validity)
    TextView tvTermOfValidity;
    @BindView(R.id.ll_term_of_validity)
    LinearLayout llTermOfValidity;
    @BindView(R.id.et_member_notice)
    EditText etMemberNotice;
    @BindView(R.id.tv_notice_limit)
    TextView tvNoticeLimit;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.sh_default_member_level)
    CheckBox shDefaultMemberLevel;
    @BindView(R.id.ll_default_member_level)
    LinearLayout llDefaultMemberLevel;
    private int type = 0;//0，新增；1，编辑
    private int from;//0 保存后把结果返回调用方，1 直接请求服务器保存
    /**
     * The level being edited. A new level starts as permanent with validityTimes 1; an edited one
     * comes from the "memberLevelInfo" extra. It is changed in place and is what gets sent or
     * returned on save.
     */
    private MemberLevelInfo info;
    /**
     * Used only by the duplicate-name check at save time, which needs an exact string match.
     */
    private List<String> allNames;//所有的会员等级名字集合
    private String oldName;//如果是编辑，是原来的会员名称
    private boolean isDefaultMemberLevel = false;//默认不是
    /**
     * When true, both the row and the switch refuse changes, so the default flag stays as the
     * caller passed it.
     */
    private boolean onlyOneMemberLevel=false;//当前是否只有一个会员等级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_level_setting);
        ButterKnife.bind(this);
        setTitle("会员等级设置");
        // If an extra is missing, type falls back to 0 (add), from to 0 (return to caller) and
        // both flags to false.
        type = getIntent().getIntExtra("type", 0);
        from = getIntent().getIntExtra("from", 0);//是从哪使用的
        allNames = getIntent().getStringArrayListExtra("allNames");
        isDefaultMemberLevel = getIntent().getBooleanExtra("isDefaultMemberLevel", false);
        onlyOneMemberLevel=getIntent().getBooleanExtra("onlyOneMemberLevel", false);

        // initView runs before info exists because it only installs listeners; the text watchers
        // must be attached before initData fills the fields so the counters show the prefilled
        // lengths.
        initView();
        if (type == 0) {//新增
            info = new MemberLevelInfo();
            info.setValidityTimeType(0);
            info.setValidityTimes(1);
        } else {
            // Edit mode relies on the caller supplying the level as a parcelable under
            // "memberLevelInfo".
            info = (MemberLevelInfo) getIntent().getParcelableExtra("memberLevelInfo");
        }
        // Captured before any editing, so the duplicate check can let an edited level keep its own
        // name.
        oldName = info.getLevelName();
        initData();
    }

    private void initData() {
        if (!TextUtils.isEmpty(info.getLevelName())) {
            etMemberName.setText(info.getLevelName());
            // Puts the cursor after the prefilled name instead of at the start.
            etMemberName.setSelection(etMemberName.getText().toString().length());
        }
        // validityTimeType 1 is the one-year option and any other value shows as permanent; these
        // labels match the two options offered by the validity picker.
        if (info.getValidityTimeType() == 1) {
            tvTermOfValidity.setText("自领取之日起" + CommonUtils.toChinese("1") + "年内有效");
        } else {
            tvTermOfValidity.setText("永久有效");
        }
        if (!TextUtils.isEmpty(info.getMemberNotes())) {
            etMemberNotice.setText(info.getMemberNotes());
        }
    }

    private void initView() {
        //设置标题栏右标签
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(this);
        llDefaultMemberLevel.setOnClickListener(this);
        shDefaultMemberLevel.setOnClickListener(this);
        // This runs before the checked-change listener is attached, so no callback fires; the
        // field already holds this value.
        shDefaultMemberLevel.setChecked(isDefaultMemberLevel);
        //删除视图是否显示
        if (from == 1 && type == 1) {//编辑才显示
            llDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(this);
        }
        llTermOfValidity.setOnClickListener(this);
        etMemberName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {//count更改的长度
                // Reports the current length against 15, so typing "Gold" shows "4/15"; the
                // watcher only counts and does not cut the text.
                tvNameLimit.setText(s.length() + "/" + "15");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etMemberNotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same counter for the notes, e.g. 120 characters shows "120/500".
                tvNoticeLimit.setText(s.length() + "/" + "500");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        shDefaultMemberLevel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the field in step with every checked change, including those made by
                // setChecked in onClick.
                isDefaultMemberLevel=isChecked;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_default_member_level:
                // With several levels, tapping the row flips the checkbox in code, which reaches
                // isDefaultMemberLevel through the checked-change listener.
                if (onlyOneMemberLevel){
                    UITools.Toast("当前只有一种会员类型！");
                }else{
                    shDefaultMemberLevel.setChecked(!shDefaultMemberLevel.isChecked());
                }
                break;
            case R.id.sh_default_member_level:
                // A CheckBox has already flipped itself by the time its click listener runs, so
                // flipping it again restores the prior state; the change listener fires twice and
                // isDefaultMemberLevel ends where it began.
                if (onlyOneMemberLevel){
                    //撤销勾选状态的变化
                    shDefaultMemberLevel.setChecked(!shDefaultMemberLevel.isChecked());
                    UITools.Toast("当前只有一种会员类型！");
                }
                break;
            case R.id.tv_delete://删除
                CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.clickListener() {
                    @Override
                    public void clickSure(String result) {
                        // Only the result "0" goes on to delete; any other result leaves the level
                        // untouched.
                        if (result.equals("0")) {//确定
                           // Deletes using info as it stands, without copying in unsaved form
                           // edits. The screen closes only on success and stays open after a
                           // failure.
                           MemberHttpRequest.deleteMemberLevel(info, MemberLevelSettingActivity.this, new OnRequestListener() {
                               @Override
                               public void onRequest(boolean isRequestOk) {
                                   if (isRequestOk){
                                       UITools.Toast("删除成功！");
                                       finish();
                                   }else{
                                       UITools.Toast("删除失败！");
                                   }
                               }
                           });
                        }
                    }
                }, "删除会员等级", getResources().getString(R.string.delete_member_level_notice));
                commonDialog.show();
                break;
            case R.id.ll_term_of_validity:
            case R.id.tv_term_of_validity:
                // The option order sets the index: 0 is permanent and 1 is one year, the same
                // numbers stored as validityTimeType.
                CommonPW commonPW = new CommonPW(this, "会员有效期", new String[]{"永久有效", "自领取之日起" + CommonUtils.toChinese("1") + "年内有效"}, new CommonPW.CommonPWCallBack() {
                    @Override
                    public void select(int index, String content) {
                        if (index == 0) {//永久有效
                            info.setValidityTimeType(0);
                            tvTermOfValidity.setText("永久有效");
                        } else if (index == 1) {
                            info.setValidityTimeType(1);
                            // The one-year option also resets validityTimes to 1, while choosing
                            // permanent leaves validityTimes as it was.
                            info.setValidityTimes(1);
                            tvTermOfValidity.setText("自领取之日起" + CommonUtils.toChinese("1") + "年内有效");
                        }
                    }
                });
                // Because index and validityTimeType use the same numbers, the current setting can
                // be passed straight in as the preselected option.
                commonPW.setDefaultValueIndex(info.getValidityTimeType());
                commonPW.showPopupWindow(getWindow().getDecorView());
                break;
            case R.id.tv_ensure://保存
                // Both save modes run the same checks in the same order: an empty name is rejected
                // first, then a duplicate one.
                if (from == 1) {
                    if (TextUtils.isEmpty(etMemberName.getText().toString())) {
                        UITools.Toast("请输入会员名称！");
                        return;
                    }
                    // A name is a duplicate if it is in allNames and is not the level's own
                    // original name. Editing "Gold" with allNames ["Gold","Silver"]: keeping
                    // "Gold" passes, typing "Silver" is rejected. For a new level with an empty
                    // oldName, any match is rejected.
                    if (allNames.contains(etMemberName.getText().toString()) && (TextUtils.isEmpty(oldName) || !oldName.equals(etMemberName.getText().toString()))) {
                        UITools.Toast("会员名称已存在，请修改！");
                        return;
                    }
                    // The name and notes go into info only after both checks pass, so a rejected
                    // save leaves info unchanged.
                    info.setLevelName(etMemberName.getText().toString());
                    info.setMemberNotes(etMemberNotice.getText().toString());
                    if (type == 1) {//编辑
                        // The default flag is sent alongside info rather than inside it. The
                        // screen closes only on success; after a failure the form stays filled so
                        // the user can retry.
                        MemberHttpRequest.setMemberLevel(info, isDefaultMemberLevel, this, new OnRequestListener() {
                            @Override
                            public void onRequest(boolean isRequestOk) {
                                if (isRequestOk) {
                                    UITools.Toast("保存会员等级信息成功！");
                                    finish();
                                } else {
                                    UITools.Toast("保存会员等级信息失败！");
                                }
                            }
                        });
                    } else if (type == 0) {//新增
                        MemberHttpRequest.addMemberLevel(info, isDefaultMemberLevel, this, new OnRequestListener() {
                            @Override
                            public void onRequest(boolean isRequestOk) {
                                if (isRequestOk) {
                                    UITools.Toast("保存会员等级信息成功！");
                                    finish();
                                } else {
                                    UITools.Toast("保存会员等级信息失败！");
                                }
                            }
                        });
                    }
                } else if (from == 0) {
                    if (TextUtils.isEmpty(etMemberName.getText().toString())) {
                        UITools.Toast("请输入会员名称！");
                        return;
                    }
                    if (allNames.contains(etMemberName.getText().toString()) && (TextUtils.isEmpty(oldName) || !oldName.equals(etMemberName.getText().toString()))) {
                        UITools.Toast("会员名称已存在，请修改！");
                        return;
                    }
                    info.setLevelName(etMemberName.getText().toString());
                    info.setMemberNotes(etMemberNotice.getText().toString());
                    Intent intent = new Intent();
                    intent.putExtra("isDefaultMemberLevel",isDefaultMemberLevel);
                    intent.putExtra("memberLevelInfo", info);
                    // The caller reads the results under "isDefaultMemberLevel" and
                    // "memberLevelInfo". If from is neither 0 nor 1, tapping save does nothing.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
