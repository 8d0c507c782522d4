/*
 * Connects AddGiftActivity's annotated view fields to views found under a root view, and routes
 * clicks on the count row, its label, the append link and the save button to the activity's
 * onClick. The constructor does all lookups and listener setup at once. unbind clears every field
 * and listener and may run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Holds the target and the clickable views so that unbind can later detach exactly the listeners
 * set here.
 */
public class AddGiftActivity_ViewBinding implements Unbinder {
  private AddGiftActivity target;

  private View limitNumTvView;

  private View integralWayLayoutView;

  private View ensureView;

  private View addLimitNumTvView;

  @UiThread
  public AddGiftActivity_ViewBinding(AddGiftActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after setContentView, as in
    // AddGiftActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGiftActivity_ViewBinding(final AddGiftActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing from the layout or has the wrong type,
    // and the message names the field.
    target.gift_name_et = Utils.findRequiredViewAsType(source, R.id.gift_name_et, "field 'gift_name_et'", EditText.class);
    target.need_integral_et = Utils.findRequiredViewAsType(source, R.id.need_integral_et, "field 'need_integral_et'", EditText.class);
    target.add_gift_layout = Utils.findRequiredViewAsType(source, R.id.add_gift_layout, "field 'add_gift_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.limit_num_tv, "field 'limit_num_tv' and method 'onClick'");
    target.limit_num_tv = Utils.castView(view, R.id.limit_num_tv, "field 'limit_num_tv'", TextView.class);
    limitNumTvView = view;
    // A debouncing listener suppresses rapid repeat clicks, so a double tap on a view reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_way_layout, "field 'integral_way_layout' and method 'onClick'");
    target.integral_way_layout = Utils.castView(view, R.id.integral_way_layout, "field 'integral_way_layout'", RelativeLayout.class);
    integralWayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_limit_num_tv, "field 'add_limit_num_tv' and method 'onClick'");
    target.add_limit_num_tv = Utils.castView(view, R.id.add_limit_num_tv, "field 'add_limit_num_tv'", TextView.class);
    addLimitNumTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.remaining_gifts_tv = Utils.findRequiredViewAsType(source, R.id.remaining_gifts_tv, "field 'remaining_gifts_tv'", TextView.class);
    target.add_limit_num_layout = Utils.findRequiredViewAsType(source, R.id.add_limit_num_layout, "field 'add_limit_num_layout'", RelativeLayout.class);
    target.warn_layout = Utils.findRequiredViewAsType(source, R.id.warn_layout, "field 'warn_layout'", LinearLayout.class);
    // The save button is wired only for its click; no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onClick'");
    ensureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGiftActivity target = this.target;
    // A second unbind throws because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gift_name_et = null;
    target.need_integral_et = null;
    target.add_gift_layout = null;
    target.limit_num_tv = null;
    target.integral_way_layout = null;
    target.add_limit_num_tv = null;
    target.remaining_gifts_tv = null;
    target.add_limit_num_layout = null;
    target.warn_layout = null;

    // Removing the listeners stops the views from keeping a reference to the finished activity.
    limitNumTvView.setOnClickListener(null);
    limitNumTvView = null;
    integralWayLayoutView.setOnClickListener(null);
    integralWayLayoutView = null;
    addLimitNumTvView.setOnClickListener(null);
    addLimitNumTvView = null;
    ensureView.setOnClickListener(null);
    ensureView = null;
  }
}
