/*
 * Butter Knife binder for CashDetailFragment. It binds the pull-to-refresh list, the order count,
 * the time, the cash total and the title container into fields, with no click handling. There is
 * no one-argument constructor, so the fragment must pass the root view it inflated. unbind nulls
 * the five fields and throws if called twice.
 */
package com.valmezo.android.ggsj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of CashDetailFragment into its fields. unbind() reverses it.
 */
public class CashDetailFragment_ViewBinding implements Unbinder {
  private CashDetailFragment target;

  @UiThread
  public CashDetailFragment_ViewBinding(CashDetailFragment target, View source) {
    // Set here and nulled by unbind. Null means the binding is cleared.
    this.target = target;

    // Each lookup throws at bind time if its id is missing or its view type does not match.
    target.cash_list_lv = Utils.findRequiredViewAsType(source, R.id.cash_list_lv, "field 'cash_list_lv'", PullToRefreshListView.class);
    // The field bar_order_count_tv is filled from the id order_num_tv, so the name and the id
    // differ.
    target.bar_order_count_tv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'bar_order_count_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.cash_total_tv = Utils.findRequiredViewAsType(source, R.id.cash_total_tv, "field 'cash_total_tv'", TextView.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashDetailFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment stops referencing its old views. Use after unbind
    // gives null.
    target.cash_list_lv = null;
    target.bar_order_count_tv = null;
    target.time_tv = null;
    target.cash_total_tv = null;
    target.title_layout = null;
  }
}
