/*
 * Binds a DishCartActivity's view fields to views in its layout and sends taps on the
 * confirm-order button to submitOrder. The one-argument constructor searches the activity's window
 * decor view, and the two-argument one searches any given root. Every lookup is required, so a
 * missing id or a wrong view class fails while the binding is being built. unbind reverses the
 * wiring and may run only once, because it clears the stored target that later calls check.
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

public class DishCartActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can null the activity's fields; null after unbind, which marks the
   * bindings as cleared.
   */
  private DishCartActivity target;

  /**
   * Stored separately because unbind nulls the activity's own button field before it removes this
   * view's click listener.
   */
  private View confirmToOrderView;

  @UiThread
  public DishCartActivity_ViewBinding(DishCartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DishCartActivity_ViewBinding(final DishCartActivity target, View source) {
    this.target = target;

    View view;
    target.cart_dish_count = Utils.findRequiredViewAsType(source, R.id.cart_dish_count, "field 'cart_dish_count'", TextView.class);
    target.cart_parent_lay = Utils.findRequiredViewAsType(source, R.id.cart_parent_lay, "field 'cart_parent_lay'", RelativeLayout.class);
    target.cart_total_price = Utils.findRequiredViewAsType(source, R.id.cart_total_price, "field 'cart_total_price'", TextView.class);
    target.cartOriginal = Utils.findRequiredViewAsType(source, R.id.cart_original_total_price, "field 'cartOriginal'", TextView.class);
    // The description names both the field and the click method, so a missing view's error says
    // what depended on it.
    view = Utils.findRequiredView(source, R.id.confirm_to_order, "field 'confirm_to_order' and method 'submitOrder'");
    target.confirm_to_order = Utils.castView(view, R.id.confirm_to_order, "field 'confirm_to_order'", Button.class);
    confirmToOrderView = view;
    // The debouncing listener drops extra taps that arrive together, which makes a double tap less
    // likely to call submitOrder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOrder();
      }
    });
    target.cart_list = Utils.findRequiredViewAsType(source, R.id.cart_list, "field 'cart_list'", RecyclerView.class);
    // rlBg is bound as a plain View because no view class is requested for it.
    target.rlBg = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    target.txtWeighTips = Utils.findRequiredViewAsType(source, R.id.txt_weigh_tips, "field 'txtWeighTips'", TextView.class);
    target.txtWeighProduce = Utils.findRequiredViewAsType(source, R.id.txt_weigh_produce, "field 'txtWeighProduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishCartActivity target = this.target;
    // A second unbind throws here instead of nulling fields on an activity that was already
    // released.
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

    // The listener is removed through the saved reference, since target.confirm_to_order was set
    // to null just above.
    confirmToOrderView.setOnClickListener(null);
    confirmToOrderView = null;
  }
}
