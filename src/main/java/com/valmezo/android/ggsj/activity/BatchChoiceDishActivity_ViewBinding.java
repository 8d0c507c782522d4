/*
 * Connects the activity's layout views to its fields and sends clicks on rl_open and
 * btn_chosen_done to the activity's onClick, where the view id selects the action. The
 * two-argument constructor looks up each view in source by id and fails if a view is missing or
 * has the wrong type. unbind reverses every assignment and listener.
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

public class BatchChoiceDishActivity_ViewBinding implements Unbinder {
  private BatchChoiceDishActivity target;

  /**
   * Kept so that unbind can remove the click listeners this binding set.
   */
  private View rlOpenView;
  private View btnChosenDoneView;

  @UiThread
  public BatchChoiceDishActivity_ViewBinding(BatchChoiceDishActivity target) {
    // The window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchChoiceDishActivity_ViewBinding(final BatchChoiceDishActivity target, View source) {
    this.target = target;

    View view;
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PagerSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.rl_open, "field 'rlOpen' and method 'onClick'");
    target.rlOpen = Utils.castView(view, R.id.rl_open, "field 'rlOpen'", RelativeLayout.class);
    rlOpenView = view;
    // The debouncing listener passes each accepted click to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.pagerDishes = Utils.findRequiredViewAsType(source, R.id.pager_dishes, "field 'pagerDishes'", ViewPager.class);
    target.flMiddle = Utils.findRequiredViewAsType(source, R.id.fl_middle, "field 'flMiddle'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_chosen_done, "field 'btnChosenDone' and method 'onClick'");
    target.btnChosenDone = Utils.castView(view, R.id.btn_chosen_done, "field 'btnChosenDone'", Button.class);
    btnChosenDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    // rlBg is bound as a plain View, with no cast.
    target.rlBg = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchChoiceDishActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.rlOpen = null;
    target.rlTop = null;
    target.pagerDishes = null;
    target.flMiddle = null;
    target.btnChosenDone = null;
    target.rlBottom = null;
    target.rlBg = null;

    rlOpenView.setOnClickListener(null);
    rlOpenView = null;
    btnChosenDoneView.setOnClickListener(null);
    btnChosenDoneView = null;
  }
}
