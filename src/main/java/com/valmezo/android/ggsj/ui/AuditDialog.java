/*
 * Shows the audit reminder with a confirm button and a "don't show again" toggle whose left icon
 * switches between a yes and a no drawable. On confirm, a checked toggle saves "0" under
 * IS_SHOW_AUDIT_REMIND_AGAIN through PreferenceUtils. The listener is then given true and the
 * dialog closes.
 */
package com.valmezo.android.ggsj.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.PreferenceUtils;

/**
 * 类说明：审核提醒dialog
 */
public class AuditDialog extends Dialog {
    private Context context;
    private Button btn_sure;
    private TextView check_is_no_show;
    /**
     * Starts false, which matches the unchecked state the toggle is assumed to show before its
     * first click.
     */
    private boolean isNoShow = false;
    private Drawable drawableYes;
    private Drawable drawableNo;
    private CommonRequestListener requestListener;

    public AuditDialog(Context context, CommonRequestListener requestListener) {
        super(context);
        this.context = context;
        this.requestListener = requestListener;
        // The title feature must be requested before setContentView, or Android throws when the
        // content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_audit);
        // Outside taps do not close the dialog, so the confirm button is the way out that reports
        // to the listener.
        setCanceledOnTouchOutside(false);
        drawableYes = context.getResources().getDrawable(R.mipmap.icon_yes);
        // Bounds must be set because setCompoundDrawables draws at the drawable's own bounds;
        // without them the icon has zero size.
        drawableYes.setBounds(0, 0, drawableYes.getMinimumWidth(), drawableYes.getMinimumHeight());
        drawableNo = context.getResources().getDrawable(R.mipmap.icon_no);
        drawableNo.setBounds(0, 0, drawableNo.getMinimumWidth(), drawableNo.getMinimumHeight());
        initUI();
    }

    private void initUI() {
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNoShow) {
                    new PreferenceUtils(context).save("IS_SHOW_AUDIT_REMIND_AGAIN", "0");
                }
                if(requestListener!=null){
                    requestListener.response(true);
                }
                dismiss();
            }
        });
        check_is_no_show = (TextView) findViewById(R.id.check_is_no_show);
        check_is_no_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is chosen from the old state and the flag is flipped afterwards. For
                // example, false shows the yes icon and then becomes true.
                if (isNoShow) {
                    check_is_no_show.setCompoundDrawables(drawableNo, null, null, null);
                } else {
                    check_is_no_show.setCompoundDrawables(drawableYes, null, null, null);
                }
                isNoShow = !isNoShow;
            }
        });
    }
}
