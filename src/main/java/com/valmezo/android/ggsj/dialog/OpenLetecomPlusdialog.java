/*
 * Shows a notice that a feature is not open, with the title and body chosen by the type string:
 * "0" for coupon checking, "1" for coupon return and "2" for member management.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;

public class OpenLetecomPlusdialog extends Dialog{
    private Button copyThatBtn;
    private Context context;
    private String type;
    public OpenLetecomPlusdialog(Context context,String type) {
        // Uses the permission_dialog_style theme and does not request FEATURE_NO_TITLE, unlike the
        // other dialogs in this package.
        super(context,R.style.permission_dialog_style);
        this.type = type;
        this.context = context;
        setContentView(R.layout.dialog_open_letecom_plus);
        initView();
    }

    private TextView titleTv;
    private TextView contentTv;
    private void initView() {
        copyThatBtn = (Button) findViewById(R.id.copy_that_btn);
        copyThatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        titleTv = (TextView) findViewById(R.id.title_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        // Any other type leaves the title and body as the layout defines them; the single button
        // only dismisses.
        if("0".equals(type)){
            titleTv.setText("验券");
            contentTv.setText(context.getString(R.string.no_open_check_coupon));
        }else if("1".equals(type)){
            titleTv.setText("返券");
            contentTv.setText(context.getString(R.string.no_open_return_coupon));
        }else if("2".equals(type)){
            titleTv.setText("会员管理");
            contentTv.setText(context.getString(R.string.no_open_member_management));
        }
    }
}
