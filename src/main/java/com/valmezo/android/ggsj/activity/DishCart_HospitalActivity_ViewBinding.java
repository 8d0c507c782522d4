/*
 * Binds DishCart_HospitalActivity's views the same way as the plain cart binding. Here two views
 * send their taps to one onViewClicked method, which receives the tapped view so it can tell the
 * confirm-order button from the cart-clean view. All lookups are required and fail during
 * construction if a view is missing or has the wrong class. unbind nulls the activity's fields,
 * detaches both listeners and throws if it is called a second time.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DishCart_HospitalActivity_ViewBinding implements Unbinder {
  private DishCart_HospitalActivity target;

  /**
   * Kept so unbind can detach the confirm listener after the activity's confirm_to_order field is
   * nulled.
   */
  private View confirmToOrderView;

  /**
   * The only reference to the cart-clean view, because the activity has no field for it, just a
   * click method.
   */
  private View cartCleanView;

  @UiThread
  public DishCart_HospitalActivity_ViewBinding(DishCart_HospitalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DishCart_HospitalActivity_ViewBinding(final DishCart_HospitalActivity target, View source) {
    this.target = target;

    View view;
    target.cart_dish_count = Utils.findRequiredViewAsType(source, R.id.cart_dish_count, "field 'cart_dish_count'", TextView.class);
    target.cart_parent_lay = Utils.findRequiredViewAsType(source, R.id.cart_parent_lay, "field 'cart_parent_lay'", RelativeLayout.class);
    target.cart_total_price = Utils.findRequiredViewAsType(source, R.id.cart_total_price, "field 'cart_total_price'", TextView.class);
    target.cartOriginal = Utils.findRequiredViewAsType(source, R.id.cart_original_total_price, "field 'cartOriginal'", TextView.class);
    // The description names the field and the click method, so an error for a missing view shows
    // both uses.
    view = Utils.findRequiredView(source, R.id.confirm_to_order, "field 'confirm_to_order' and method 'onViewClicked'");
    target.confirm_to_order = Utils.castView(view, R.id.confirm_to_order, "field 'confirm_to_order'", Button.class);
    confirmToOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.cart_list = Utils.findRequiredViewAsType(source, R.id.cart_list, "field 'cart_list'", RecyclerView.class);
    target.rlBg = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    target.txtWeighTips = Utils.findRequiredViewAsType(source, R.id.txt_weigh_tips, "field 'txtWeighTips'", TextView.class);
    target.txtWeighProduce = Utils.findRequiredViewAsType(source, R.id.txt_weigh_produce, "field 'txtWeighProduce'", TextView.class);
    // Looked up for its click method only, so the lookup is not cast and no activity field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.cart_clean, "method 'onViewClicked'");
    cartCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DishCart_HospitalActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cart_dish_count = null;
    target.cart_parent_lay = null;
    target.cart_total_price = null;
    target.cartOriginal = null;
    target.confirm_to_order = null;
    target.cart_list = null;
    target.rlBg = null;
    target.txtWeighTips = null;
    target.txtWeighProduce = null;

    // Both listeners are removed through the saved references; the views themselves stay in the
    // layout.
    confirmToOrderView.setOnClickListener(null);
    confirmToOrderView = null;
    cartCleanView.setOnClickListener(null);
    cartCleanView = null;
  }
}
