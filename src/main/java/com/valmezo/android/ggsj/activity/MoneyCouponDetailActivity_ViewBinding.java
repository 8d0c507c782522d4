/*
 * Wires the bound fields of MoneyCouponDetailActivity to views found under a root view and routes
 * clicks on add_gift_btn to its onClick; unbind clears those fields and the listener again. The
 * constructor must run before the fields are used, and unbind may run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class MoneyCouponDetailActivity_ViewBinding implements Unbinder {
  private MoneyCouponDetailActivity target;

  private View view2131296336;

  @UiThread
  public MoneyCouponDetailActivity_ViewBinding(MoneyCouponDetailActivity target) {
    // The one-argument form uses the activity window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyCouponDetailActivity_ViewBinding(final MoneyCouponDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is missing or the view is not
    // of the given class, so every listed view must exist in the layout.
    target.coupon_title_tv = Utils.findRequiredViewAsType(source, R.id.coupon_title_tv, "field 'coupon_title_tv'", TextView.class);
    target.publish_wap_lv = Utils.findRequiredViewAsType(source, R.id.publish_wap_iv, "field 'publish_wap_lv'", ImageView.class);
    target.money_count_tv = Utils.findRequiredViewAsType(source, R.id.money_count_tv, "field 'money_count_tv'", TextView.class);
    target.money_coupon_detail_tv = Utils.findRequiredViewAsType(source, R.id.money_coupon_detail_tv, "field 'money_coupon_detail_tv'", TextView.class);
    target.valid_period_tv = Utils.findRequiredViewAsType(source, R.id.valid_period_tv, "field 'valid_period_tv'", TextView.class);
    target.used_rule_tv = Utils.findRequiredViewAsType(source, R.id.used_rule_tv, "field 'used_rule_tv'", TextView.class);
    target.used_rule_layout = Utils.findRequiredViewAsType(source, R.id.used_rule_layout, "field 'used_rule_layout'", LinearLayout.class);
    target.used_explanation_layout = Utils.findRequiredViewAsType(source, R.id.used_explanation_layout, "field 'used_explanation_layout'", LinearLayout.class);
    target.used_explanation_tv = Utils.findRequiredViewAsType(source, R.id.used_explanation_tv, "field 'used_explanation_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_gift_btn, "method 'onClick'");
    // The button is kept so unbind can remove its listener.
    view2131296336 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyCouponDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coupon_title_tv = null;
    target.publish_wap_lv = null;
    target.money_count_tv = null;
    target.money_coupon_detail_tv = null;
    target.valid_period_tv = null;
    target.used_rule_tv = null;
    target.used_rule_layout = null;
    target.used_explanation_layout = null;
    target.used_explanation_tv = null;

    // Removing the listener drops the reference to the activity that the listener holds through
    // target.
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
  }
}
