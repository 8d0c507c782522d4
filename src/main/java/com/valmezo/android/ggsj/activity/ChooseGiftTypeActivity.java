/*
 * Opens the creation page for the tapped gift type. Physical-gift views open AddGiftActivity,
 * money-coupon views open MoneyedCouponActivity, and both get the extra "from" set to "0".
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;

/**
 * 选择增加的礼品类型的页面
 */
public class ChooseGiftTypeActivity extends BaseActivity {

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_gift_type);
		ButterKnife.bind(this);
		setTitle("选择礼品类型");
	}
	/**
	 * Each gift type has three tappable views (explanation text, layout, label), and all three
	 * open the same page.
	 */
	@OnClick({R.id.gift_coupon_explanation_tv,R.id.physical_gift_layout,R.id.physical_gift_tv,R.id.money_coupon_explanation_tv,R.id.money_coupon_layout,R.id.money_coupon_tv})
	void  onClick(View v) {
		switch (v.getId()) {
		case R.id.gift_coupon_explanation_tv:
		case R.id.physical_gift_layout:
		case R.id.physical_gift_tv:
			intent = new Intent(this,AddGiftActivity.class);
			break;

		case R.id.money_coupon_explanation_tv:
		case R.id.money_coupon_layout:
		case R.id.money_coupon_tv:
			intent = new Intent(this,MoneyedCouponActivity.class);
			break;
		default:
			break;
		}
		// The "from" extra of "0" is added to whichever page was picked.
		intent.putExtra("from", "0");
		startActivity(intent);
	}
}
