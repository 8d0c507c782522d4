/*
 * Lets the user pick a points method and returns it to the calling page through setResult. The
 * intent carries "integralWay" as 1 for points by amount or 2 for fixed points, and the page then
 * closes.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;

/**
 * 选择积分方式
 */
public class ChooseIntegralMethodActivity extends BaseActivity {
	
	
	
	@BindView(R.id.money_integral_tv)TextView money_integral_tv;
	@BindView(R.id.number_integral_tv)TextView number_integral_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_integral_method);
		ButterKnife.bind(this);
		setTitle("选择积分类型");
	}
	@OnClick({R.id.number_integral_tv,R.id.money_integral_tv})
	void onClick(View v) {
		// The intent is never started here; it only carries the chosen value back as the result
		// data.
		Intent intent = new Intent(this,IntegralProgramActivity.class);
		switch (v.getId()) {
		case R.id.money_integral_tv://按金额积分
			intent.putExtra("integralWay", 1);
			// RESULT_OK plus the extra are read by the caller's result callback once finish closes
			// this page.
			setResult(Activity.RESULT_OK,intent);
			finish();
			break;
		case R.id.number_integral_tv://按固定分数
			intent.putExtra("integralWay", 2);
			setResult(Activity.RESULT_OK,intent);
			finish();
			break;
		}
	}
	
}
