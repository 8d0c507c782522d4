/*
 * Edits the points-earning rule of one member level. Intent extras supply the level id, the member
 * type used in the title, the rule kind, and the current divisor and multiple. The rule kind picks
 * between an amount-based and a count-based form before initView fills the fields. Saving
 * validates both numbers, posts them with the level id through IntegralHttpRequest, and then
 * closes the screen.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.HashMap;

public class RuleOfIntegralActivity extends BaseActivity {

    private String title;

    private String memberType;

    private String integralType;

    /**
     * Together with consumeUnit, stays null when integralType is neither "1" nor "2".
     */
    private String integralTypeLabel;

    private String consumeUnit;

    private String levelId;
    private int pointMultiple;// 积分积分乘积
    private int pointDivisor;// 积分消费除积
    private String consume;

    private String returnIntegral;

    @BindView(R.id.consume_et)
    EditText consume_et;
    @BindView(R.id.consume_unit_label)
    TextView consume_unit_label;

    @BindView(R.id.integral_type_tv)
    TextView integral_type_tv;

    @BindView(R.id.money_line)
    View money_line;

    @BindView(R.id.money_type_layout)
    RelativeLayout money_type_layout;
    @BindView(R.id.point_warn_tv)
    TextView point_warn_tv;

    @BindView(R.id.integral_et)
    EditText integral_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule_integral);
        ButterKnife.bind(this);
        // initData configures the bound views, so it must follow ButterKnife.bind.
        initData(getIntent());
        initView();
    }

    public void initData(Intent intent) {
        // Missing or empty string extras become empty strings; missing int extras default to 1.
        memberType = TextUtils.isEmpty(intent.getStringExtra("memberType")) ? "" : intent.getStringExtra("memberType");
        integralType = TextUtils.isEmpty(intent.getStringExtra("integralType")) ? "" : intent.getStringExtra("integralType");
        levelId = TextUtils.isEmpty(intent.getStringExtra("levelId")) ? "" : intent.getStringExtra("levelId");
        pointDivisor = intent.getIntExtra("pointDivisor", 1);
        pointMultiple = intent.getIntExtra("pointMultiple", 1);

        title = memberType + "积分规则";

        if ("1".equals(integralType)) {
            consumeUnit = "元";
            integralTypeLabel = "按消费金额积分";
            consume_et.setHint("输入金额");
            money_type_layout.setVisibility(View.VISIBLE);
            money_line.setVisibility(View.VISIBLE);
            point_warn_tv.setVisibility(View.GONE);
        } else if ("2".equals(integralType)) {
            consumeUnit = "次";
            integralTypeLabel = "按消费次数积分";
            consume_et.setHint("输入次数");
            // Count mode accepts digits only; amount mode keeps whatever input type the layout
            // set.
            consume_et.setInputType(InputType.TYPE_CLASS_NUMBER);

            money_type_layout.setVisibility(View.GONE);
            money_line.setVisibility(View.GONE);
            point_warn_tv.setVisibility(View.VISIBLE);
        }
    }


    public void initView() {
        setTitle(title);
        integral_type_tv.setText(integralTypeLabel);
        consume_unit_label.setText(consumeUnit);
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);

        // Shows the incoming divisor and multiple, so an intent without them shows 1 and 1.
        consume_et.setText(pointDivisor + "");
        integral_et.setText(pointMultiple + "");
    }

    @OnClick(R.id.tv_ensure)
    void onSureClick() {
        consume = consume_et.getText().toString();
        returnIntegral = integral_et.getText().toString();

        if (TextUtils.isEmpty(consume)) {
            UITools.makeToast("请输入消费金额", RuleOfIntegralActivity.this);
            return;
        }
        if (TextUtils.isEmpty(returnIntegral)) {
                UITools.makeToast("请输入积分数量", RuleOfIntegralActivity.this);
                return;
            }

       // The minimum of 1 applies to the amount only in amount mode, while the points field must
       // be at least 1 in both modes; for example 0.5 is refused as an amount, while 1.5 passes.
       if (Double.parseDouble(consume) < 1&&"1".equals(integralType)) {
            UITools.makeToast("消费金额必须大于0", RuleOfIntegralActivity.this);
            return;
        }
        if (Double.parseDouble(returnIntegral) < 1) {
            UITools.makeToast("积分必须大于0", RuleOfIntegralActivity.this);
            return;
        }

        // In count mode the divisor is always sent as 1, whatever the field holds. For example,
        // fields 10 and 2 send pointDivisor 10 and pointMultiple 2 in amount mode, but 1 and 2 in
        // count mode.
        if ("2".equals(integralType)) {
            consume = "1";
        }


        showBaseDialog("正在上传...");
        HashMap<String, String> params = new HashMap<>();
        params.put("memberLevelId", levelId);
        params.put("pointDivisor", consume);
        params.put("pointMultiple", returnIntegral);
        IntegralHttpRequest.setMemberAccumnlatPointRule(params, new CommonListener<Boolean>() {
            @Override
            public void response(Boolean aBoolean) {
                dismissBaseDialog();
                // The screen closes whether or not saving succeeded; only a failure shows a toast.
                if (!aBoolean) {
                    UITools.makeToast("保存失败", RuleOfIntegralActivity.this);
                }
                finish();
            }
        });
    }
}
