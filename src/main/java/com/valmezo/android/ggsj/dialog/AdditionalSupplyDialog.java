/*
 * Collects a positive whole number from the user and passes it, still as the trimmed text, to an
 * AddSupplyListener before closing. The constructor inflates the layout and routes both buttons to
 * onClick. Cancel just dismisses. Confirm validates the input and reports it only when valid.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;

/**
 * 沽清菜品追加供应数量输入框：确定时把输入的数量交给监听并关闭
 */
public class AdditionalSupplyDialog extends Dialog implements View.OnClickListener {

    private EditText etSupplyNum;
    private AddSupplyListener listener;

    public AdditionalSupplyDialog(Context context, AddSupplyListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_additional_supply);
        etSupplyNum = (EditText) findViewById(R.id.et_supply_num);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                String num = etSupplyNum.getText().toString().trim();
                // 只接受正整数
                if (TextUtils.isEmpty(num) || !num.matches("\\d+") || Long.parseLong(num) <= 0) {
                    UITools.Toast("请输入追加数量");
                    return;
                }
                if (listener != null) {
                    // The listener receives the text, not the parsed number, so "007" arrives as
                    // "007". With no listener, a valid entry is simply discarded.
                    listener.addSupply(num);
                }
                // The dialog is reached here only with valid input. The early return above leaves
                // the dialog open so the user can correct the number.
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface AddSupplyListener {
        void addSupply(String dishNum);
    }
}
