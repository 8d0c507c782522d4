/*
 * Shows a 185dp-tall bottom popup with two choices and a cancel button. Tapping tv_text reports
 * "1" and tapping tv_pic reports "2" to a PopupChoseListener, and both then close the popup.
 * Instances come only from getInstance. A dismiss listener restores the host activity window to
 * full opacity however the popup closes.
 */
package com.valmezo.android.ggsj.popup;

import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.utils.ScreenUtils;

public class ReturnCouponActivityPopupWindow extends PopupWindow {


    private View contentView;
    private TextView tvText;
    private TextView tvPic;
    private TextView btnCancel;

    private Activity mContext;
    private MyAutoCompleteEditText.PopupChoseListener mListener;


    /**
     * Used as the bottom offset in showPopupWindow. No shown code changes it, so the popup sits
     * flush with the bottom edge.
     */
    private int navHeight = 0;
    private ReturnCouponActivityPopupWindow(Activity context, MyAutoCompleteEditText.PopupChoseListener listener) {
        mContext = context;
        mListener = listener;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 185dp is converted to pixels so the height is the same on any screen density.
        setHeight(ScreenUtils.dip2px(context,185f));
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new PaintDrawable());
        setPopupContentView();
        // Covers every close path, including cancel, both choices, the back key and outside
        // touches, so the opacity reset is not tied to dismissPopup.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static ReturnCouponActivityPopupWindow getInstance(Activity context, MyAutoCompleteEditText.PopupChoseListener listener) {
        return new ReturnCouponActivityPopupWindow(context, listener);
    }

    /**
     * @Title: setPopupContentView
     * @Description: 设置底部弹出窗口的布局
     */
    private void setPopupContentView() {
        // 设置上拉弹出的view
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_return_coupon_activity_content, null);
        //各个控件的初始化

        btnCancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        tvText = (TextView) contentView.findViewById(R.id.tv_text);
        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before the popup closes and must not be null.
                mListener.onSelect("1");
                dismissPopup();
            }
        });
        tvPic = (TextView) contentView.findViewById(R.id.tv_pic);
        tvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSelect("2");
                dismissPopup();
            }
        });
        setContentView(contentView);
    }


    /**
     * @param root
     * @Title: showPopupWindow
     * @Description: 在底部弹出选择窗口
     */
    public void showPopupWindow(View root) {
        if (!ReturnCouponActivityPopupWindow.this.isShowing()) {
            ReturnCouponActivityPopupWindow.this.showAtLocation(root, Gravity.BOTTOM, 0, navHeight);
        }
    }

    /**
     * @Title: dismissPopup
     * @Description: 关闭弹窗
     */
    public void dismissPopup() {
        // The guard makes a second call harmless while the popup is already hidden.
        if (isShowing()) {
            ReturnCouponActivityPopupWindow.this.dismiss();
        }
    }
    /**
     * @Title: backgroundAlpha
     * @Description: 设置窗口透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the host activity's whole window, from 0.0 (clear) to 1.0 (opaque).
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

}
