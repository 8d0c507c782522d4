/*
 * A form for adding or editing one side-dish item (its name and price), labelled with wording from
 * CartingToDeliveryUtils. onCreate sets the title and hints and, in edit mode, fills in values
 * from the Intent. The confirm button validates the input against the caller's "names" list. It
 * then returns the name, price and position to the caller with RESULT_OK.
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
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;

public class EditGarnishActivity extends BaseActivity{

    @BindView(R.id.et_garnish_name)
    EditText etGarnishName;
    @BindView(R.id.et_garnish_price)
    MoneyEditText etGarnishPrice;
    @BindView(R.id.tv_name_limit)
    TextView tvNameLimit;
    @BindView(R.id.tv_garnish_name)
    TextView tvGarnishName;
    private LoginValueUtils mLoginValueUtils;
    /**
     * Existing item names from the caller, used to reject duplicates; the extra is expected in
     * both modes.
     */
    private ArrayList<String> names;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_garnish);
        ButterKnife.bind(this);
        mLoginValueUtils=new LoginValueUtils();
        int from = getIntent().getIntExtra("from", 0); //1-新增配菜 2-编辑配菜
        if(from==1){
            setTitle(String.format("新增%s",CartingToDeliveryUtils.getInstance(null).subDish));
            tvGarnishName.setText(String.format("%s名",CartingToDeliveryUtils.getInstance(null).subDish));
            etGarnishName.setHint(String.format("请输入%s名",CartingToDeliveryUtils.getInstance(null).collocationOrDish));
            etGarnishPrice.setHint(String.format("请输入%s单价",CartingToDeliveryUtils.getInstance(null).collocationOrDish));
        }else if(from==2){
            setTitle(String.format("编辑%s",CartingToDeliveryUtils.getInstance(null).subDish));
            tvGarnishName.setText(String.format("%s名",CartingToDeliveryUtils.getInstance(null).subDish));
            etGarnishName.setHint(String.format("请输入%s名",CartingToDeliveryUtils.getInstance(null).collocationOrDish));
            etGarnishPrice.setHint(String.format("请输入%s单价",CartingToDeliveryUtils.getInstance(null).collocationOrDish));
            // The "price" extra must be an integer string, because parseInt throws on anything
            // else; formatTotal turns it into the text shown in the money field.
            etGarnishPrice.setText(OrderHelpUtils.formatTotal(Integer.parseInt(getIntent().getStringExtra("price"))));
            etGarnishName.setText(getIntent().getStringExtra("name"));
            // Puts the cursor after the prefilled name; this needs the "name" extra, because
            // length() is called on it.
            etGarnishName.setSelection(getIntent().getStringExtra("name").length());
            // Only edit mode keeps the caller's position; adding returns -1.
            position=getIntent().getIntExtra("position",-1);
        }
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("确定");
        names = getIntent().getStringArrayListExtra("names");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked trimmed, so blanks count as empty, but the untrimmed text is
                // what gets compared and returned.
                if(TextUtils.isEmpty(etGarnishName.getText().toString().trim())){
                    UITools.Toast(String.format("请输入%s名",CartingToDeliveryUtils.getInstance(null).subDish));
                    return;
                }

                if(TextUtils.isEmpty(etGarnishPrice.getText().toString().trim())){
                    UITools.Toast(String.format("请输入%s价格",CartingToDeliveryUtils.getInstance(null).subDish));
                    return;
                }
                // The mode is read again from the Intent. Adding rejects any existing name.
                // Editing allows keeping the item's own original name: renaming "A" to "A" passes
                // even though "A" is in names.
                if(getIntent().getIntExtra("from",0)==1){
                    if(names.contains(etGarnishName.getText().toString())){
                        UITools.Toast(String.format("已包含同名%s，请修改%s名称",CartingToDeliveryUtils.getInstance(null).subDish,CartingToDeliveryUtils.getInstance(null).subDish));
                        return;
                    }
                }else if(getIntent().getIntExtra("from",0)==2){
                    if(names.contains(etGarnishName.getText().toString()) &&!etGarnishName.getText().toString().equals(getIntent().getStringExtra("name"))){
                        UITools.Toast(String.format("已包含同名%s，请修改%s名称",CartingToDeliveryUtils.getInstance(null).subDish,CartingToDeliveryUtils.getInstance(null).subDish));
                        return;
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("name", etGarnishName.getText().toString());
                // The price is returned as the entered text, not in the integer form it arrived
                // in.
                intent.putExtra("price", etGarnishPrice.getText().toString());
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Index of the edited item in the caller's list; -1 when adding.
     */
    int position=-1;

}
