/*
 * Lets the user type a new unit name and sends it back to the screen that opened this one. A text
 * watcher keeps an "n/5" character counter current. The save button in the base title bar refuses
 * the two built-in units 斤 and 份. Any other text is put under the extra "add_unit" and returned
 * with RESULT_OK.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;

public class AddUnitActivity extends BaseActivity {
    private TextView word_limit_textView;
    private EditText add_unit_editText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_add);
        setTitle("添加单位");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("保存");
        word_limit_textView = (TextView) findViewById(R.id.word_limit_textView);
        add_unit_editText = (EditText) findViewById(R.id.add_unit_editText);
        add_unit_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The count is read from the field, not from the callback arguments, so typing 公斤
                // shows 2/5.
                word_limit_textView.setText(add_unit_editText.getText().length() + "/5");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The intent that started this screen is reused as the result data, so any extras the
        // caller put in come back together with add_unit.
        final Intent intent = getIntent();
        tv_ensure.setClickable(true);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comparison is exact: text such as " 斤" with a space, or an empty field,
                // passes this check and is returned as the unit.
                if(add_unit_editText.getText().toString().equals("斤") || add_unit_editText.getText().toString().equals("份")){
                    UITools.Toast("该单位已存在");
                    return;
                }
                intent.putExtra("add_unit",add_unit_editText.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
}
