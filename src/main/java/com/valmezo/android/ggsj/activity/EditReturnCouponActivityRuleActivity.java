/*
 * Edits a block of text and returns it to the calling screen: with a "rule" extra it is titled as
 * an activity rule and prefilled, otherwise it starts empty as plain text. Tapping the header
 * button checks the text and, if it is accepted, puts it back under the same "rule" key and
 * closes.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;

public class EditReturnCouponActivityRuleActivity extends BaseActivity {

    private EditText etRule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_rule);
        etRule = (EditText) findViewById(R.id.et_rule);
        if (getIntent().hasExtra("rule")) {
            setTitle("编辑活动规则");
            etRule.setText(getIntent().getStringExtra("rule"));
        } else {
            setTitle("编辑文字");
        }

        tv_ensure.setText("完成");
        tv_ensure.setVisibility(View.VISIBLE);

        tv_ensure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Text that is blank after trimming is rejected, but the length limit counts the
                // untrimmed text, so 495 letters plus 6 trailing spaces fails.
                if (etRule.getText().toString().trim().equals("")) {
                    UITools.Toast("文本不能为空！");
                } else if (etRule.getText().toString().length() > 500) {
                    UITools.Toast("文本不能超过500字！");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("rule", etRule.getText().toString());
                    // The text comes back in the "rule" extra with RESULT_CANCELED as the result
                    // code.
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
            }
        });
    }

}
