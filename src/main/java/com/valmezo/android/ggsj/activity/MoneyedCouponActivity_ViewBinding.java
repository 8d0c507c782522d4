/*
 * Binds MoneyedCouponActivity's two amount inputs, the explanation texts, the validity text and
 * the existing-coupon row, and routes clicks from five views into the activity's single
 * onClick(View). Three of those views also fill fields, while tv_ensure and explanation_label are
 * bound only for their clicks. Every listener view is kept in a private field so unbind can detach
 * each listener after the activity's fields are set to null. Until then, the listeners reach the
 * activity through the final target parameter.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.valmezo.android.ggsj.ui.MoneyEditText;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of MoneyedCouponActivity into its fields and routes its listeners to the
 * annotated methods. unbind() reverses it.
 */
public class MoneyedCouponActivity_ViewBinding implements Unbinder {
  private MoneyedCouponActivity target;

  /**
   * These five references exist only for unbind; the activity never sees them.
   */
  private View explanationTvView;

  private View validPeriodTvView;

  private View existMoneyedCouponLayoutView;

  private View tvEnsureView;

  private View explanationLabelView;

  @UiThread
  public MoneyedCouponActivity_ViewBinding(MoneyedCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyedCouponActivity_ViewBinding(final MoneyedCouponActivity target, View source) {
    this.target = target;

    View view;
    // The class check accepts MoneyEditText or a subclass, so the layout must declare these inputs
    // with one of those types.
    target.money_coupon_et = Utils.findRequiredViewAsType(source, R.id.money_coupon_et, "field 'money_coupon_et'", MoneyEditText.class);
    target.consume_et = Utils.findRequiredViewAsType(source, R.id.consume_et, "field 'consume_et'", MoneyEditText.class);
    view = Utils.findRequiredView(source, R.id.explanation_tv, "field 'explanation_tv' and method 'onClick'");
    target.explanation_tv = Utils.castView(view, R.id.explanation_tv, "field 'explanation_tv'", TextView.class);
    explanationTvView = view;
    // All five listeners call the same onClick, so the activity must branch on the id of the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.explanation_rules_tv = Utils.findRequiredViewAsType(source, R.id.explanation_rules_tv, "field 'explanation_rules_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.valid_period_tv, "field 'valid_period_tv' and method 'onClick'");
    target.valid_period_tv = Utils.castView(view, R.id.valid_period_tv, "field 'valid_period_tv'", TextView.class);
    validPeriodTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exist_moneyed_coupon_layout, "field 'exist_moneyed_coupon_layout' and method 'onClick'");
    target.exist_moneyed_coupon_layout = Utils.castView(view, R.id.exist_moneyed_coupon_layout, "field 'exist_moneyed_coupon_layout'", RelativeLayout.class);
    existMoneyedCouponLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_ensure is looked up in this layout here, and the binding throws if it is absent.
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onClick'");
    tvEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.explanation_label, "method 'onClick'");
    explanationLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyedCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above makes a repeated unbind fail instead of clearing listeners
    // twice.
    this.target = null;

    target.money_coupon_et = null;
    target.consume_et = null;
    target.explanation_tv = null;
    target.explanation_rules_tv = null;
    target.valid_period_tv = null;
    target.exist_moneyed_coupon_layout = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // anonymous listeners that point at the activity.
    explanationTvView.setOnClickListener(null);
    explanationTvView = null;
    validPeriodTvView.setOnClickListener(null);
    validPeriodTvView = null;
    existMoneyedCouponLayoutView.setOnClickListener(null);
    existMoneyedCouponLayoutView = null;
    tvEnsureView.setOnClickListener(null);
    tvEnsureView = null;
    explanationLabelView.setOnClickListener(null);
    explanationLabelView = null;
  }
}
