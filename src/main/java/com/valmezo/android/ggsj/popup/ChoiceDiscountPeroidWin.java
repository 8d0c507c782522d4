/*
 * Lets the user pick when a discount applies: all day (type 0), lunch (1) or dinner (2), and
 * reports the chosen type to a CommonListener<Integer>. initView highlights the current type and
 * shows any existing discount text for each type, taken from the current UseTime's map keyed by
 * type. A row tap goes to onClick. It reports at once when the type equals the previous UseTime's
 * type or has no existing discount; otherwise it asks for confirmation in a CommonDialog before
 * reporting. Both UseTime arguments are dereferenced without checks, so neither may be null.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.DiscountLimit;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.Map;

public class ChoiceDiscountPeroidWin extends PopupWindow{

	@BindView(R.id.all_day_txt) TextView allDayTxt;
	@BindView(R.id.all_day_exit_txt) TextView allDayExitTxt;
	@BindView(R.id.lunch_txt) TextView lunchTxt;
	@BindView(R.id.lunch_exit_txt) TextView lunchExitTxt;
	@BindView(R.id.dinner_txt) TextView dinnerTxt;
	@BindView(R.id.dinner_exit_txt) TextView dinnerExitTxt;
	@BindView(R.id.all_day_lay)     RelativeLayout allDayLay;
	@BindView(R.id.lunch_lay)       RelativeLayout lunchLay;
	@BindView(R.id.dinner_lay)      RelativeLayout dinnerLay;
	
	private Context mCtx;
	private CommonListener<Integer> mSelectListener;
	private DiscountLimit.UseTime mCurrentUseTime;
	private DiscountLimit.UseTime mBeforeUseTime;
	
	public ChoiceDiscountPeroidWin(Context ctx, CommonListener listener, DiscountLimit.UseTime curUseTime, DiscountLimit.UseTime beforeUseTime){
		super();
		mCtx = ctx;
		mSelectListener = listener;
		mCurrentUseTime = curUseTime;
		mBeforeUseTime = beforeUseTime;
		setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.PopupAnimation);
		// A translucent background fills the full-screen window behind the content.
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#21000000")));
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initView();
	}

	private void initView(){
		View contentView = LayoutInflater.from(mCtx).inflate(R.layout.popup_choice_period, null);
		ButterKnife.bind(this, contentView);
		// A tap on the content outside the three rows reaches this listener and closes the window;
		// the rows get their own click handlers through the binding.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(contentView);
		// Unknown type values fall back to highlighting the all-day row.
		switch (mCurrentUseTime.getTimeType()){
			case 0:{
				allDayTxt.setTextColor(mCtx.getResources().getColor(R.color.color_blue));
				break;
			}
			case 1:{
				lunchTxt.setTextColor(mCtx.getResources().getColor(R.color.color_blue));
				break;
			}
			case 2:{
				dinnerTxt.setTextColor(mCtx.getResources().getColor(R.color.color_blue));
				break;
			}
			default:{
				allDayTxt.setTextColor(mCtx.getResources().getColor(R.color.color_blue));
				break;
			}
		}
		// Keys are looked up as 0, 1 and 2 by loop index, matching the row order of the two arrays
		// below.
		Map<Integer, String> peroidParam = mCurrentUseTime.getExitDiscount();
		if(peroidParam != null){
			TextView[] existDiscount = {allDayExitTxt, lunchExitTxt, dinnerExitTxt};
			TextView[] discount = {allDayTxt, lunchTxt, dinnerTxt};
			for(int i = 0; i < existDiscount.length; i++){
				String discountInfo = peroidParam.get(i);
				if(!TextUtils.isEmpty(discountInfo)){
					existDiscount[i].setVisibility(View.VISIBLE);
					existDiscount[i].setText(mCtx.getString(R.string.exit_discount) + discountInfo);
					// A row that already carries a discount is greyed out unless it is the current
					// type. Example: current type 0 and map {2: "x"} show the dinner note, grey
					// the dinner text and leave all day blue.
					if(mCurrentUseTime.getTimeType() != i){
						discount[i].setTextColor(mCtx.getResources().getColor(R.color.bg_56));
					}
				}
			}
		}
	}

	/**
	 * 显示popupWindow
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * all_day_lay falls to the default branch, giving type 0.
	 */
	@OnClick({R.id.all_day_lay, R.id.lunch_lay, R.id.dinner_lay})
	public void onClick(View view)
	{
		int selectedType = 0;
		switch (view.getId()){
			case R.id.lunch_lay:{
				selectedType = 1;
				break;
			}
			case R.id.dinner_lay:{
				selectedType = 2;
				break;
			}
			default:{
				selectedType = 0;
				break;
			}
		}
		// Choosing the type the previous UseTime already had needs no confirmation.
		if(selectedType == mBeforeUseTime.getTimeType()){
			if(mSelectListener != null){
				mSelectListener.response(selectedType);
			}
			this.dismiss();
			return;
		}else if(mCurrentUseTime.getExitDiscount() == null || mCurrentUseTime.getExitDiscount().get(selectedType) == null){
			if(mSelectListener != null){
				mSelectListener.response(selectedType);
			}
			this.dismiss();
			return;
		}
		// Copied into a final local so the anonymous dialog listener can read it.
		final int confirmedType = selectedType;
		CommonDialog dialog = new CommonDialog(mCtx, new CommonDialog.clickListener(){
			@Override
			public void clickSure(String result) {
				// Only a result of "1" counts as confirmation; any other result leaves the window
				// open and reports nothing.
				if("1".equals(result)){
					if(mSelectListener != null){
						mSelectListener.response(confirmedType);
					}
					ChoiceDiscountPeroidWin.this.dismiss();
				}
			}
		},"已设置" + convertToDiscountTimeStr(selectedType) + "使用的优惠,保存后会替换之前的优惠",
				"确定替换？", "取消", "确定", false);
		dialog.show();
	}

	/**
	 * Returns the period label used in the dialog text for types 0 to 2, and an empty string for
	 * any other value.
	 */
	private String convertToDiscountTimeStr(int timeType){
		String timeStr = "";
		switch (timeType){
			case 0:{
				timeStr = "全天";
				break;
			}
			case 1:{
				timeStr = "仅午餐";
				break;
			}
			case 2:{
				timeStr = "仅晚餐";
				break;
			}
			default:timeStr = "";
		}
		return timeStr;
	}
}
