/*
 * A permission explanation dialog. The constructor fills in the content, sets each button's
 * visibility and optional label, and routes both buttons to onClick. The cancel and setting
 * listeners are supplied later through setters and may stay null; onClick checks each before
 * calling it. The left button always dismisses, while the right button dismisses only when no
 * setting listener was given.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.listener.CommonListener;

/**
 * 权限说明弹框：左按钮（取消）关闭弹框并回调取消监听，右按钮（去设置/允许）交给设置监听处理，由调用方关闭。
 * 不能通过返回键或点击外部关闭。
 */
public class PermissionDialog extends Dialog implements View.OnClickListener {

    private TextView tvContent;
    private TextView tvLeft;
    private TextView tvRight;
    private CommonListener onCancelSettingListener;
    private View.OnClickListener onSettingListener;

    /**
     * @param isLeft  是否显示左按钮
     * @param isRight 是否显示右按钮
     * @param leftBtnContent  左按钮文字，为空时用布局中的文字
     * @param rightBtnContent 右按钮文字，为空时用布局中的文字
     */
    public PermissionDialog(Context context, String content, boolean isLeft, boolean isRight,
                            String leftBtnContent, String rightBtnContent) {
        // Uses its own dialog style rather than the default theme.
        super(context, R.style.permission_dialog_style);
        setContentView(R.layout.dialog_permission);
        // With both settings off, only the two buttons can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvContent.setText(content);
        // GONE removes a hidden button from the layout, so the remaining button takes the space.
        tvLeft.setVisibility(isLeft ? View.VISIBLE : View.GONE);
        tvRight.setVisibility(isRight ? View.VISIBLE : View.GONE);
        // Both null and "" keep the label from the layout. Passing "" for the left text, for
        // example, leaves its default.
        if (!TextUtils.isEmpty(leftBtnContent)) {
            tvLeft.setText(leftBtnContent);
        }
        if (!TextUtils.isEmpty(rightBtnContent)) {
            tvRight.setText(rightBtnContent);
        }
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    /**
     * This may be set or replaced at any time before the tap, because onClick reads the field when
     * the click happens.
     */
    public void setOnCancelSettingListener(CommonListener onCancelSettingListener) {
        this.onCancelSettingListener = onCancelSettingListener;
    }

    public void setOnSettingListener(View.OnClickListener onSettingListener) {
        this.onSettingListener = onSettingListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                // The dialog closes before the callback runs, and the callback receives null as
                // its argument.
                dismiss();
                if (onCancelSettingListener != null) {
                    onCancelSettingListener.response(null);
                }
                break;
            case R.id.tv_right:
                // With a setting listener the dialog stays open and the listener decides when to
                // dismiss. Without one, the right button just closes it.
                if (onSettingListener != null) {
                    onSettingListener.onClick(v);
                } else {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}
