/*
 * Drop-down PopupWindow listing the given strings. A tap dismisses it and passes the tapped string
 * to the listener, while every dismissal, by tap or by touching outside, fires the dismiss
 * callback. It spans the screen width and is focusable and outside-touchable with a transparent
 * background. showPopupWindow anchors it below a view at the stored vertical offset.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.List;

/**
 * 医院订单页标题下拉的餐次列表（如 "今日午餐"）：点击某项回调该文字并关闭，关闭时通知页面恢复标题箭头
 */
public class HospitalChooseTimePup extends PopupWindow {

    /**
     * Vertical offset used by every showPopupWindow call, fixed at construction.
     */
    private int mOffsetY;

    /**
     * @param offsetY 相对标题下方的纵向偏移（px）
     */
    public HospitalChooseTimePup(Context context, final List<String> dates, final CommonListener<String> listener,
                                 final IDismissPopupCallback dismissPopupCallback, int offsetY) {
        super(context);
        mOffsetY = offsetY;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // Android versions; this one is fully transparent, so nothing visible is drawn.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = LayoutInflater.from(context).inflate(R.layout.popup_title_list, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_title_list);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_popup_title, R.id.tv_title, dates));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same dates list the adapter shows, so the reported string
                // is the text of the tapped row.
                dismiss();
                if (listener != null) {
                    listener.response(dates.get(position));
                }
            }
        });
        setContentView(view);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissPopupCallback != null) {
                    dismissPopupCallback.dismissPopup();
                }
            }
        });
    }

    public void showPopupWindow(View anchor) {
        // Ignored while already showing, so repeated calls do not stack windows.
        if (!isShowing()) {
            showAsDropDown(anchor, 0, mOffsetY);
        }
    }

    public interface IDismissPopupCallback {
        void dismissPopup();
    }
}
