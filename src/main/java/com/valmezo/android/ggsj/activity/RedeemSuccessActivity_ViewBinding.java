/*
 * Binds RedeemSuccessActivity's annotated views and its confirm-button click;
 * ButterKnife.bind(this) in that activity's onCreate creates it. The constructor fills each field
 * from the given root view and attaches a listener that forwards clicks to onClick(). unbind
 * reverses this once, nulling the fields and detaching the listener.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class RedeemSuccessActivity_ViewBinding implements Unbinder {
  private RedeemSuccessActivity target;

  private View sureBtnView;

  @UiThread
  public RedeemSuccessActivity_ViewBinding(RedeemSuccessActivity target) {
    // Activity form of the constructor: the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedeemSuccessActivity_ViewBinding(final RedeemSuccessActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, so a layout missing
    // one of these views fails at bind time rather than at first use.
    target.redeemed_gifts_tv = Utils.findRequiredViewAsType(source, R.id.redeemed_gifts_tv, "field 'redeemed_gifts_tv'", TextView.class);
    target.used_points_tv = Utils.findRequiredViewAsType(source, R.id.used_points_tv, "field 'used_points_tv'", TextView.class);
    target.remaining_points_tv = Utils.findRequiredViewAsType(source, R.id.remaining_points_tv, "field 'remaining_points_tv'", TextView.class);
    target.member_level_tv = Utils.findRequiredViewAsType(source, R.id.member_level_tv, "field 'member_level_tv'", TextView.class);
    target.phone_num_tv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'phone_num_tv'", TextView.class);
    target.redeemed_time_tv = Utils.findRequiredViewAsType(source, R.id.redeemed_time_tv, "field 'redeemed_time_tv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sure_btn, "method 'onClick'");
    sureBtnView = view;
    // The debouncing listener ignores further clicks until the one just handled has been
    // processed, so a rapid double tap calls onClick once.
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
    RedeemSuccessActivity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.redeemed_gifts_tv = null;
    target.used_points_tv = null;
    target.remaining_points_tv = null;
    target.member_level_tv = null;
    target.phone_num_tv = null;
    target.redeemed_time_tv = null;

    // The button's listener holds target, so it is removed before the view reference is dropped.
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
