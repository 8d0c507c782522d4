/*
 * Confirm/cancel hint dialog for printer screens. The hint text goes in the header, and an
 * optional body text is shown only when non-empty. Both buttons report to a caller's listener,
 * passing true for confirm and false for cancel, and then dismiss. The three-argument constructor
 * delegates with no body text.
 */
package com.valmezo.android.ggsj.print.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;

public class PrinterBaseHintDialog extends Dialog {
    private TextView tvEnsure;
    private TextView contentTv;
    private TextView tvHint;
    private TextView tvCancel;

    public PrinterBaseHintDialog(Context context, String hintContent, OnClickListener onClickListener) {
        this(context, hintContent, null, onClickListener);
    }

    public PrinterBaseHintDialog(Context context, String hintContent, String content, OnClickListener onClickListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_printer_detting_back_hint);

        ButterKnife.bind(this);

        setCanceledOnTouchOutside(false);

        tvEnsure = (TextView) findViewById(R.id.tv_sure);
        contentTv = (TextView) findViewById(R.id.tv_content);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvHint.setText(hintContent);
        // Only an exact match on the continue-editing question relabels the buttons as "continue
        // editing" and "discard editing"; any other hint keeps the layout's labels.
        if ("是否继续编辑？".equals(hintContent)) {
            tvEnsure.setText("继续编辑");
            tvCancel.setText("放弃编辑");
        }
        if (TextUtils.isEmpty(content)) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(content);
        }

        // With a null listener neither button gets a click handler, so tapping them neither
        // reports nor dismisses.
        if (onClickListener != null) {
            tvEnsure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it runs while the dialog is still
                    // showing.
                    onClickListener.onClick(true);
                    dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(false);
                    dismiss();
                }
            });
        }
    }

    /**
     * Callback for the two buttons: isEnsureClick is true for the confirm button and false for the
     * cancel button.
     */
    public interface OnClickListener {
        public void onClick(boolean isEnsureClick);
    }
}
