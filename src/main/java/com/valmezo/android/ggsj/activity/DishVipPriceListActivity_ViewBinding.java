/*
 * Finds each view that DishVipPriceListActivity uses, stores it in that activity's fields, and
 * sends clicks on rl_open and btn_add_vip_dish to its onViewClicked method through debouncing
 * listeners. The two-argument constructor does all the lookups. The one-argument form uses the
 * window's decor view as the root, so the activity must already have set its content view. unbind
 * reverses the work: it clears the activity fields and removes the two listeners, and it may run
 * only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;

public class DishVipPriceListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value also marks the bindings as already cleared.
   */
  private DishVipPriceListActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the rl_open view.
   */
  private View rlOpenView;

  private View btnAddVipDishView;

  @UiThread
  public DishVipPriceListActivity_ViewBinding(DishVipPriceListActivity target) {
    // The decor view holds the layout only after setContentView, so this form must run after the
    // activity has set its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DishVipPriceListActivity_ViewBinding(final DishVipPriceListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type, and the quoted text names the field in that error.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PagerSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.rl_open, "field 'rlOpen' and method 'onViewClicked'");
    target.rlOpen = Utils.castView(view, R.id.rl_open, "field 'rlOpen'", RelativeLayout.class);
    rlOpenView = view;
    // The debouncing listener drops a click that comes in while an earlier one is still being
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.pagerDishes = Utils.findRequiredViewAsType(source, R.id.pager_dishes, "field 'pagerDishes'", ViewPager.class);
    target.flMiddle = Utils.findRequiredViewAsType(source, R.id.fl_middle, "field 'flMiddle'", FrameLayout.class);
    // This view and rl_open both call the same onViewClicked, so that method must tell them apart
    // by the view passed in.
    view = Utils.findRequiredView(source, R.id.btn_add_vip_dish, "field 'btnAddVipDish' and method 'onViewClicked'");
    target.btnAddVipDish = Utils.castView(view, R.id.btn_add_vip_dish, "field 'btnAddVipDish'", Button.class);
    btnAddVipDishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    // rlBg is typed as a plain View, so no cast is made here.
    target.rlBg = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DishVipPriceListActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.rlOpen = null;
    target.rlTop = null;
    target.pagerDishes = null;
    target.flMiddle = null;
    target.btnAddVipDish = null;
    target.rlBottom = null;
    target.rlBg = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and the
    // activity they capture, alive.
    rlOpenView.setOnClickListener(null);
    rlOpenView = null;
    btnAddVipDishView.setOnClickListener(null);
    btnAddVipDishView = null;
  }
}
