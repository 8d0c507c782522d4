/*
 * Connects AddCouponGiftActivity to its layout. The constructor finds each required view in the
 * source view, casts it into the activity's field, and gives seven clickable ids a debouncing
 * listener that forwards to target.onClick. unbind undoes this by nulling the fields, removing the
 * listeners and dropping the stored view references. It can run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class AddCouponGiftActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private AddCouponGiftActivity target;

  /**
   * Click views are kept so unbind can detach their listeners after the activity's fields are
   * cleared.
   */
  private View limitNumTvView;
  private View validPeriodTvView;
  private View addLimitNumTvView;
  private View giftNumLayoutView;
  private View validPeriodLayoutView;
  private View tvEnsureView;
  private View couponLayoutView;

  @UiThread
  public AddCouponGiftActivity_ViewBinding(AddCouponGiftActivity target) {
    // The one-argument form looks up views in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCouponGiftActivity_ViewBinding(final AddCouponGiftActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is missing or the view is of another type.
    target.money_coupon_name_tv = Utils.findRequiredViewAsType(source, R.id.money_coupon_name_tv, "field 'money_coupon_name_tv'", TextView.class);
    target.show_valid_period_tv = Utils.findRequiredViewAsType(source, R.id.show_valid_period_tv, "field 'show_valid_period_tv'", TextView.class);
    target.gift_need_integral_et = Utils.findRequiredViewAsType(source, R.id.gift_need_integral_et, "field 'gift_need_integral_et'", EditText.class);
    target.money_count_tv = Utils.findRequiredViewAsType(source, R.id.money_count_tv, "field 'money_count_tv'", TextView.class);
    // Views that are both fields and click targets are found once, cast into the field, and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.limit_num_tv, "field 'limit_num_tv' and method 'onClick'");
    target.limit_num_tv = Utils.castView(view, R.id.limit_num_tv, "field 'limit_num_tv'", TextView.class);
    limitNumTvView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap cannot start two screens or
    // two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.valid_period_tv, "field 'valid_period_tv' and method 'onClick'");
    target.valid_period_tv = Utils.castView(view, R.id.valid_period_tv, "field 'valid_period_tv'", TextView.class);
    validPeriodTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.money_coupon_limit_tv = Utils.findRequiredViewAsType(source, R.id.money_coupon_limit_tv, "field 'money_coupon_limit_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_limit_num_tv, "field 'add_limit_num_tv' and method 'onClick'");
    target.add_limit_num_tv = Utils.castView(view, R.id.add_limit_num_tv, "field 'add_limit_num_tv'", TextView.class);
    addLimitNumTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.remaining_gifts_tv = Utils.findRequiredViewAsType(source, R.id.remaining_gifts_tv, "field 'remaining_gifts_tv'", TextView.class);
    target.add_limit_num_layout = Utils.findRequiredViewAsType(source, R.id.add_limit_num_layout, "field 'add_limit_num_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.gift_num_layout, "field 'gift_num_layout' and method 'onClick'");
    target.gift_num_layout = Utils.castView(view, R.id.gift_num_layout, "field 'gift_num_layout'", RelativeLayout.class);
    giftNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three ids only get a listener; the activity has no field for them here.
    view = Utils.findRequiredView(source, R.id.valid_period_layout, "method 'onClick'");
    validPeriodLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onClick'");
    tvEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_layout, "method 'onClick'");
    couponLayoutView = view;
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
    AddCouponGiftActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity.
    target.money_coupon_name_tv = null;
    target.show_valid_period_tv = null;
    target.gift_need_integral_et = null;
    target.money_count_tv = null;
    target.limit_num_tv = null;
    target.valid_period_tv = null;
    target.money_coupon_limit_tv = null;
    target.add_limit_num_tv = null;
    target.remaining_gifts_tv = null;
    target.add_limit_num_layout = null;
    target.gift_num_layout = null;

    // Listeners are removed through the stored references, since the activity fields are already
    // null.
    limitNumTvView.setOnClickListener(null);
    limitNumTvView = null;
    validPeriodTvView.setOnClickListener(null);
    validPeriodTvView = null;
    addLimitNumTvView.setOnClickListener(null);
    addLimitNumTvView = null;
    giftNumLayoutView.setOnClickListener(null);
    giftNumLayoutView = null;
    validPeriodLayoutView.setOnClickListener(null);
    validPeriodLayoutView = null;
    tvEnsureView.setOnClickListener(null);
    tvEnsureView = null;
    couponLayoutView.setOnClickListener(null);
    couponLayoutView = null;
  }
}
