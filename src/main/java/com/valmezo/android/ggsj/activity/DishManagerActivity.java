/*
 * Hub screen for managing dishes: it binds eight image buttons, and each one opens a different
 * management screen through onClick. The buttons are then styled by account kind. onCreate sets
 * the layout, creates the login-value helper and builds the title before calling initView, which
 * needs both the views and that helper. Shop accounts get goods-themed icons, and other accounts
 * are styled by merchant type.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

public class DishManagerActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton new_dish_putaway;
	private ImageButton category_manage;
	private ImageButton edit_dishes;
	private ImageButton dishes_sell_out;
	private ImageButton dishes_sold_out;
	private ImageButton recommend_special;
	private ImageButton match_combo;
	private ImageButton specialsImageButton;
	private LinearLayout no_permission_warn_lay;
	/**
	 * Read in initView to choose between the shop icons and the merchant-type styling, so it must
	 * be created before initView runs.
	 */
	private LoginValueUtils mLoginValueUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_dishes);
		mLoginValueUtils = new LoginValueUtils();
		// The title is the helper's dish field followed by 管理, so a dish value of 菜品 yields 菜品管理.
		setTitle(String.format("%s管理", CartingToDeliveryUtils.getInstance(null).dish));
		initView();
	}

	private void initView() {
		new_dish_putaway = (ImageButton) this.findViewById(R.id.new_dish_putaway);
		new_dish_putaway.setOnClickListener(this);
		category_manage = (ImageButton) this.findViewById(R.id.category_manage);
		category_manage.setOnClickListener(this);
		edit_dishes = (ImageButton) this.findViewById(R.id.edit_dishes);
		edit_dishes.setOnClickListener(this);
		dishes_sell_out = (ImageButton) this.findViewById(R.id.dishes_sell_out);
		dishes_sell_out.setOnClickListener(this);
		dishes_sold_out = (ImageButton) this.findViewById(R.id.dishes_sold_out);
		dishes_sold_out.setOnClickListener(this);
		recommend_special = (ImageButton) this.findViewById(R.id.recommend_special);
		recommend_special.setOnClickListener(this);
		match_combo = (ImageButton) this.findViewById(R.id.match_combo);
		match_combo.setOnClickListener(this);
		specialsImageButton = (ImageButton)findViewById(R.id.image_btn_specials);
		specialsImageButton.setOnClickListener(this);
		no_permission_warn_lay = (LinearLayout) this.findViewById(R.id.no_permission_lay);
		// Shop accounts only swap six icons to goods variants; the enabled state and the warning
		// layout are left as they are, because the merchant-type styling is skipped on this
		// branch.
		if (mLoginValueUtils.isShop()){
			new_dish_putaway.setImageResource(R.mipmap.new_goods_putaway);
			edit_dishes.setImageResource(R.mipmap.edit_goods);
			dishes_sell_out.setImageResource(R.mipmap.goods_sell_out);
			dishes_sold_out.setImageResource(R.mipmap.goods_sold_out);
			recommend_special.setImageResource(R.mipmap.recommend_goods);
			specialsImageButton.setImageResource(R.mipmap.special_goods);
		}else{
			setViewAccordingToMerchantType();
		}
		
	}

	@Override
	public void onClick(View v) {
		// Some cases fill this blank intent with setClass and extras, and others replace it with a
		// fresh explicit intent; either way the single startActivity call below launches it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.new_dish_putaway:
			// The from extra is an integer here but the string editDish in the edit case, so the
			// two target screens receive it with different types.
			intent.putExtra("from", 1);
			intent.setClass(DishManagerActivity.this, AddOrModifyNewDishActivity.class);
			break;
		case R.id.category_manage:
			intent.setClass(DishManagerActivity.this, DishCategoryActivity.class);
			break;
		case R.id.edit_dishes:
			intent.putExtra("from","editDish");
			intent.setClass(DishManagerActivity.this, ChooseDishesActivity.class);
			break;
		case R.id.dishes_sell_out:
			intent = new Intent(this, DishClearActivity.class);
			break;
		case R.id.dishes_sold_out:
			intent = new Intent(this, DishDownShelfActivity.class);
			break;
		case R.id.recommend_special:
			intent = new Intent(this, DishesRecommendActivity.class);
			break;
		case R.id.image_btn_specials:
			intent = new Intent(this, SpecialsActivity.class);
			break;
		case R.id.match_combo:
			intent.setClass(DishManagerActivity.this, SuitOfDishesActivity.class);
			break;
		default:
			break;
		}
		startActivity(intent);

	}
	
	/**
	 * 根据商家类型设置商品管理的view不同的点击状态
	 */
	public void setViewAccordingToMerchantType(){
		LoginValueUtils mLoginValueUtils = new LoginValueUtils();
		String merchantType = mLoginValueUtils.getMerchantType();
		// A null or empty merchant type is treated like types 11, 01 and 00 and gets the full plus
		// view; any other unrecognised value leaves the buttons untouched.
		if(!TextUtils.isEmpty(merchantType)){
			switch(merchantType){
			case "10":
				// Type 10 shows the warning layout, swaps in the no-permission icons for the
				// recommend, combo and specials buttons, and then disables them, so taps on them
				// never reach onClick.
				no_permission_warn_lay.setVisibility(View.VISIBLE);
				recommend_special.setImageResource(R.mipmap.no_permission_recommend_special);
				match_combo.setImageResource(R.mipmap.no_permission_match_combo);
				specialsImageButton.setImageResource(R.mipmap.no_permission_special_dish);
				//只有plus商家才可以点击这些按钮
				recommend_special.setEnabled(false);
				match_combo.setEnabled(false);
				specialsImageButton.setEnabled(false);
				break;
			case "11":
			case "01":
			case "00":
				setPlusMerchantView();
				break;
			default:
				break;
			}
		}else{
			setPlusMerchantView();
		}
	}
	
	/**
	 * 显示plus商家的商品管理的view
	 */
	public void setPlusMerchantView(){
		// Undoes every change that type 10 makes: it hides the warning, puts back the normal icons
		// and re-enables the three buttons.
		no_permission_warn_lay.setVisibility(View.GONE);
		recommend_special.setImageResource(R.mipmap.recommend_special);
		match_combo.setImageResource(R.mipmap.match_combo);
		specialsImageButton.setImageResource(R.mipmap.special_dish);
		recommend_special.setEnabled(true);
		match_combo.setEnabled(true);
		specialsImageButton.setEnabled(true);
	}

}
