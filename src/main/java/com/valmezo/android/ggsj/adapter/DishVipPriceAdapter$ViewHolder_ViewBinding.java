/*
 * Binds the eight views of a DishVipPriceAdapter row holder to the holder's fields, and clears
 * them again on unbind. The constructor looks up each field's view under source by resource id, in
 * one pass. ButterKnife's findRequiredViewAsType throws if an id is missing from the layout or its
 * view has a different class. After unbind, every field is null and this binder can't be used
 * again.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DishVipPriceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null here marks the bindings as already
   * cleared.
   */
  private DishVipPriceAdapter.ViewHolder target;

  @UiThread
  public DishVipPriceAdapter$ViewHolder_ViewBinding(DishVipPriceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgDish = Utils.findRequiredViewAsType(source, R.id.img_dish, "field 'imgDish'", ImageView.class);
    target.txtDishName = Utils.findRequiredViewAsType(source, R.id.txt_dish_name, "field 'txtDishName'", TextView.class);
    target.txtDishPrice = Utils.findRequiredViewAsType(source, R.id.txt_dish_price, "field 'txtDishPrice'", TextView.class);
    target.tvDishUnit = Utils.findRequiredViewAsType(source, R.id.tv_dish_unit, "field 'tvDishUnit'", TextView.class);
    target.txtOriginalPrice = Utils.findRequiredViewAsType(source, R.id.txt_original_price, "field 'txtOriginalPrice'", TextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    target.llDishVipDelete = Utils.findRequiredViewAsType(source, R.id.ll_dish_vip_delete, "field 'llDishVipDelete'", LinearLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishVipPriceAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently nulling the fields again, so double release shows
    // up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means a failure while nulling fields still leaves this binder
    // in the cleared state.
    this.target = null;

    target.imgDish = null;
    target.txtDishName = null;
    target.txtDishPrice = null;
    target.tvDishUnit = null;
    target.txtOriginalPrice = null;
    target.imgDelete = null;
    target.llDishVipDelete = null;
    target.rlRoot = null;
  }
}
