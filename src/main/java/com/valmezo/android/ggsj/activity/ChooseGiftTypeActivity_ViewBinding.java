/*
 * Attaches click listeners to six views of the gift-type screen: two explanation texts, the
 * physical-gift layout and text, and the money-coupon layout and text. All six go to the
 * activity's one onClick(View), which must tell them apart by the view passed in. No activity
 * fields are assigned, and only this object keeps references to the views, solely so it can detach
 * their listeners later. The one-argument constructor searches the window decor view, so the
 * layout must already be inflated.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of ChooseGiftTypeActivity into its fields and routes its listeners to the
 * annotated methods. unbind() reverses it.
 */
public class ChooseGiftTypeActivity_ViewBinding implements Unbinder {
  /**
   * Also acts as the already-unbound flag: unbind() throws IllegalStateException when it is null,
   * so a second call fails loudly instead of passing silently.
   */
  private ChooseGiftTypeActivity target;

  /**
   * These six references exist only so unbind() can reach the views again; none of them is copied
   * to the activity.
   */
  private View giftCouponExplanationTvView;

  private View physicalGiftLayoutView;

  private View physicalGiftTvView;

  private View moneyCouponExplanationTvView;

  private View moneyCouponLayoutView;

  private View moneyCouponTvView;

  @UiThread
  public ChooseGiftTypeActivity_ViewBinding(ChooseGiftTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseGiftTypeActivity_ViewBinding(final ChooseGiftTypeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gift_coupon_explanation_tv, "method 'onClick'");
    giftCouponExplanationTvView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // re-enables them after the current click, so quick repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout and the text for the physical gift are both bound, and each reaches onClick with
    // its own view, so onClick can receive either id for the physical gift.
    view = Utils.findRequiredView(source, R.id.physical_gift_layout, "method 'onClick'");
    physicalGiftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.physical_gift_tv, "method 'onClick'");
    physicalGiftTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_coupon_explanation_tv, "method 'onClick'");
    moneyCouponExplanationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_coupon_layout, "method 'onClick'");
    moneyCouponLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_coupon_tv, "method 'onClick'");
    moneyCouponTvView = view;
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
    ChooseGiftTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is set to null before its reference is dropped; nulling the field first would
    // leave no reference through which to detach it.
    giftCouponExplanationTvView.setOnClickListener(null);
    giftCouponExplanationTvView = null;
    physicalGiftLayoutView.setOnClickListener(null);
    physicalGiftLayoutView = null;
    physicalGiftTvView.setOnClickListener(null);
    physicalGiftTvView = null;
    moneyCouponExplanationTvView.setOnClickListener(null);
    moneyCouponExplanationTvView = null;
    moneyCouponLayoutView.setOnClickListener(null);
    moneyCouponLayoutView = null;
    moneyCouponTvView.setOnClickListener(null);
    moneyCouponTvView = null;
  }
}
