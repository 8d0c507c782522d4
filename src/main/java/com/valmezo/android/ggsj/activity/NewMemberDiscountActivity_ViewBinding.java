/*
 * Binds the activity's annotated view fields by id under the given root view, and routes its five
 * clickable layouts to onViewClicked. Each click goes through a DebouncingOnClickListener, which
 * drops rapid repeat clicks. unbind reverses this: it nulls every bound field and removes the five
 * click listeners, and it may run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class NewMemberDiscountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private NewMemberDiscountActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View noDiscountLayoutView;
  private View wholeDiscountLayoutView;
  private View memberPriceLayoutView;
  private View llNoDiscountDishView;
  private View vipPriceSettingView;

  @UiThread
  public NewMemberDiscountActivity_ViewBinding(NewMemberDiscountActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content view
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMemberDiscountActivity_ViewBinding(final NewMemberDiscountActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception naming the field when the id is missing from the
    // layout, so layout and field ids must stay in step.
    target.ivNoDiscount = Utils.findRequiredViewAsType(source, R.id.iv_no_discount, "field 'ivNoDiscount'", ImageView.class);
    target.noDiscountLine = Utils.findRequiredView(source, R.id.no_discount_line, "field 'noDiscountLine'");
    // Each clickable view is found once, cast into its field, stored for unbind and given a
    // listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.no_discount_layout, "field 'noDiscountLayout' and method 'onViewClicked'");
    target.noDiscountLayout = Utils.castView(view, R.id.no_discount_layout, "field 'noDiscountLayout'", LinearLayout.class);
    noDiscountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWholeDiscount = Utils.findRequiredViewAsType(source, R.id.iv_whole_discount, "field 'ivWholeDiscount'", ImageView.class);
    target.wholeDiscountLine = Utils.findRequiredView(source, R.id.whole_discount_line, "field 'wholeDiscountLine'");
    view = Utils.findRequiredView(source, R.id.whole_discount_layout, "field 'wholeDiscountLayout' and method 'onViewClicked'");
    target.wholeDiscountLayout = Utils.castView(view, R.id.whole_discount_layout, "field 'wholeDiscountLayout'", LinearLayout.class);
    wholeDiscountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMemberPrice = Utils.findRequiredViewAsType(source, R.id.iv_member_price, "field 'ivMemberPrice'", ImageView.class);
    target.memberPriceLine = Utils.findRequiredView(source, R.id.member_price_line, "field 'memberPriceLine'");
    view = Utils.findRequiredView(source, R.id.member_price_layout, "field 'memberPriceLayout' and method 'onViewClicked'");
    target.memberPriceLayout = Utils.castView(view, R.id.member_price_layout, "field 'memberPriceLayout'", LinearLayout.class);
    memberPriceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDiscountDetail = Utils.findRequiredViewAsType(source, R.id.ll_discount_detail, "field 'llDiscountDetail'", LinearLayout.class);
    target.tvNoDiscountDish = Utils.findRequiredViewAsType(source, R.id.tv_no_discount_dish, "field 'tvNoDiscountDish'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_no_discount_dish, "field 'llNoDiscountDish' and method 'onViewClicked'");
    target.llNoDiscountDish = Utils.castView(view, R.id.ll_no_discount_dish, "field 'llNoDiscountDish'", LinearLayout.class);
    llNoDiscountDishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llWholeOrderDiscount = Utils.findRequiredViewAsType(source, R.id.ll_whole_order_discount, "field 'llWholeOrderDiscount'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.vip_price_setting, "field 'vipPriceSetting' and method 'onViewClicked'");
    target.vipPriceSetting = Utils.castView(view, R.id.vip_price_setting, "field 'vipPriceSetting'", TextView.class);
    vipPriceSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listVipDish = Utils.findRequiredViewAsType(source, R.id.list_vip_dish, "field 'listVipDish'", RecyclerView.class);
    target.rlDishesDiscount = Utils.findRequiredViewAsType(source, R.id.rl_dishes_discount, "field 'rlDishesDiscount'", RelativeLayout.class);
    target.llMemberDetail = Utils.findRequiredViewAsType(source, R.id.ll_member_discount_detail, "field 'llMemberDetail'", LinearLayout.class);
    target.llNoDiscount = Utils.findRequiredViewAsType(source, R.id.ll_no_discount, "field 'llNoDiscount'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMemberDiscountActivity target = this.target;
    // A second call throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.ivNoDiscount = null;
    target.noDiscountLine = null;
    target.noDiscountLayout = null;
    target.ivWholeDiscount = null;
    target.wholeDiscountLine = null;
    target.wholeDiscountLayout = null;
    target.ivMemberPrice = null;
    target.memberPriceLine = null;
    target.memberPriceLayout = null;
    target.llDiscountDetail = null;
    target.tvNoDiscountDish = null;
    target.llNoDiscountDish = null;
    target.llWholeOrderDiscount = null;
    target.vipPriceSetting = null;
    target.listVipDish = null;
    target.rlDishesDiscount = null;
    target.llMemberDetail = null;
    target.llNoDiscount = null;

    // Removing the listeners drops the views' references back to the target through the anonymous
    // classes.
    noDiscountLayoutView.setOnClickListener(null);
    noDiscountLayoutView = null;
    wholeDiscountLayoutView.setOnClickListener(null);
    wholeDiscountLayoutView = null;
    memberPriceLayoutView.setOnClickListener(null);
    memberPriceLayoutView = null;
    llNoDiscountDishView.setOnClickListener(null);
    llNoDiscountDishView = null;
    vipPriceSettingView.setOnClickListener(null);
    vipPriceSettingView = null;
  }
}
