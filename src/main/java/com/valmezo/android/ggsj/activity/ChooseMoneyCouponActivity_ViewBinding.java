/*
 * Butter Knife binding for `ChooseMoneyCouponActivity`. Its constructor looks up the required
 * `RecyclerView` by id and assigns it to the activity field; `unbind` clears that field and may
 * run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ChooseMoneyCouponActivity_ViewBinding implements Unbinder {
  private ChooseMoneyCouponActivity target;

  @UiThread
  public ChooseMoneyCouponActivity_ViewBinding(ChooseMoneyCouponActivity target) {
    // Without an explicit root, the lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseMoneyCouponActivity_ViewBinding(ChooseMoneyCouponActivity target, View source) {
    this.target = target;

    target.money_coupons_rv = Utils.findRequiredViewAsType(source, R.id.money_coupons_rv, "field 'money_coupons_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMoneyCouponActivity target = this.target;
    // A second `unbind` throws, because the first one nulled `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.money_coupons_rv = null;
  }
}
