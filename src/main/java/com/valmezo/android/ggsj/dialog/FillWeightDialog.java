/*
 * Asks for the weight of a dish sold by weight and returns it to the caller as a Double through
 * the CommonListener. The constructor binds the views and sizes the window to 80% of the display
 * width. onCreate, which runs when the dialog is first created, fills the name, unit price and
 * unit labels and installs a text watcher. On every change the watcher limits the input's shape
 * and recomputes the shown price as unitPrice times the typed weight. Confirm refuses empty or
 * zero input with a toast and keeps the dialog open, while cancel just closes it.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.text.DecimalFormat;

/**
 * 称重菜输入重量的弹出框
 */
public class FillWeightDialog extends Dialog {
    private static final int INTEGER_COUNT = 6;
    /**
     * Maximum number of digits the text watcher keeps after the decimal point.
     */
    private static final int DECIMAL_COUNT = 3;
    private DecimalFormat decimalFormat = new DecimalFormat("######0.00");

    @BindView(R.id.input_et)
    EditText inputEt;
    @BindView(R.id.unit_label_tv)
    TextView unitLabelTv;
    @BindView(R.id.left_tv)
    TextView leftTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_unitPrice)
    TextView tvUnitPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    private Context context;
    private String name;
    private int unitPrice;
    private String dishUnit;
    private CommonListener<Double> listener;

    public FillWeightDialog(Context context, CommonListener<Double> listener, String name, int unitPrice, String dishUnit) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fill_weight);
        // Binding must follow setContentView so the annotated views exist; onCreate fills them
        // later from the fields assigned below.
        ButterKnife.bind(this);

        this.context = context;
        this.listener = listener;
        this.name = name;
        this.unitPrice = unitPrice;
        this.dishUnit = dishUnit;

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d);
        // The width is 80% of the display's pixel width, for example 1024 for a 1280-pixel
        // display; the height is left to the layout.
        layoutParams.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvName.setText(name);
        tvUnitPrice.setText(OrderHelpUtils.formatTotal(unitPrice) + "/" + dishUnit);
        unitLabelTv.setText(dishUnit);
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //防止第一位是.
                if (start == 0 && s.toString().equals(".") && count == 1) {
                    inputEt.setText("");
                } else {
                    //控制小数点后的位数
                    if (s.toString().contains(".")) {
                        String[] text = s.toString().split("\\.");
                        // When more than three digits follow the point, the last character is
                        // dropped: typing 5 after "1.234" gives "1.2345", which is cut back to
                        // "1.234". The setText call fires this watcher again, and the cursor is
                        // then moved back to the end.
                        if (text.length >= 2 && text[1].length() > DECIMAL_COUNT) {
                            inputEt.setText(s.subSequence(0, s.toString().length() - 1));
                            inputEt.setSelection(inputEt.getText().length());
                        }
                    }
                }

                // The price is read from the field after any trimming above, not from s. With
                // unitPrice 2500 and weight "1.5", formatTotal receives 3750.0, and an empty field
                // clears the price.
                String weight = inputEt.getText().toString();
                if (!TextUtils.isEmpty(weight)) {
                    tvPrice.setText("￥" + OrderHelpUtils.formatTotal(unitPrice * Double.parseDouble(weight)));
                } else {
                    tvPrice.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.left_tv, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                dismiss();
                break;
            case R.id.right_tv:
                if (TextUtils.isEmpty(inputEt.getText().toString())) {
                    UITools.makeToast("请输入重量", context);
                    return;
                }
                // The zero check parses the text, so "0", "0.0" and "0.000" are all refused.
                if (Double.parseDouble(inputEt.getText().toString()) == 0) {
                    UITools.makeToast("重量不能为0", context);
                    return;
                }
                // The listener may be null; the dialog still closes after a valid weight.
                if (listener != null) {
                    listener.response(Double.parseDouble(inputEt.getText().toString()));
                }
                dismiss();
                break;
            default:
        }
    }
}
