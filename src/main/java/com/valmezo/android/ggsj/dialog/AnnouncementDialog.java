/*
 * Shows one announcement item's title, formatted creation time and content, closed by the confirm
 * button. show and dismiss are overridden to set and clear the shared static flag
 * GlobalContext.isShow, so other code can read whether this dialog is on screen.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.AnnouncementListResponse;
import com.valmezo.android.ggsj.utils.DateUtils;

/**
 * 最新公告弹框：显示标题、发布时间和内容，"知道了" 关闭。
 * 显示期间 GlobalContext.isShow 为 true，其他弹框不会再弹出。
 */
public class AnnouncementDialog extends Dialog {

    public AnnouncementDialog(Context context, AnnouncementListResponse.AnnouncementItem item) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_announcement);
        ((TextView) findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) findViewById(R.id.tv_time)).setText(DateUtils.getAnnouncementShowTime(item.getCreateTime()));
        ((TextView) findViewById(R.id.tv_content)).setText(item.getContent());
        // The button goes through the overridden dismiss, so the flag is cleared on this path as
        // well.
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The flag is set before super.show, so it is already true while the window is being
        // attached.
        GlobalContext.isShow = true;
        super.show();
    }

    @Override
    public void dismiss() {
        // Android's Dialog.cancel ends in dismiss, so back-key or outside-touch cancels also reset
        // the flag here.
        GlobalContext.isShow = false;
        super.dismiss();
    }
}
