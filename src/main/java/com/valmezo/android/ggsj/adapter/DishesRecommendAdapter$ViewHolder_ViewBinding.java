/*
 * Binds the eight views of a DishesRecommendAdapter row holder to the holder's fields, and clears
 * them on unbind. Each view is found under source by resource id through findRequiredViewAsType,
 * which throws if an id is absent or has another view class. A field's name need not match its id:
 * tvDishNum comes from tv_dish_nu.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DishesRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null means bindings are cleared.
   */
  private DishesRecommendAdapter.ViewHolder target;

  @UiThread
  public DishesRecommendAdapter$ViewHolder_ViewBinding(DishesRecommendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.dishIv = Utils.findRequiredViewAsType(source, R.id.item_recommend_dish_iv, "field 'dishIv'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_recommend_name, "field 'name'", TextView.class);
    target.priceNowTv = Utils.findRequiredViewAsType(source, R.id.price_now_tv, "field 'priceNowTv'", TextView.class);
    target.notRecommendTv = Utils.findRequiredViewAsType(source, R.id.not_recommend_tv, "field 'notRecommendTv'", TextView.class);
    target.moveToTop = Utils.findRequiredViewAsType(source, R.id.move_to_top, "field 'moveToTop'", TextView.class);
    target.itemDishUnit = Utils.findRequiredViewAsType(source, R.id.item_dish_unit, "field 'itemDishUnit'", TextView.class);
    target.rootLay = Utils.findRequiredViewAsType(source, R.id.item_root_lay, "field 'rootLay'", RelativeLayout.class);
    target.tvDishNum = Utils.findRequiredViewAsType(source, R.id.tv_dish_nu, "field 'tvDishNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishesRecommendAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, so the holder's fields are released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dishIv = null;
    target.name = null;
    target.priceNowTv = null;
    target.notRecommendTv = null;
    target.moveToTop = null;
    target.itemDishUnit = null;
    target.rootLay = null;
    target.tvDishNum = null;
  }
}
