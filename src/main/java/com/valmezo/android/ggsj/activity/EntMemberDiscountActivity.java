/*
 * Edits one member discount privilege and then creates it or updates it on the server. The
 * launching intent supplies the privilege, a mode flag and the list of all privileges. The screen
 * shows the privilege's name, its rule labels and the dish groups it excludes. Changes are
 * collected in newInfo, a copy of the original, through two child screens whose results arrive in
 * onActivityResult. On save, the name and rules are checked and then either a create request or an
 * update request is sent. Comparing newInfo and the name field against the original decides
 * whether an update is skipped and whether leaving asks for confirmation.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.View.WordWrapView;
import com.valmezo.android.ggsj.bean.DiscountPrivilegeInfo;
import com.valmezo.android.ggsj.bean.DiscountRuleInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class EntMemberDiscountActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.et_member_name)
    EditText etMemberName;
    @BindView(R.id.tv_name_limit)
    TextView tvNameLimit;
    @BindView(R.id.word_wrap_view)
    WordWrapView wordWrapView;
    @BindView(R.id.ll_discount_rule)
    LinearLayout llDiscountRule;
    @BindView(R.id.tv_no_discount)
    TextView tvNoDiscount;
    @BindView(R.id.tv_no_discount_dish)
    TextView tvNoDiscountDish;
    @BindView(R.id.ll_no_discount_dish)
    LinearLayout llNoDiscountDish;
    /**
     * discountPrivilegeInfo keeps the privilege as received. newInfo is replaced by a copy in
     * initData, so child-screen results change only the copy, and the change checks compare the
     * two.
     */
    private DiscountPrivilegeInfo discountPrivilegeInfo,newInfo = new DiscountPrivilegeInfo();
    private ArrayList<DiscountPrivilegeInfo> allDiscountInfos;
    /**
     * 0 means a new privilege is being created and 1 means an existing one is edited; a missing
     * extra reads as 0.
     */
    private int from = -1;
    /**
     * Request code for the dish group picker; the rule editor uses 102.
     */
    private static final int CHOICE_CATEGORY_REQUESTCODE = 99;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_member_discount);
        // Binding has to happen before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
        // initView runs first, so the text watcher is already installed when initData fills the
        // name field and the counter shows the existing name's length.
        initData();
    }

    private void initView() {
        setTitle("优惠设置");
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(this);
        back_img.setOnClickListener(this);
        llNoDiscountDish.setOnClickListener(this);
        llDiscountRule.setOnClickListener(this);
        etMemberName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current length over 15; for example, a 7-character name shows "7/15".
                tvNameLimit.setText(charSequence.length()+"/15");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
    private void initData(){
        from = getIntent().getIntExtra("from",0);
        discountPrivilegeInfo = getIntent().getParcelableExtra("info");
        allDiscountInfos = getIntent().getParcelableArrayListExtra("allPrivilegeInfo");
        // New mode resets the passed-in object to type 1, no rules and an empty name. It also
        // shows the no-discount placeholder on a grey background, and save later treats that
        // placeholder as meaning no rules.
        if(from == 0){
            discountPrivilegeInfo.setPrivilegeType(1);
            discountPrivilegeInfo.setRules(new ArrayList<DiscountRuleInfo>());
            discountPrivilegeInfo.setPrivilegeName("");
            tvNoDiscount.setVisibility(View.VISIBLE);
            llDiscountRule.setBackgroundColor(0xfff6f6f6);
        }
        // Builds one white, 17-size label per rule, with text formatted from the privilege type
        // and the rule.
        if(discountPrivilegeInfo!=null && discountPrivilegeInfo.getRules()!=null){
            wordWrapView.removeAllViews();
            for (DiscountRuleInfo ruleInfo :discountPrivilegeInfo.getRules()) {
                TextView textView = new TextView(this);
                textView.setTextColor(0xffffffff);
                textView.setTextSize(17);
                textView.setText(DiscountActivity.getRuleInfoStr(discountPrivilegeInfo.getPrivilegeType(),ruleInfo));
                wordWrapView.addView(textView);
            }
        }
        if (!TextUtils.isEmpty(discountPrivilegeInfo.getPrivilegeName())) {
            etMemberName.setText(discountPrivilegeInfo.getPrivilegeName());
            // Moves the cursor to the end of the prefilled name.
            etMemberName.setSelection(etMemberName.getText().length());
        }
        if (!TextUtils.isEmpty(discountPrivilegeInfo.getGroupNames())) {
            tvNoDiscountDish.setText(discountPrivilegeInfo.getGroupNames());
        }else {
            tvNoDiscountDish.setText("无");
        }
        // The copy is taken after the new-mode reset, so both objects start equal and nothing
        // counts as changed until the user edits.
        newInfo = discountPrivilegeInfo.copyBean();
    }
    /**
     * Rebuilt on each save call.
     */
    private HashMap<String, String> params;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_ensure:
                // The empty check uses trimmed text, while the request bodies send the untrimmed
                // text.
                if (TextUtils.isEmpty(etMemberName.getText().toString().trim())) {
                    UITools.Toast("会员名称不能为空！");
                    return;
                }
                if(isMemberNameSimple()){
                    UITools.Toast("会员名称不能重复！");
                    return;
                }
                // The placeholder is made visible only in new mode and is hidden once the rule
                // editor returns rules, so a new privilege cannot be saved without rules.
                if(tvNoDiscount.getVisibility()==View.VISIBLE){
                    UITools.Toast("优惠不能为空！");
                    return;
                }
                if(from == 0){
                    addNewPrivilegeInfo();
                }else {
                    updatePrivilegeInfo();
                }
                break;
            case R.id.back_img:
                OnBack();
                break;
            case R.id.ll_discount_rule:
                // The rule editor receives newInfo's current type and rules plus all privileges,
                // and returns under request code 102.
                Intent intent = new Intent(this,EditDiscountRuleActivity.class);
                intent.putExtra("from",1);
                intent.putExtra("currentSelect",newInfo.getPrivilegeType());
                intent.putParcelableArrayListExtra("ruleInfos",newInfo.getRules());
                intent.putParcelableArrayListExtra("allPrivilegeInfo",allDiscountInfos);
                startActivityForResult(intent,102);
                break;
            case R.id.ll_no_discount_dish:
                // The group picker receives newInfo's current group ids and returns both names and
                // ids.
                Intent i = new Intent(this, ChoiceCategoryActivity.class);
                i.putExtra("from", "discount");
                i.putExtra("groupIds", newInfo.getGroupIds());
                startActivityForResult(i, CHOICE_CATEGORY_REQUESTCODE);
                break;
        }
    }
    //判断会员名称是否重复
    private boolean isMemberNameSimple(){
        // In new mode, any existing privilege with the same trimmed name is a duplicate. In edit
        // mode, a match counts only when the name differs from this privilege's original name. For
        // example, keeping "Gold" while editing "Gold" passes, but renaming it to "Silver" when
        // "Silver" exists fails. Other mode values never report a duplicate.
        String privilegeName = etMemberName.getText().toString().trim();
        if(allDiscountInfos!=null && allDiscountInfos.size()>0){
            for (DiscountPrivilegeInfo info :allDiscountInfos) {
                if(privilegeName.equals(info.getPrivilegeName())){
                    if(from == 0){
                        return true;
                    }else if(from == 1){
                        if(!privilegeName.equals(discountPrivilegeInfo.getPrivilegeName())){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        OnBack();
    }

    private void OnBack() {
        // Unsaved changes raise a confirmation dialog; otherwise the screen closes at once.
        if (hasChangeAll()) {
            new CommonDialog(EntMemberDiscountActivity.this, new CommonDialog.clickListener() {
                @Override
                public void clickSure(String flag) {
                    // Only flag "1" closes the screen; any other flag leaves it open.
                    if (flag.equals("1")) {
                        finish();
                    }
                }
            }, "优惠内容未保存", "确定放弃修改？", "取消", "确定", 0xfff25555).show();
        } else {
            finish();
        }
    }
    /**
     * 添加（新会员）优惠
     */
    private void addNewPrivilegeInfo() {
        params = new HashMap<String, String>();
        // Classify type 2 is sent by both create and update.
        params.put("privilegeClassifyType", "" + 2);
        params.put("privilegeName",etMemberName.getText().toString());
        params.put("privilegeType", "" + newInfo.getPrivilegeType());
        // Rules are serialized to JSON with Gson.
        params.put("rules", new Gson().toJson(newInfo.getRules()));
        params.put("dishGroupId", newInfo.getGroupIds());
        GGSJHttpRequest.savePrivilegeForGGSJ(this, params, new CommonRequestListener() {
            @Override
            public void response(Object o) {
                // The response is cast to a return-code string, and only "00" counts as success. A
                // null response or any other code shows the failure toast and keeps the screen
                // open.
                if(o!=null){
                    String returnCode = (String) o;
                    if("00".equals(returnCode)){
                        UITools.Toast("保存成功！");
                        finish();
                        return;
                    }
                }
                UITools.Toast("保存失败！");
            }
        });
    }
    /**
     * 更新优惠
     */
    private void updatePrivilegeInfo(){
        // An unchanged privilege closes without sending any request.
        if(!hasChangeAll()){
            LogUtils.v("OnlineOrderDiscountActivity","数据未变，不保存！");
            finish();
            return;
        }
        params = new HashMap<String, String>();
        // Rules are sent only when the type or the rules changed, while name, type and group ids
        // are always sent.
        if (hasChangeRuleInfos()) {
            params.put("rules", new Gson().toJson(newInfo.getRules()));
        }
        // The privilege id comes from the original object, not from the copy.
        params.put("privilegeId", discountPrivilegeInfo.getAllRulesId());
        params.put("privilegeName",etMemberName.getText().toString());
        params.put("privilegeClassifyType", "" + 2);
        params.put("privilegeType", "" + newInfo.getPrivilegeType());
        params.put("dishGroupId", newInfo.getGroupIds());
        HttpRequestNew.SetValue(this, "/privilege/updatePrivilegesForGGSJ.action", new OnRequestListener() {
            @Override
            public void onRequest(boolean b) {
                // The listener reports plain success or failure; only success closes the screen.
                if (b) {
                    UITools.Toast("保存成功！");
                    finish();
                } else {
                    UITools.Toast("保存失败！");
                }
            }
        }, params);
    }

    /**
     * True if the type or rules changed, otherwise true if the name or groups changed; the second
     * check runs only when the first finds nothing.
     */
    private boolean hasChangeAll(){
        boolean hasChange = false;
        if(hasChangeRuleInfos()){
            hasChange = true;
        }else  if (hasChangeLimitCondition()) {
            hasChange = true;
        }
        return hasChange;
    }

    private boolean hasChangeLimitCondition() {
        //判断会员名称和不参与优惠的菜品是否更改
        if(!etMemberName.getText().toString().trim().equals(discountPrivilegeInfo.getPrivilegeName())){
            return true;
        }
        // A null original with non-null new ids is a change. A non-null original differing from
        // the new ids, including null new ids, is also a change. Both null means no change.
        if ((discountPrivilegeInfo.getGroupIds() == null && newInfo.getGroupIds() != null)
                || (discountPrivilegeInfo.getGroupIds() != null && !(discountPrivilegeInfo.getGroupIds().equals(newInfo.getGroupIds())))) {
            return true;
        }
        return false;
    }

    /**
     * A type difference returns at once. Otherwise a different rule count is a change, and equal
     * counts are compared index by index on discount and condition.
     */
    private boolean hasChangeRuleInfos() {
        boolean hasChange = false;

        //判断优惠类型是否更改
        if (discountPrivilegeInfo.getPrivilegeType() != newInfo.getPrivilegeType()) {
            return true;
        } else {
            //判断优惠规则是否更改
            if (discountPrivilegeInfo.getRules().size() != newInfo.getRules().size()) {
                hasChange = true;
            } else {
                // Rules are matched by position, so the same rules in a different order count as
                // changed.
                for (int m = 0; m < discountPrivilegeInfo.getRules().size(); m++) {
                    if (discountPrivilegeInfo.getRules().get(m).getDiscount() != newInfo.getRules().get(m).getDiscount()
                            || discountPrivilegeInfo.getRules().get(m).getCondition() != newInfo.getRules().get(m).getCondition()) {
                        hasChange = true;
                        break;
                    }
                }
            }
        }

        return hasChange;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Rule editor result: a missing type extra reads as 1, and nothing is applied unless a
        // rules list came back.
        if(resultCode == RESULT_OK && requestCode == 102){
            if(data!=null){
                ArrayList<DiscountRuleInfo> ruleInfos = data.getParcelableArrayListExtra("ruleInfos");
                int privilegeType = data.getIntExtra("privilegeType",1);
                if(ruleInfos!=null){
                    newInfo.setRules(ruleInfos);
                    newInfo.setPrivilegeType(privilegeType);
                    if (newInfo != null && newInfo.getRules() != null) {
                        // Switches the rule area to blue, hides the placeholder so save is
                        // allowed, and rebuilds the labels from newInfo.
                        llDiscountRule.setBackgroundColor(0xff229aff);
                        tvNoDiscount.setVisibility(View.GONE);
                        wordWrapView.removeAllViews();
                        for (DiscountRuleInfo ruleInfo : newInfo.getRules()) {
                            TextView textView = new TextView(this);
                            textView.setTextColor(0xffffffff);
                            textView.setTextSize(17);
                            textView.setText(DiscountActivity.getRuleInfoStr(newInfo.getPrivilegeType(),ruleInfo));
                            wordWrapView.addView(textView);
                        }
                    }
                }
            }
        }else if(resultCode == RESULT_OK && requestCode == CHOICE_CATEGORY_REQUESTCODE){
            if(data!=null) {
                String groupNames = data.getStringExtra("names");
                if (!TextUtils.isEmpty(groupNames)) {
                    tvNoDiscountDish.setText(groupNames);
                }else  {
                    tvNoDiscountDish.setText("无");
                }
                newInfo.setGroupNames(groupNames);
                newInfo.setGroupIds(data.getStringExtra("groupIds"));
            }
        }
        // The base class sees every result after this screen has handled its own.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
