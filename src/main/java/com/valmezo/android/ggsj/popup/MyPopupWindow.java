/*
 * Drop-down list shown under an auto-complete input, with its rows supplied by
 * MyAutoCompleteAdapter. getInstance builds a new window on each call, sized to the width the root
 * view has at that moment. upDate replaces the rows, and choices go through the PopupChoseListener
 * handed to the adapter.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.adapter.MyAutoCompleteAdapter;

public class MyPopupWindow extends PopupWindow {

    private Context mContext;
    private ListView listView;
    private View contentView;
    private View mRootView;
    private MyAutoCompleteAdapter adapter;
    private MyAutoCompleteEditText.PopupChoseListener mListener;

    private MyPopupWindow(Context context, View rootView, MyAutoCompleteEditText.PopupChoseListener listener) {
        mContext = context;
        mRootView = rootView;
        mListener = listener;
        // The width is read once here, so the root view should already be laid out; before layout,
        // getWidth returns 0.
        setWidth(mRootView.getWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // INPUT_METHOD_NEEDED lets the window sit alongside the soft keyboard, so typing can
        // continue while suggestions show.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setPopupContentView();
    }

    public static MyPopupWindow getInstance(Context context, View rootView,
                                            MyAutoCompleteEditText.PopupChoseListener listener) {
        return new MyPopupWindow(context, rootView, listener);
    }

    private void setPopupContentView() {
        contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_auto_complete_edit, null);
        listView = (ListView) contentView.findViewById(R.id.auto_complete_list);
        adapter = new MyAutoCompleteAdapter(mContext, mListener);
        listView.setAdapter(adapter);
        setContentView(contentView);
    }


    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAsDropDown(parent);
        }
    }

    public void dismissPopup() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    /**
     * Replaces the adapter's data and redraws the list with the new rows.
     */
    public void upDate(String[] datas) {
        adapter.setDatas(datas);
        adapter.notifyDataSetChanged();
    }
}
