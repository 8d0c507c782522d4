/*
 * Top-gravity PopupWindow listing one label per MealTimeInfo, built with CommonUtils.getMenuName
 * from its day and order period. The row at GlobalContext.globalMenuPosition starts checked when
 * that index is in range. Tapping a row dismisses the window and reports the row's index, not its
 * text, to the listener, and every dismissal also calls the dismiss callback. showPopupWindow
 * places it at the top of the parent's window, shifted down by the stored offset.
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
import com.valmezo.android.ggsj.activity.ChooseDishesForHospitalActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MealTimeInfo;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院点餐页标题下拉的餐次列表：点击回调餐次下标并关闭，关闭时通知页面
 */
public class MealTimeTitleListPopup extends PopupWindow {

    /**
     * Y offset from the top edge, applied by showAtLocation with Gravity.TOP.
     */
    private int mOffsetY;

    /**
     * @param offsetY 距屏幕顶部的距离（标题栏加状态栏高度，px）
     */
    public MealTimeTitleListPopup(Context context, List<MealTimeInfo> mealTimeInfos, final CommonListener listener,
                                  final ChooseDishesForHospitalActivity.IDismissPopupCallback dismissPopupCallback, int offsetY) {
        super(context);
        mOffsetY = offsetY;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        List<String> names = new ArrayList<>();
        // A null list yields an empty popup rather than a failure.
        if (mealTimeInfos != null) {
            for (MealTimeInfo info : mealTimeInfos) {
                names.add(CommonUtils.getMenuName(info.getDay(), info.getOrderPeriod()));
            }
        }
        View view = LayoutInflater.from(context).inflate(R.layout.popup_title_list, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_title_list);
        // Single-choice mode is needed for setItemChecked to mark the current meal's row.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_popup_title, R.id.tv_title, names));
        // Negative or too-large positions leave every row unchecked; for example, with three names
        // a value of 3 or -1 marks nothing.
        if (GlobalContext.globalMenuPosition >= 0 && GlobalContext.globalMenuPosition < names.size()) {
            listView.setItemChecked(GlobalContext.globalMenuPosition, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    // The index matches the order of mealTimeInfos, because names were added in
                    // the same order.
                    listener.response(position);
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

    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            // Gravity.TOP with x set to 0 places the window at the top of the parent's window,
            // shifted down by mOffsetY pixels.
            showAtLocation(parent, Gravity.TOP, 0, mOffsetY);
        }
    }
}
