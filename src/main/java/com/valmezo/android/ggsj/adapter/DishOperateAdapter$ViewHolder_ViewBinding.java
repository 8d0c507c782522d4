/*
 * ButterKnife view binding for DishOperateAdapter.ViewHolder. The constructor looks up the image,
 * name, price and unit views in the row and assigns them to the holder. unbind clears those fields
 * and is allowed only once.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DishOperateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DishOperateAdapter.ViewHolder target;

  @UiThread
  public DishOperateAdapter$ViewHolder_ViewBinding(DishOperateAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgDish = Utils.findRequiredViewAsType(source, R.id.img_dish, "field 'imgDish'", ImageView.class);
    target.txtDishName = Utils.findRequiredViewAsType(source, R.id.txt_dish_name, "field 'txtDishName'", TextView.class);
    target.txtDishPrice = Utils.findRequiredViewAsType(source, R.id.txt_dish_price, "field 'txtDishPrice'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.tv_dish_unit, "field 'unit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled first, so a second unbind call throws IllegalStateException.
    DishOperateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDish = null;
    target.txtDishName = null;
    target.txtDishPrice = null;
    target.unit = null;
  }
}
