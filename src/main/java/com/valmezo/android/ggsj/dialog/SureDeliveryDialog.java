/*
 * Asks the user to confirm a delivery and offers a "never warn" checkbox drawn as an image.
 * ButterKnife routes the taps to onClick. The confirm button stores the checkbox state in
 * preferences under NEVER_WARN, and the listener set with setOnClickListener receives 1 for
 * confirm or 0 for cancel.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.PreferenceUtils;

public class SureDeliveryDialog extends Dialog {


    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.never_warn_iv)
    ImageView never_warn_iv;


    /**
     * Starts false for each new dialog, so the stored value is "0" unless the box is toggled
     * before confirming.
     */
    private boolean isNeverWarn;
    private CommonListener<Integer> onClickListener;

    public static final String NEVER_WARN = "never_warn";

    public SureDeliveryDialog(@NonNull Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_sure_delevery);
        ButterKnife.bind(this);


    }

    public SureDeliveryDialog(@NonNull Context context, boolean showContent) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_sure_delevery);
        ButterKnife.bind(this);

        // Passing false hides the content text; the one-argument constructor leaves it shown.
        if (!showContent) {
            contentTv.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.left_btn_tv, R.id.right_btn_tv, R.id.never_warn_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn_tv: //取消
                dismiss();
                // Cancel dismisses before notifying and writes no preference, so toggling the box
                // has no lasting effect when the dialog is cancelled.
                if (onClickListener != null) {
                    onClickListener.response(0);
                }
                break;

            case R.id.right_btn_tv: //确定
                // Confirm saves "1" or "0" first, then notifies the listener, then dismisses.
                PreferenceUtils.getInstance(getContext()).save(NEVER_WARN, isNeverWarn ? "1" : "0");
                if (onClickListener != null) {
                    onClickListener.response(1);
                }
                dismiss();
                break;

            case R.id.never_warn_iv: //不再提醒
                isNeverWarn = !isNeverWarn;
                never_warn_iv.setImageResource(isNeverWarn ?
                        R.mipmap.ic_green_square_checked : R.mipmap.ic_green_square_unchecked);
                break;
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public SureDeliveryDialog setOnClickListener(CommonListener<Integer> onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
