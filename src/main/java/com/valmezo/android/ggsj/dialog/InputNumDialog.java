/*
 * Asks for an item count, starting from the limitNum text passed in, and returns it as an Integer
 * through the CommonListener. The window is sized to 80% of the display width. Confirm refuses an
 * empty field with a toast and keeps the dialog open; otherwise it parses the text, notifies a
 * non-null listener and closes. Cancel only closes.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.listener.CommonListener;

/**
 * 商品数量输入弹出框
 */

public class InputNumDialog extends Dialog {
    private Context context;
    private CommonListener<Integer> listener;
    @BindView(R.id.input_et)
    EditText input_et;

    public InputNumDialog(Context context, CommonListener<Integer> listener,String limitNum) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_number);
        ButterKnife.bind(this);
        this.context = context;
        this.listener = listener;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d);
        layoutParams.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(layoutParams);
        // The preset text has to come after ButterKnife.bind, which assigns input_et, so the user
        // edits a starting number rather than typing into an empty field.
        input_et.setText(limitNum);
    }

    @OnClick({R.id.left_tv, R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                dismiss();
                break;
            case R.id.right_tv:
                if (TextUtils.isEmpty(input_et.getText().toString())) {
                    UITools.makeToast("请输入数量", context);
                    return;
                }
                if (listener != null) {
                    listener.response(Integer.parseInt(input_et.getText().toString()));
                }
                dismiss();
                break;
            default:
        }
    }
}
