/*
 * Shows a drop-down with two options whose order depends on the from argument, and reports the
 * picked option to a PopupChoseListener as "1" or "0". Instances come only from getInstance,
 * because the constructor is private. Closing through dismissPopup also resets the host Activity
 * window's alpha to fully opaque.
 */
package com.valmezo.android.ggsj.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;

public class ChooseCheckOrReturnPopupWindow extends PopupWindow {

	private Activity mContext;
	private MyAutoCompleteEditText.PopupChoseListener mListener;
	private View contentView;
	private String from;

	private ChooseCheckOrReturnPopupWindow(Activity context, String from,MyAutoCompleteEditText.PopupChoseListener listener) {
		mContext = context;
		mListener = listener;
		// from is compared with equals and has no null check, so it must not be null.
		this.from = from;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setPopupContentView();
	}

	public static ChooseCheckOrReturnPopupWindow getInstance(Activity context, String from,MyAutoCompleteEditText.PopupChoseListener listener) {
		return new ChooseCheckOrReturnPopupWindow(context, from, listener);
	}

	private void setPopupContentView() {
		//设置可触摸弹出框以外的区域
		setFocusable(true);
		// Gives the window a background so that, together with setOutsideTouchable, an outside
		// touch can close it.
		setBackgroundDrawable(new ColorDrawable());
		setOutsideTouchable(true);
		//初始化视图
		contentView = LayoutInflater.from(mContext).inflate(R.layout.choose_check_or_return_pop_window, null);
		TextView record1 = contentView.findViewById(R.id.record1);
		TextView record2 = contentView.findViewById(R.id.record2);
		// When from is "1" the 返券 label comes first; otherwise the 验券 label does.
		if (from.equals("1")) {
			record1.setText("返券");
			record2.setText("验券");
		} else {
			record1.setText("验券");
			record2.setText("返券");
		}
		// Whichever row shows 返券 reports "1" and whichever shows 验券 reports "0", so the reported
		// value follows the label, not the position.
		record1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (from.equals("1")) {
					mListener.onSelect("1");
				} else {
					mListener.onSelect("0");
				}
				dismissPopup();
			}
		});
		record2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (from.equals("1")) {
					mListener.onSelect("0");
				} else {
					mListener.onSelect("1");
				}
				dismissPopup();
			}
		});
		setContentView(contentView);
	}
	/**
	 * 显示popupWindow
	 */
	public void showPopupWindow(View parent) {
		// Anchors the window below parent; a call while it is already open does nothing.
		if (!isShowing()) {
			// 以下拉方式显示popupwindow
			showAsDropDown(parent);
		}
	}

	/**
	 * Does nothing if the window is not showing.
	 */
	public void dismissPopup(){
		if(isShowing()){
			backgroundAlpha(1.0f);
			dismiss();
		}
	}

	/**
	 * 设置窗口透明
	 * @param bgAlpha   0.0f - 1.0f
	 */
	public void backgroundAlpha(float bgAlpha) {
		// The attributes are written back with setAttributes, because changing the returned object
		// alone does not apply them to the window.
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		mContext.getWindow().setAttributes(lp);//立即生效
	}
}
