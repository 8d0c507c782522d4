/*
 * Top-gravity PopupWindow listing membership types. A tap reports the type and its index. Closing
 * without a tap reports an empty string and -1. The listener therefore gets exactly one onOk for
 * each showPopupWindow call.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.listener.DismissMembershipListBg;

import java.util.List;

/**
 * 会员列表页标题下拉的会员等级列表：选中时回调 (等级名, 下标)；未选择就关闭时回调 ("", -1)
 */
public class MembershipListPopup extends PopupWindow {

    private int mOffsetY;
    /**
     * Set by a tap so the dismiss listener can skip the empty report, and reset on each show.
     */
    private boolean isChosen;

    /**
     * @param offsetY 距屏幕顶部的距离（px）
     */
    public MembershipListPopup(Context context, final List<String> types, final DismissMembershipListBg listener, int offsetY) {
        super(context);
        mOffsetY = offsetY;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = LayoutInflater.from(context).inflate(R.layout.popup_title_list, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_title_list);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_popup_title, R.id.tv_title, types));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before dismiss() so the dismiss listener, which checks it, never sends the
                // empty result for a tapped row.
                isChosen = true;
                dismiss();
                if (listener != null) {
                    listener.onOk(types.get(position), position);
                }
            }
        });
        setContentView(view);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // For example, opening and then touching outside gives onOk("", -1), while tapping
                // row 2 gives only onOk(types.get(2), 2).
                if (!isChosen && listener != null) {
                    listener.onOk("", -1);
                }
            }
        });
    }

    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            // Reset here because the same instance can be shown again after an earlier choice left
            // it true.
            isChosen = false;
            showAtLocation(parent, Gravity.TOP, 0, mOffsetY);
        }
    }
}
