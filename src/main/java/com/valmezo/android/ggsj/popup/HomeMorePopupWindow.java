/*
 * Wrap-content drop-down menu that lists strings in a RecyclerView with dividers and reports the
 * tapped position. The constructor sets the window flags and builds the adapter from the given
 * items before setPopupContentView inflates the layout and wires the click listener.
 * showPopupWindow anchors the menu below a view, and the showAsDropDown override adjusts its
 * height on API level 24.
 */
package com.valmezo.android.ggsj.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.StringAdapter;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.ui.recyclerview.DividerItemDecoration;

import java.util.List;

public class HomeMorePopupWindow extends PopupWindow {


    private Activity mContext;
    private StringAdapter mAdapter;
    private CommonListener<Integer> mListener;

    public HomeMorePopupWindow(Activity context, List<String> items, CommonListener<Integer> listener){
        mContext = context;
        mListener = listener;
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOutsideTouchable(true);
        // A transparent background is set so outside touches can dismiss the window without
        // drawing a frame.
        setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
        // The adapter must exist before setPopupContentView, which attaches it and registers its
        // click listener.
        mAdapter = new StringAdapter(R.layout.item_string, items);
        setPopupContentView();

    }


    private void setPopupContentView() {
        View contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.popup_home_more, null);
        RecyclerView mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,
                0,1,
                mRecyclerView.getResources().getColor(R.color.popup_line)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        setContentView(contentView);
        initListener();
    }
    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener a tap does nothing and the menu stays open. Otherwise the menu
                // closes before the listener receives the zero-based position.
                if (mListener != null){
                    dismissPopup();
                    mListener.response(position);
                }
            }
        });
    }


    /**
     * Showing is skipped while the window is already visible, so repeated calls do not show it
     * twice.
     */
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


    @Override
    public void showAsDropDown(View anchor) {
        // On API level 24 only, the height becomes the space from the anchor's bottom to the
        // bottom of the display; for example, 1920 minus 300 gives 1620.
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
