/*
 * A loading dialog that keeps a reference to its tip text, so one instance can be shown again and
 * again with different messages. show(msg) changes the text and opens the window only when it is
 * not already visible.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;

/**
 * 可复用的加载等待框，布局同 UITools.createLoadingDialog；show(msg) 更新提示文字后显示
 */
public class BaseWaittingDialog extends Dialog {

    private TextView tipTextView;

    public BaseWaittingDialog(Context context, int theme) {
        super(context, theme);
        // The view is inflated without a parent. The dialog_lay container found in it is set as
        // content with the match-parent params given below.
        View v = LayoutInflater.from(context).inflate(R.layout.loadingdialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_lay);
        tipTextView = (TextView) v.findViewById(R.id.loading_txt);
        // The back key can cancel the dialog, but a touch outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param msg 提示文字，null 时保留上一次的文字
     */
    public void show(String msg) {
        if (msg != null) {
            tipTextView.setText(msg);
        }
        // Calls made while the dialog is visible only change the text. This lets consecutive
        // loading steps reuse the open window.
        if (!isShowing()) {
            show();
        }
    }
}
