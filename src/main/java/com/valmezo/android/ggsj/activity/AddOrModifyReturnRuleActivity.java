/*
 * Shows an editable list of coupon return rules taken from the "rules" extra and sends the changes
 * to the server when the user leaves. A deleted rule is flagged, moved into a second list and
 * hidden. New or edited rules come back from EditReturnRuleActivity through onActivityResult. On
 * back, from the title button or the key, the visible rules and the deleted ones go into one
 * request. On success the screen returns a text summary with result code 9 and closes.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.ReturnRuleAdapter;
import com.valmezo.android.ggsj.asyn.UpdateCouponRulesAsyncTask;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.LoginListener;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//添加和修改返券规则
public class AddOrModifyReturnRuleActivity extends BaseActivity {
    private int count = 1;
    private Button confirmButton;
    private List<CouponRulesInfo> ruleBeans;
    private ReturnRuleAdapter returnRuleAdapter;
    private ListView ruleDetailListview;
    /**
     * Rules the user removed, flagged as deleted. They are kept so the update request can tell the
     * server to delete them.
     */
    private List<CouponRulesInfo> deleteBeans;
    private int position=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_modify_return_rule);
        setTitle("返券规则");
        setRigthImageResource(R.mipmap.add_rule_btn);
        // Opens the rule editor with the full current list and the "from" marker, under request
        // code 6, so that its result is handled as a new rule.
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddOrModifyReturnRuleActivity.this, EditReturnRuleActivity.class);
                intent.putExtra("allRules", (Serializable) ruleBeans);
                intent.putExtra("from", "activity");
                startActivityForResult(intent, 6);
            }
        });
        deleteBeans = new ArrayList<>();
        if(ruleBeans == null){
            ruleBeans = (List<CouponRulesInfo>) this.getIntent().getSerializableExtra("rules");
        }
        ruleDetailListview= (ListView) findViewById(R.id.rule_detail_listview);
        // Deleting index i flags that rule, stores it in deleteBeans and removes it from the shown
        // list. For example, with [A, B], deleting index 0 leaves [B] on screen and [A] with
        // is_deleted 1 pending.
        returnRuleAdapter = new ReturnRuleAdapter(AddOrModifyReturnRuleActivity.this, ruleBeans, new ReturnRuleAdapter.ReturnRuleDeleteListener() {
            @Override
            public void onDeleteRule(int position) {
                CouponRulesInfo couponRulesInfo=ruleBeans.get(position);
                couponRulesInfo.setIs_deleted(1);
                deleteBeans.add(couponRulesInfo);
                ruleBeans.remove(position);
                returnRuleAdapter.notifyDataSetChanged();
            }
        });

        ruleDetailListview.setAdapter(returnRuleAdapter);

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCouponRules();

            }
        });


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes expect result code 5 with a Parcelable "new_rule". For request 5 the
        // code copies amount, content and use onto the shown rule whose id matches, and leaves
        // that rule's other fields as they were.
        if(requestCode==5&&resultCode==5){
            CouponRulesInfo couponRulesInfo=data.getParcelableExtra("new_rule");
             for(int i=0;i<ruleBeans.size();i++){
                 if(ruleBeans.get(i).getId().equals(couponRulesInfo.getId())){
                     ruleBeans.get(i).setAmount(couponRulesInfo.getAmount());
                     ruleBeans.get(i).setCoupon_content(couponRulesInfo.getCoupon_content());
                     ruleBeans.get(i).setCoupon_use(couponRulesInfo.getCoupon_use());
                     returnRuleAdapter.notifyDataSetChanged();
                 }
             }
        }
        // For request 6 the returned rule is appended as a new entry.
        if(requestCode==6&&resultCode==5){

            CouponRulesInfo couponRulesInfo=data.getParcelableExtra("new_rule");
            ruleBeans.add(couponRulesInfo);
            returnRuleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the Android back key. It starts the same update as the title back button,
        // and finish happens only inside that flow.
        if(keyCode==4){
            updateCouponRules();
        }
        // Returns false for every key and never calls super, so no key is reported as handled
        // here.
        return false;
    }

    private void updateCouponRules(){
        List<CouponRulesInfo> modifyRulesList = new ArrayList<>();
        // When no rule is shown, including after every rule was deleted, the screen closes without
        // sending a request or setting a result.
        if(ruleBeans==null||ruleBeans.size()<=0){
            finish();
            return;
        }
        modifyRulesList.addAll(ruleBeans);

        // The visible rules come first and the deleted ones after, each deleted one carrying
        // is_deleted 1.
        modifyRulesList.addAll(deleteBeans);
        // Builds a JSON array by hand, with every value written as a string. A rule with amount
        // 100, content 10, use 50, id 7 and is_deleted 0 gives
        // [{"amount":"100","couponContent":"10","consumeAmountLimit":"50","id":"7","isDeleted":"0"}].
        // The last element closes the array, and the others end with a comma.
        String data_temp="[";
        for(int i=0;i<modifyRulesList.size();i++){
            data_temp+="{\"amount\":\""+modifyRulesList.get(i).getAmount()
                    +"\",";
            data_temp+="\"couponContent\":\""+modifyRulesList.get(i).getCoupon_content()
                    +"\",";
            data_temp+="\"consumeAmountLimit\":\""+modifyRulesList.get(i).getCoupon_use()
                    +"\",";
            data_temp+="\"id\":\""+modifyRulesList.get(i).getId()+"\",";
            data_temp+="\"isDeleted\":\""+modifyRulesList.get(i).getIs_deleted()+"\"";
            if(i==modifyRulesList.size()-1){
                data_temp+="}]";
            }else {
                data_temp+="},";
            }

        }

        String requestData = data_temp;
        Map<String ,String > params = new HashMap<>();
        params.put("params",requestData);
        GGSJHttpRequest.updateReturnCouponActivityInfo(params, this, new LoginListener() {
            @Override
            public void onLoginOkListener(boolean isLogin) {
                // true means the update succeeded. Any other result leaves the screen open so the
                // user can try back again.
                if(isLogin){
                    LogUtils.d("更新返券规则","成功");
                    // Summarises only the rules still shown. For amount 100, content 10 and use 50
                    // it writes "满100元返10元", a newline, " 满50元可用" and another newline.
                    StringBuffer stringBuffer=new StringBuffer();
                    for(int i=0;i<ruleBeans.size();i++){
                        stringBuffer.append("满");stringBuffer.append(ruleBeans.get(i).getAmount());
                        stringBuffer.append("元返");stringBuffer.append(ruleBeans.get(i).getCoupon_content());
                        stringBuffer.append("元"+"\n");
                        stringBuffer.append(" 满");stringBuffer.append(ruleBeans.get(i).getCoupon_use());
                        stringBuffer.append("元可用"+"\n");
                    }
                    Intent intent=new Intent();
                    intent.putExtra("rules",stringBuffer.toString());
                    // The caller gets result code 9 with the summary text under "rules".
                    setResult(9,intent);
                    finish();
                    // Started after finish with the remaining rules. It runs no matter whether the
                    // activity is finishing.
                    UpdateCouponRulesAsyncTask asyncTask = new UpdateCouponRulesAsyncTask(AddOrModifyReturnRuleActivity.this, ruleBeans, null);
                    asyncTask.execute();

                }else {
                    UITools.Toast("更新返券规则失败，请重试");
                }
            }
        });

    }
}
