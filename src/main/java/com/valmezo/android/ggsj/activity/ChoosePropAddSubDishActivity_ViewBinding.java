/*
 * Butter Knife binding for `ChoosePropAddSubDishActivity`. Its constructor looks up each required
 * view by id, casts it to the field's declared type and assigns it to the activity field. It also
 * wires the confirm button to the activity's `confirm_verify_btn` method through a debouncing
 * listener. `unbind` reverses this: it nulls every bound field and detaches the click listener,
 * and it may run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollGridView;

public class ChoosePropAddSubDishActivity_ViewBinding implements Unbinder {
  private ChoosePropAddSubDishActivity target;

  /**
   * The button view is kept here so `unbind` can still remove its listener after the activity
   * field is nulled.
   */
  private View confirmVerifyBtnView;

  @UiThread
  public ChoosePropAddSubDishActivity_ViewBinding(ChoosePropAddSubDishActivity target) {
    // Without an explicit root, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePropAddSubDishActivity_ViewBinding(final ChoosePropAddSubDishActivity target,
      View source) {
    this.target = target;

    // `findRequiredViewAsType` fails with an exception when the id is missing or the view has
    // another type; the description string names the field in the error message.
    target.theOriginLowestPrice = Utils.findRequiredViewAsType(source, R.id.the_origin_lowest_price, "field 'theOriginLowestPrice'", TextView.class);
    target.main_dish_name = Utils.findRequiredViewAsType(source, R.id.main_dish_name, "field 'main_dish_name'", TextView.class);
    target.the_lowest_price = Utils.findRequiredViewAsType(source, R.id.the_lowest_price, "field 'the_lowest_price'", TextView.class);
    target.main_dish_unit = Utils.findRequiredViewAsType(source, R.id.main_dish_unit, "field 'main_dish_unit'", TextView.class);
    target.props_layout = Utils.findRequiredViewAsType(source, R.id.props_layout, "field 'props_layout'", LinearLayout.class);
    target.sub_dishes_lay = Utils.findRequiredViewAsType(source, R.id.sub_dishes_lay, "field 'sub_dishes_lay'", LinearLayout.class);
    target.sub_dish_grid_view = Utils.findRequiredViewAsType(source, R.id.sub_dish_grid_view, "field 'sub_dish_grid_view'", NoScrollGridView.class);
    View view;
    // The view is looked up once and serves both the field and the click binding, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.confirm_verify_btn, "field 'confirm_verify_btn' and method 'confirm_verify_btn'");
    target.confirm_verify_btn = Utils.castView(view, R.id.confirm_verify_btn, "field 'confirm_verify_btn'", TextView.class);
    confirmVerifyBtnView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap calls
    // `confirm_verify_btn` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm_verify_btn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePropAddSubDishActivity target = this.target;
    // A second `unbind` throws, because the first one nulled `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.theOriginLowestPrice = null;
    target.main_dish_name = null;
    target.the_lowest_price = null;
    target.main_dish_unit = null;
    target.props_layout = null;
    target.sub_dishes_lay = null;
    target.sub_dish_grid_view = null;
    target.confirm_verify_btn = null;

    // Removing the listener drops the button's reference to the listener, which captured the
    // activity.
    confirmVerifyBtnView.setOnClickListener(null);
    confirmVerifyBtnView = null;
  }
}
