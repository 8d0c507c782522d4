/*
 * Edits a single starting-price amount. The MoneyEditText field is filled from the price argument,
 * and any zero value is shown as "0.00". Confirm hides the keyboard and rejects an empty entry
 * with a toast. Otherwise it sends a one-entry map keyed sendingPrice, formatted by
 * OrderHelpUtils.subZeroAndDot, to the listener. Cancel sends null, and both paths dismiss the
 * dialog.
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
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.HashMap;

/**
 * 起送费
 */
public class DeliveryPriceDialog extends Dialog {

    private TextView title_txt;
    private TextView preName;
    private MoneyEditText price_edt;
    private TextView tv_sure;
    private TextView tv_cancel;
    final CommitPriceListener listener;
    public DeliveryPriceDialog(final Context context, String title,String price,String deliveryFreePrice,String deliveryPrice,
                      CommitPriceListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delivery_price);
        setCanceledOnTouchOutside(false);
        title_txt = (TextView) findViewById(R.id.title_txt);
        price_edt = (MoneyEditText) findViewById(R.id.price_edt);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        preName = (TextView) findViewById(R.id.pre_name);
        title_txt.setGravity(Gravity.CENTER);
        title_txt.setText(title);
        if(!TextUtils.isEmpty(price)){
            // new Double throws NumberFormatException on non-numeric text. A price like "0"
            // becomes "0.00", while a non-zero price is shown exactly as passed. Either way the
            // cursor goes to the end.
            if(new Double(price) == 0){
                price_edt.setText("0.00");
                price_edt.setSelection("0.00".length());
            }else{
                price_edt.setText(price);
                price_edt.setSelection(price.length());
            }
        }
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        price_edt.getWindowToken(), 0);
                String price = price_edt.getMoney();
                // An empty amount leaves the dialog open so the user can correct it; only the
                // valid path dismisses.
                if(TextUtils.isEmpty(price)){
                    UITools.Toast("价格不能为空");
                } else {
                    if(listener != null){
                        HashMap<String,String> paramsMap = new HashMap<String, String>();
                        // sendingPrice is the only key this dialog ever puts in the map.
                        paramsMap.put("sendingPrice", OrderHelpUtils.subZeroAndDot(price));
                        listener.onCommit(paramsMap);
                    }
                    dismiss();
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
                    // Cancel reports null rather than an empty map, so callers tell cancel apart
                    // from a commit by checking for null.
                    listener.onCommit(null);
                }
                dismiss();
            }
        });
    }
    /**
     * Callback with its own nested type. It is separate from
     * DeliveryChargeDialog.CommitPriceListener even though the signature matches.
     */
    public interface CommitPriceListener {
        /**
         * 提交价格参数，取消时传入null
         */
        void onCommit(HashMap<String,String> paramsMap);
    }
}
