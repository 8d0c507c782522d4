/*
 * Lets the user enter one coupon-return rule and hands it back to the calling screen. onCreate
 * reads the launch extras to choose edit or add mode and to prefill the fields. The confirm button
 * runs save, which parses the three inputs, checks them against each other and against the other
 * rules passed in, and only then finishes with the rule as the result. ruleId and the "from" extra
 * are shared between the two steps; together they decide which existing rule the duplicate check
 * may ignore.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;

import java.util.List;

/**
 * 新增或修改一条返券规则：消费满 amount 元返 content 元代金券，满 use 元可用（0 为任意消费可用）。
 * 完成后以返回码 5 把规则放在 "new_rule" 中交回。
 */
public class EditReturnRuleActivity extends BaseActivity {

    /**
     * Result code sent back with the rule, so the caller must compare against 5 rather than
     * RESULT_OK.
     */
    private static final int RESULT_RULE = 5;

    private EditText etAmount;
    private EditText etContent;
    private EditText etUse;
    private String ruleId;
    private List<CouponRulesInfo> allRules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_return_rule);
        etAmount = (EditText) findViewById(R.id.et_amount);
        etContent = (EditText) findViewById(R.id.et_content);
        etUse = (EditText) findViewById(R.id.et_use);

        // May be null when the extra is absent, and save then skips the duplicate check.
        allRules = (List<CouponRulesInfo>) getIntent().getSerializableExtra("allRules");
        // 从列表项进入为修改，从右上角添加进入为新增
        if ("adapter".equals(getIntent().getStringExtra("from"))) {
            setTitle("修改返券规则");
            ruleId = getIntent().getStringExtra("id");
            // The spend amount arrives as an int extra that defaults to 0, while the voucher value
            // and the threshold arrive as strings.
            etAmount.setText(String.valueOf(getIntent().getIntExtra("amount", 0)));
            etContent.setText(getIntent().getStringExtra("content"));
            etUse.setText(getIntent().getStringExtra("use"));
        } else {
            setTitle("添加返券规则");
            // An empty id marks a new rule in the returned object.
            ruleId = "";
        }

        tv_ensure.setText("完成");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // parse yields -1 for empty or non-numeric text, so such input falls into the <= 0 checks
        // below.
        int amount = parse(etAmount.getText().toString());
        int content = parse(etContent.getText().toString());
        String useStr = etUse.getText().toString().trim();
        // A blank threshold, including whitespace only, becomes 0. A non-numeric one becomes -1
        // and is rejected below.
        int use = TextUtils.isEmpty(useStr) ? 0 : parse(useStr);
        if (amount <= 0) {
            UITools.Toast("请输入正确的消费金额");
            return;
        }
        if (content <= 0) {
            UITools.Toast("请输入正确的返券金额");
            return;
        }
        // For example, amount 100 with content 100 is refused, while content 99 passes.
        if (content >= amount) {
            UITools.Toast("返券金额必须小于消费金额");
            return;
        }
        if (use < 0) {
            UITools.Toast("请输入正确的使用门槛");
            return;
        }
        // 同一消费金额只能有一条规则（修改时排除自身）
        if (allRules != null) {
            // A rule collides when it is not deleted and has the same amount. In edit mode, the
            // rule with the same id is the one being edited and is skipped. For example, editing
            // rule 7 from 100 to 200 fails only if another live rule already uses 200.
            for (CouponRulesInfo rule : allRules) {
                if (rule.getIs_deleted() == 0 && rule.getAmount() == amount
                        && !("adapter".equals(getIntent().getStringExtra("from")) && TextUtils.equals(ruleId, rule.getId()))) {
                    UITools.Toast("已存在消费满" + amount + "元的返券规则");
                    return;
                }
            }
        }
        // The voucher value and the threshold are written back as strings and the amount as an
        // int, and the rule is marked not deleted.
        CouponRulesInfo rule = new CouponRulesInfo();
        rule.setId(ruleId);
        rule.setAmount(amount);
        rule.setCoupon_content(String.valueOf(content));
        rule.setCoupon_use(String.valueOf(use));
        rule.setIs_deleted(0);
        Intent data = new Intent();
        data.putExtra("new_rule", rule);
        setResult(RESULT_RULE, data);
        finish();
    }

    /**
     * 非法输入返回 -1
     */
    private int parse(String text) {
        try {
            // Integer.parseInt throws for empty text, decimals such as "10.5" and values above
            // Integer.MAX_VALUE, and all of these map to -1.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
