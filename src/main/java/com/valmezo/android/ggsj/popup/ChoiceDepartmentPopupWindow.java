/*
 * Shows a full-screen picker of menu group names built from a list of MenuGroup items, and reports
 * the chosen position to a CommonListener. The constructor copies each group's name into an array,
 * and setPopWindowView then inflates the layout and fills the picker from that array, so the array
 * has to exist first. setCurStr can later move the picker to a matching name. Tapping the confirm
 * button sends the picker index, which equals the position in the original list, and then
 * dismisses.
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
import com.valmezo.android.ggsj.View.ChoiceMenuGroupNumberPicker;
import com.valmezo.android.ggsj.bean.MenuGroup;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.List;

public class ChoiceDepartmentPopupWindow extends PopupWindow implements View.OnClickListener {

	public CommonListener commonListener;
	
	private View textFontSettingView;
	private ChoiceMenuGroupNumberPicker numberPicker;
	private Button sureButton;
	private LayoutInflater inflater;
	private TextView titleTv;
	private LinearLayout linearLayoutBottom;

	private String[] departmentStr;
	private String curStr = "";
	private String mTittle = "";
	
	private String tempTextDepartment;
	private List<MenuGroup> departmentList;

	/**
	 * The list is dereferenced at once, so it must not be null. Its order decides the picker
	 * indices that reach the listener.
	 */
	public ChoiceDepartmentPopupWindow(Context context, String title, List<MenuGroup> departmentList, CommonListener commonListener) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.departmentList = departmentList;
		this.mTittle = title;
		this.commonListener = commonListener;
		// An empty background drawable, together with focusable and outside-touchable, lets a
		// touch outside the content close the window.
		setBackgroundDrawable(new BitmapDrawable());
		setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.PopupAnimation);
		departmentStr = new String[departmentList.size()];
		for (int i=0; i<departmentList.size(); i++) {
			departmentStr[i] = departmentList.get(i).getMenuGroupName();
		}
		// Must run before setContentView, because it creates the view that setContentView
		// installs.
		setPopWindowView();
		setContentView(textFontSettingView);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	public void setCurStr(String curStr) {
		this.curStr = curStr;
		setPickerSelect();
	}
	
	/**
	 * Selects the first entry equal to curStr; with no match the picker keeps its current value,
	 * and an empty or null curStr resets it to index 0. Example: names {"A","B","A"} with curStr
	 * "A" select index 0.
	 */
	public void setPickerSelect() {
		if (!TextUtils.isEmpty(curStr)) {
			for (int i=0; i<departmentStr.length; i++) {
				if (curStr.equals(departmentStr[i])) {
					numberPicker.setValue(i);
					break;
				}
			}
		} else {
			numberPicker.setValue(0);
		}
	}

	public void setPopWindowView() {
		textFontSettingView = inflater.inflate(R.layout.popup_window_choice_department, null);
		numberPicker = (ChoiceMenuGroupNumberPicker) textFontSettingView.findViewById(R.id.text_choice_department_picker);
		sureButton = (Button) textFontSettingView.findViewById(R.id.sure_btn);
		titleTv = (TextView) textFontSettingView.findViewById(R.id.tv_title);
		linearLayoutBottom = (LinearLayout) textFontSettingView.findViewById(R.id.bottom_layout);
		numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numberPicker.setDisplayedValues(departmentStr);
		numberPicker.setMinValue(0);
		numberPicker.setMaxValue(departmentStr.length - 1);
		numberPicker.setmDividerColor("#999999");
		if (!TextUtils.isEmpty(mTittle)) {
			titleTv.setText(mTittle);
		}
		// On this first call curStr is still empty, so the picker starts at index 0.
		setPickerSelect();
		sureButton.setOnClickListener(this);
		// Tapping the bottom layout area closes the window without reporting a choice.
		linearLayoutBottom.setOnClickListener(this);
	}

	/**
	 * 显示popupWindow
	 */
	public void showPopupWindow(View parent) {
		// The isShowing guard stops a second show while the window is open. The animation set here
		// replaces the PopupAnimation style chosen in the constructor.
		if (!this.isShowing()) {
			setAnimationStyle(android.R.style.Animation_Activity);
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sure_btn : {
				tempTextDepartment = departmentStr[numberPicker.getValue()];
				// The listener receives the picker index, not the name.
				commonListener.response(numberPicker.getValue());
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

}
