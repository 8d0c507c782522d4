/*
 * Lets the user lower the deposit refund amount. The original amount is kept in mPrice and acts as
 * the upper limit. Confirm hides the keyboard and rejects an empty entry, or an entry above
 * mPrice, with a toast. In either case the dialog stays open. A valid entry is passed to the
 * listener as true plus the OrderHelpUtils.subZeroAndDot form; cancel passes false and "".
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.listener.OnDialogClickListener;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

/**
 * 修改退还押金金额的对话框，金额不能大于应退押金
 */
public class EditDepositDialog extends Dialog {
    private TextView title_txt;
    private MoneyEditText price_edt;
    private TextView tv_sure;
    private TextView tv_cancel;
    final OnDialogClickListener listener;
    private TextView preName;
    private String mPrice;

    public EditDepositDialog(final Context context, String title, String price, OnDialogClickListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_deposit_price);
        setCanceledOnTouchOutside(false);
        title_txt = (TextView) findViewById(R.id.title_txt);
        price_edt = (MoneyEditText) findViewById(R.id.price_edt);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        preName = (TextView) findViewById(R.id.pre_name);
        title_txt.setGravity(Gravity.CENTER);
        // Kept as the refund ceiling for the confirm check. It must parse as a double when confirm
        // runs, or Double.parseDouble throws.
        mPrice = price;
        title_txt.setText(title);
        if(!TextUtils.isEmpty(price)){
            price_edt.setText(price);
            price_edt.setSelection(price.length());
        }
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        price_edt.getWindowToken(), 0);
                String price = price_edt.getMoney();
                if(!TextUtils.isEmpty(price)){
                    // Only a strictly greater amount is rejected. If mPrice is "50", an entry
                    // parsing to 60 shows the toast and returns without dismissing. An entry
                    // parsing to exactly 50 passes.
                    if(Double.parseDouble(OrderHelpUtils.subZeroAndDot(price)) > Double.parseDouble(mPrice)){
                        UITools.Toast("金额不能大于应退押金");
                        return;
                    }
                    if(listener != null){
                        listener.OnClick(true,OrderHelpUtils.subZeroAndDot(price));
                    }
                    dismiss();
                }else{
                    // An empty amount leaves the dialog open, the same as an over-limit amount.
                    UITools.Toast("金额不能为空");
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        price_edt.getWindowToken(), 0);
                if(listener != null){
                    // Cancel reports false with an empty string, so callers should read the value
                    // only when the flag is true.
                    listener.OnClick(false,"");
                }
                dismiss();
            }
        });
    }
}
