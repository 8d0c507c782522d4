/*
 * Shows a full-screen wheel of caller-supplied strings and hands the confirmed index and string to
 * a CommonPWCallBack. The constructor stores the array before initView, which sizes the picker
 * from it and starts at index 0. setDefaultValueIndex can then move the wheel. Tapping the bottom
 * area closes the window without a callback.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyNumberPicker;

public class CommonPW extends PopupWindow implements View.OnClickListener {


	private MyNumberPicker numberPicker;
	private Button sureButton;
	private LayoutInflater inflater;
	private TextView titleTv;
	private LinearLayout linearLayoutBottom;

	private String[] selectName;
	/**
	 * The starting index; it stays 0 unless setDefaultValueIndex receives an index inside the
	 * array.
	 */
	private int defauleIndex = 0;
	private String mTittle ;

	private CommonPWCallBack commonPWCallBack;

	public CommonPW(Context context, String title, String[] selectName, CommonPWCallBack commonPWCallBack) {
		super(context);
		inflater = LayoutInflater.from(context);

		this.mTittle = title;
		this.selectName = selectName;
		this.commonPWCallBack = commonPWCallBack;
		setBackgroundDrawable(new BitmapDrawable());
		setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.PopupAnimation);
		initView();
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	public void setDefaultValueIndex(int defauleIndex) {
		// Out-of-range indices are ignored and keep the previous selection. Example: with three
		// names, 3 or -1 is ignored, and 2 selects the last name.
		if (defauleIndex < 0 || defauleIndex > selectName.length-1) {
			return;
		}
		this.defauleIndex = defauleIndex;
		numberPicker.setValue(this.defauleIndex);
	}

	public void initView() {

		View textFontSettingView = inflater.inflate(R.layout.popup_window_common, null);
		numberPicker = (MyNumberPicker) textFontSettingView.findViewById(R.id.text_font_setting_number_picker);
		sureButton = (Button) textFontSettingView.findViewById(R.id.sure_btn);
		titleTv = (TextView) textFontSettingView.findViewById(R.id.tv_title);
		linearLayoutBottom = (LinearLayout) textFontSettingView.findViewById(R.id.bottom_layout);
		numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numberPicker.setDisplayedValues(selectName);
		numberPicker.setMinValue(0);
		// The wheel range is 0 to length-1, so picker values index directly into selectName.
		numberPicker.setMaxValue(selectName.length - 1);
		numberPicker.setValue(defauleIndex);
		// Without wrapping, scrolling stops at the first and last names instead of cycling.
		numberPicker.setWrapSelectorWheel(false);
		if (!TextUtils.isEmpty(mTittle)) {
			titleTv.setText(mTittle);
		}
		sureButton.setOnClickListener(this);
		linearLayoutBottom.setOnClickListener(this);
		setContentView(textFontSettingView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sure_btn : {
				// With no callback set, the window still closes on confirm.
				if (commonPWCallBack != null) {
					commonPWCallBack.select(numberPicker.getValue(), selectName[numberPicker.getValue()]);
				}
				dismiss();
			}
			break;
			case R.id.bottom_layout : {
				dismiss();
			}
			break;
			default : {
				break;
			}
		}
	}

	/**
	 * 显示popupWindow
	 */
	public void showPopupWindow(View parent) {
		// The animation set here replaces the constructor's PopupAnimation style each time the
		// window is shown this way.
		if (!this.isShowing()) {
			setAnimationStyle(android.R.style.Animation_Activity);
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Receives the chosen position together with its string from selectName.
	 */
	public  interface CommonPWCallBack{
		public void select(int index, String selectName);
	}
}
