/*
 * Binds the views of one sortable dish row to the fields of SuitOfDishesSorttAdapter.ViewHolder
 * and clears them again. The constructor looks up each id inside the row and assigns it to the
 * holder; unbind() nulls those same fields. The binding can be cleared only once.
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

public class SuitOfDishesSorttAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind(); once it is null, the bindings have been cleared.
   */
  private SuitOfDishesSorttAdapter.ViewHolder target;

  @UiThread
  public SuitOfDishesSorttAdapter$ViewHolder_ViewBinding(SuitOfDishesSorttAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The row layout's rl_root view goes into the holder field named root. There is no lookup for
    // the daily-supply text, so this holder leaves it unbound.
    target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    target.ivDishImage = Utils.findRequiredViewAsType(source, R.id.iv_dish_image, "field 'ivDishImage'", ImageView.class);
    target.tvDishName = Utils.findRequiredViewAsType(source, R.id.tv_dish_name, "field 'tvDishName'", TextView.class);
    target.tvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tvDown'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvDishPrice = Utils.findRequiredViewAsType(source, R.id.tv_dish_price, "field 'tvDishPrice'", TextView.class);
    target.tvDishUnit = Utils.findRequiredViewAsType(source, R.id.tv_dish_unit, "field 'tvDishUnit'", TextView.class);
    target.tvDishOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_dish_original_price, "field 'tvDishOriginalPrice'", TextView.class);
    // The quoted name is what the error message uses if rl_root is missing or is not a
    // RelativeLayout.
    target.root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuitOfDishesSorttAdapter.ViewHolder target = this.target;
    // Calling unbind() twice throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divideLine = null;
    target.ivDishImage = null;
    target.tvDishName = null;
    target.tvDown = null;
    target.tvDelete = null;
    target.tvDishPrice = null;
    target.tvDishUnit = null;
    target.tvDishOriginalPrice = null;
    target.root = null;
  }
}
