/*
 * Asks for one name for a kind of item, where the kind's label comes from the "name" extra and
 * fills the title, the field label and the hint. Saving with a non-empty entry returns the text as
 * "item" with RESULT_OK and closes. Empty input shows a toast and keeps the screen open.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;

public class AddPropsItemActivity extends BaseActivity {
    @BindView(R.id.et_item_name)
    EditText etItemName;
    @BindView(R.id.item_name)
    TextView itemName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_props_item);
        // Binding has to come after setContentView, because it looks the views up in the window
        // set there.
        ButterKnife.bind(this);
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        final String name=getIntent().getStringExtra("name");
        title_txt.setText("添加"+name);
        itemName.setText(name+"名称");
        etItemName.setHint("请输入"+name+"名称");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only text of length zero is rejected, so input made of spaces alone still
                // passes.
                if(TextUtils.isEmpty(etItemName.getText().toString())){
                    UITools.Toast(name+"名不能为空");
                    return;
                }
                Intent intent=new Intent();
                intent.putExtra("item",etItemName.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
}
