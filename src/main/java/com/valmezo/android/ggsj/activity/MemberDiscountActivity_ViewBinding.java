/*
 * Binds MemberDiscountActivity's three view fields by id and routes clicks on the no-discount-dish
 * row to setNoDiscountDish. unbind nulls those fields and detaches the click listener.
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

public class MemberDiscountActivity_ViewBinding implements Unbinder {
  private MemberDiscountActivity target;

  private View viewLlNoDiscountDish;

  @UiThread
  public MemberDiscountActivity_ViewBinding(MemberDiscountActivity target) {
    // Searches the window's decor view, so the ids must be in the content view that setContentView
    // has already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberDiscountActivity_ViewBinding(final MemberDiscountActivity target, View source) {
    this.target = target;

    View view;
    target.llDiscountDetail = Utils.findRequiredViewAsType(source, R.id.ll_discount_detail, "field 'llDiscountDetail'", LinearLayout.class);
    target.tvNoDiscountDish = Utils.findRequiredViewAsType(source, R.id.tv_no_discount_dish, "field 'tvNoDiscountDish'", TextView.class);
    // Fails if the id is absent; the message names both the field and the method because one view
    // serves both.
    view = Utils.findRequiredView(source, R.id.ll_no_discount_dish, "field 'llNoDiscountDish' and method 'setNoDiscountDish'");
    target.llNoDiscountDish = Utils.castView(view, R.id.ll_no_discount_dish, "field 'llNoDiscountDish'", LinearLayout.class);
    // Kept so unbind can detach the click listener from this view.
    viewLlNoDiscountDish = view;
    // The debouncing listener drops extra clicks that arrive while one is being handled, so a
    // quick double tap opens the category screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNoDiscountDish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDiscountActivity target = this.target;
    // Because target is nulled below, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDiscountDetail = null;
    target.tvNoDiscountDish = null;
    target.llNoDiscountDish = null;

    // Removing the listener drops its captured reference to the activity.
    viewLlNoDiscountDish.setOnClickListener(null);
    viewLlNoDiscountDish = null;
  }
}
