/*
 * Connects BatchChoiceVipDishActivity's annotated fields to views in its layout and sends clicks
 * on the three clickable views to its onViewClicked method. unbind reverses this: it clears the
 * fields and detaches the listeners.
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

public class BatchChoiceVipDishActivity_ViewBinding implements Unbinder {
  private BatchChoiceVipDishActivity target;

  /**
   * These views are kept separately so unbind can still remove their listeners after the target's
   * fields are set to null.
   */
  private View viewRlOpen;
  private View viewBtnChosenDone;
  private View viewRlBottom;

  @UiThread
  public BatchChoiceVipDishActivity_ViewBinding(BatchChoiceVipDishActivity target) {
    // Looks views up from the window's decor view, so it must be called after setContentView, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchChoiceVipDishActivity_ViewBinding(final BatchChoiceVipDishActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has the wrong type, so a layout
    // change fails when the screen opens.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PagerSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.rl_open, "field 'rlOpen' and method 'onViewClicked'");
    target.rlOpen = Utils.castView(view, R.id.rl_open, "field 'rlOpen'", RelativeLayout.class);
    viewRlOpen = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens only one popup or
    // one editing screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.pagerDishes = Utils.findRequiredViewAsType(source, R.id.pager_dishes, "field 'pagerDishes'", ViewPager.class);
    target.flMiddle = Utils.findRequiredViewAsType(source, R.id.fl_middle, "field 'flMiddle'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_chosen_done, "field 'btnChosenDone' and method 'onViewClicked'");
    target.btnChosenDone = Utils.castView(view, R.id.btn_chosen_done, "field 'btnChosenDone'", Button.class);
    viewBtnChosenDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'onViewClicked'");
    target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    viewRlBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlBg is bound as a plain View, so no cast is needed.
    target.rlBg = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchChoiceVipDishActivity target = this.target;
    // A second call to unbind throws, because the target was set to null by the first call.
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

    // Removing the listeners drops their references to the activity after it is unbound.
    viewRlOpen.setOnClickListener(null);
    viewRlOpen = null;
    viewBtnChosenDone.setOnClickListener(null);
    viewBtnChosenDone = null;
    viewRlBottom.setOnClickListener(null);
    viewRlBottom = null;
  }
}
