/*
 * Wires PromotionsActivity's views to its fields and its click handler. The constructor looks up
 * the four buttons and two layouts, and findRequiredView fails if any is missing or of the wrong
 * type. Each button gets a debounced listener that forwards to target.onClick. The binding keeps
 * its own references to those buttons, so unbind can detach their listeners after clearing the
 * activity's fields.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PromotionsActivity_ViewBinding implements Unbinder {
  private PromotionsActivity target;

  private View returnCouponView;
  private View orderDishView;
  private View payInStoreView;
  private View moveTxtAdView;

  @UiThread
  public PromotionsActivity_ViewBinding(PromotionsActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromotionsActivity_ViewBinding(final PromotionsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.return_coupon, "field 'returnCoupon' and method 'onClick'");
    target.returnCoupon = Utils.castView(view, R.id.return_coupon, "field 'returnCoupon'", ImageButton.class);
    returnCouponView = view;
    // The debounced listener drops rapid repeat clicks, then passes the view to the shared
    // onClick, whose switch tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_dish, "field 'orderDish' and method 'onClick'");
    target.orderDish = Utils.castView(view, R.id.order_dish, "field 'orderDish'", ImageButton.class);
    orderDishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_in_store, "field 'payInStore' and method 'onClick'");
    target.payInStore = Utils.castView(view, R.id.pay_in_store, "field 'payInStore'", ImageButton.class);
    payInStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.move_txt_ad, "field 'moveTxtAd' and method 'onClick'");
    target.moveTxtAd = Utils.castView(view, R.id.move_txt_ad, "field 'moveTxtAd'", ImageButton.class);
    moveTxtAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two layouts get only field bindings, with no listener.
    target.letecom_merchant_warn_lay = Utils.findRequiredViewAsType(source, R.id.letecom_merchant_warn_lay, "field 'letecom_merchant_warn_lay'", LinearLayout.class);
    target.second_layout = Utils.findRequiredViewAsType(source, R.id.second_layout, "field 'second_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionsActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnCoupon = null;
    target.orderDish = null;
    target.payInStore = null;
    target.moveTxtAd = null;
    target.letecom_merchant_warn_lay = null;
    target.second_layout = null;

    // Listeners are removed through the kept references, so the buttons no longer call back into
    // the activity after unbinding.
    returnCouponView.setOnClickListener(null);
    returnCouponView = null;
    orderDishView.setOnClickListener(null);
    orderDishView = null;
    payInStoreView.setOnClickListener(null);
    payInStoreView = null;
    moveTxtAdView.setOnClickListener(null);
    moveTxtAdView = null;
  }
}
