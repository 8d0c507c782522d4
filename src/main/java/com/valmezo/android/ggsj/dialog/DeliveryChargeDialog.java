/*
 * Edits two delivery amounts in one dialog, the free-delivery threshold and the delivery charge.
 * The constructor fills both MoneyEditText fields from the deliveryFreePrice and deliveryPrice
 * arguments. Confirm requires both fields to be non-empty and passes each through
 * OrderHelpUtils.subZeroAndDot. It then hands a map keyed deliveryReliefAmount and deliveryCharge
 * to the listener. Cancel calls the listener with null. Both buttons hide the soft keyboard and
 * dismiss the dialog.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
 * 配送费/免费配送金额/起送费
 */
public class DeliveryChargeDialog extends Dialog {

    private TextView title_txt;
    private TextView preName;
    private MoneyEditText price__free_delivery;
    private MoneyEditText price_delivery;
    private TextView tv_sure;
    private TextView tv_cancel;
    final CommitPriceListener listener;

    public DeliveryChargeDialog(final Context context, String title,String price,String deliveryFreePrice,String deliveryPrice,
                        CommitPriceListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delivery_charge);
        setCanceledOnTouchOutside(false);
        title_txt = (TextView) findViewById(R.id.title_txt);
        price__free_delivery = (MoneyEditText) findViewById(R.id.price_free_delivery);
        price_delivery = (MoneyEditText) findViewById(R.id.price_edt);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        preName = (TextView) findViewById(R.id.pre_name);
        title_txt.setGravity(Gravity.CENTER);
        title_txt.setText(title);
        if(!TextUtils.isEmpty(deliveryFreePrice)){
            // new Double throws NumberFormatException on non-numeric text, so the argument must be
            // empty, null or a number. Any value equal to zero, such as "0" or "0.0", is shown as
            // "0.00". The cursor is then placed at the end of the text.
            if(new Double(deliveryFreePrice) == 0){
                price__free_delivery.setText("0.00");
                price__free_delivery.setSelection("0.00".length());
            }else{
                price__free_delivery.setText(deliveryFreePrice);
                price__free_delivery.setSelection(deliveryFreePrice.length());
            }
        }
        if(!TextUtils.isEmpty(deliveryPrice)){
            if(new Double(deliveryPrice) == 0){
                price_delivery.setText("0.00");
                price_delivery.setSelection("0.00".length());
            }else{
                // Only a non-zero delivery charge gets this explicit dark text colour; a zero or
                // empty value keeps the colour from the layout.
                price_delivery.setTextColor(Color.parseColor("#1F1F1F"));
                price_delivery.setText(deliveryPrice);
                price_delivery.setSelection(deliveryPrice.length());
            }
        }
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields sit in this dialog's window, so the free-delivery field's token
                // hides the keyboard whichever field has focus.
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        price__free_delivery.getWindowToken(), 0);
                String freeDeliveryPrice = price__free_delivery.getMoney();
                String deliveryPrice = price_delivery.getMoney();
                // Both amounts are required. On failure only a toast appears, and the dialog stays
                // open because dismiss is reached only in the else branch.
                if(TextUtils.isEmpty(freeDeliveryPrice)
                        || TextUtils.isEmpty(deliveryPrice)){
                    UITools.Toast("价格不能为空");
                } else {
                    if (listener != null) {
                        HashMap<String, String> paramsMap = new HashMap<String, String>();
                        paramsMap.put("deliveryReliefAmount", OrderHelpUtils.subZeroAndDot(freeDeliveryPrice));
                        paramsMap.put("deliveryCharge", OrderHelpUtils.subZeroAndDot(deliveryPrice));
                        listener.onCommit(paramsMap);
                    }
                    // The dialog is dismissed after a valid entry even when no listener was given.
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
                        price__free_delivery.getWindowToken(), 0);
                if (listener != null) {
                    // A null map is how cancellation reaches the caller, so onCommit
                    // implementations must check for null before reading keys.
                    listener.onCommit(null);
                }
                dismiss();
            }
        });
    }
    /**
     * Callback shared by the confirm and cancel paths. A non-null map holds the two formatted
     * amounts; null means cancel.
     */
    public interface CommitPriceListener {
        /**
         * 提交价格参数，取消时传入null
         */
        void onCommit(HashMap<String,String> paramsMap);
    }
}
