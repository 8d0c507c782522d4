/*
 * Fills the view fields of AddSuitOfDishsActivity from its layout and clears them again. The
 * one-argument constructor searches under the window's decor view, and the two-argument
 * constructor looks up each id under the given root. findRequiredViewAsType fails when an id is
 * absent or has the wrong view type, and the quoted field name appears in that failure message.
 * unbind may run only once, and afterwards every bound field of the activity is null.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.MoneyEditText;

public class AddSuitOfDishsActivity_ViewBinding implements Unbinder {
  private AddSuitOfDishsActivity target;

  @UiThread
  public AddSuitOfDishsActivity_ViewBinding(AddSuitOfDishsActivity target) {
    // The decor view is the root of the whole window, so this form finds the ids only after
    // setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSuitOfDishsActivity_ViewBinding(AddSuitOfDishsActivity target, View source) {
    this.target = target;

    target.etDishName = Utils.findRequiredViewAsType(source, R.id.et_dish_name, "field 'etDishName'", EditText.class);
    // The price field is bound as MoneyEditText, so the view with this id in the layout must be
    // that custom class and not a plain EditText, or binding fails.
    target.etDishPrice = Utils.findRequiredViewAsType(source, R.id.et_dish_price, "field 'etDishPrice'", MoneyEditText.class);
    target.etDishInfo = Utils.findRequiredViewAsType(source, R.id.et_dish_info, "field 'etDishInfo'", EditText.class);
    target.ivDishImage = Utils.findRequiredViewAsType(source, R.id.iv_dish_image, "field 'ivDishImage'", ImageView.class);
    target.tvTxtDishImg = Utils.findRequiredViewAsType(source, R.id.tv_txt_dish_img, "field 'tvTxtDishImg'", TextView.class);
    target.btnSelect = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'btnSelect'", TextView.class);
    target.btnChange = Utils.findRequiredViewAsType(source, R.id.btn_change, "field 'btnChange'", TextView.class);
    target.llSelectAllDishes = Utils.findRequiredViewAsType(source, R.id.ll_select_all_dishes, "field 'llSelectAllDishes'", LinearLayout.class);
    // These two fields keep underscore names, and the quoted strings repeat them so that a binding
    // failure names the exact field.
    target.add_suit_daily_support_num_lay = Utils.findRequiredViewAsType(source, R.id.add_suit_daily_support_num_lay, "field 'add_suit_daily_support_num_lay'", LinearLayout.class);
    target.add_suit_dish_daily_support_num = Utils.findRequiredViewAsType(source, R.id.add_suit_dish_daily_support_num, "field 'add_suit_dish_daily_support_num'", TextView.class);
    target.tvSelectDishesPrice = Utils.findRequiredViewAsType(source, R.id.tv_select_dishes_price, "field 'tvSelectDishesPrice'", TextView.class);
    target.llDishes = Utils.findRequiredViewAsType(source, R.id.ll_dishes, "field 'llDishes'", LinearLayout.class);
    target.tvInfoLimit = Utils.findRequiredViewAsType(source, R.id.tv_info_limit, "field 'tvInfoLimit'", TextView.class);
    target.tvContainDishes = Utils.findRequiredViewAsType(source, R.id.tv_contain_dishes, "field 'tvContainDishes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSuitOfDishsActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is set to null just below
    // on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity once unbind has run.
    this.target = null;

    // Nulling each field lets the views be collected; any activity code that reads these fields
    // after unbind gets null.
    target.etDishName = null;
    target.etDishPrice = null;
    target.etDishInfo = null;
    target.ivDishImage = null;
    target.tvTxtDishImg = null;
    target.btnSelect = null;
    target.btnChange = null;
    target.llSelectAllDishes = null;
    target.add_suit_daily_support_num_lay = null;
    target.add_suit_dish_daily_support_num = null;
    target.tvSelectDishesPrice = null;
    target.llDishes = null;
    target.tvInfoLimit = null;
    target.tvContainDishes = null;
  }
}
