/*
 * Shows a title, a message and one button whose text the caller chooses; tapping the button only
 * closes the dialog.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;

/**
 * 提示弹窗
 */
public class PromptDialog extends Dialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    public PromptDialog(Context context, @NonNull String title, @NonNull String content, @NonNull String btnSureText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_prompt);
        // Binding must follow setContentView, and initView relies on the three views bound here.
        // The texts are marked non-null and set once.
        ButterKnife.bind(this);
        initView(title, content, btnSureText);
    }

    private void initView(String title, String content, String btnSureText) {
        tvTitle.setText(title);
        tvContent.setText(content);
        tvSure.setText(btnSureText);
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        dismiss();
    }
}
