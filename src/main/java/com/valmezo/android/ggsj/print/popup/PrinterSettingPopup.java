/*
 * Printer detail popup offering connect and change actions for one printer id. The private
 * constructor, reached through getInstance, inflates the layout and binds its views and click
 * handlers. It then sets the connect entry's visibility from the printer's current status. A click
 * on either action notifies the listener and dismisses, while the dismiss area only dismisses and
 * restores the host window's alpha.
 */
package com.valmezo.android.ggsj.print.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.print.QNPrinterManager;

/**
 * 打印机详情弹窗
 */
public class PrinterSettingPopup extends PopupWindow {

    /**
     * Filled by ButterKnife.bind in setPopupContentView, so it is null before that call.
     */
    @BindView(R.id.ll_connect_all)
    LinearLayout ll_connect_all;
    private View contentView;
    /**
     * Shared manager queried for the printer's status in each updateView call.
     */
    private QNPrinterManager printerService = null;
    private String mPrinterId;

    private OnSettingActionListener mListener;

    public interface OnSettingActionListener {
        void onConnectClicked();

        void onChangeClicked();
    }

    private Activity mContext;

    private PrinterSettingPopup(Activity context, String printerId, OnSettingActionListener listener) {
        this.mContext = context;
        this.mPrinterId = printerId;
        this.mListener = listener;
        printerService = QNPrinterManager.getInstance();
        setPopupContentView();
    }

    /**
     * Each call builds a new popup; no instance is reused.
     */
    public static PrinterSettingPopup getInstance(Activity context, String printerId, OnSettingActionListener listener) {
        return new PrinterSettingPopup(context, printerId, listener);
    }

    @OnClick({
            R.id.ll_connect,
            R.id.ll_change,
    })
    void onBtnClicked(View view) {
        // With no listener the click neither notifies anyone nor dismisses the popup.
        if (mListener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_connect:
                mListener.onConnectClicked();
                break;
            case R.id.ll_change:
                mListener.onChangeClicked();
                break;
        }
        // Dismissal follows the callback, so the listener runs while the popup is still showing.
        dismissPopup();
    }

    @OnClick(R.id.rl_dismiss)
    public void dismissPopup() {
        if (isShowing()) {
            backgroundAlpha(1f);
            dismiss();
        }
    }

    private void setPopupContentView() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_printer_setting, null);
        this.setFocusable(true);
        this.setContentView(contentView);
        // Binding must follow the inflate and come before updateView, which uses ll_connect_all.
        ButterKnife.bind(this, contentView);

        updateView();
    }

    /**
     * Can be called again after construction to re-read the status for mPrinterId. Any status
     * other than 2 or 3 shows the connect entry.
     */
    public void updateView() {
        int printerStatus = printerService.getPrinterStatusById(mPrinterId);
        // 状态 3、2 时隐藏连接入口
        if (printerStatus == 3
                || printerStatus == 2) {
            ll_connect_all.setVisibility(View.GONE);
        } else {
            ll_connect_all.setVisibility(View.VISIBLE);
        }
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.setAnimationStyle(android.R.style.Animation_Activity);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Sets the alpha of the whole host activity window; 1f is fully opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 透明度
        mContext.getWindow().setAttributes(lp);
    }
}
