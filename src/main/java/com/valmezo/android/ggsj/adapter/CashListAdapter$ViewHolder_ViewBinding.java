/*
 * Wires the five TextViews of a CashListAdapter.ViewHolder (time, label, amount, payment
 * description and order number) by looking each one up in the row view by id and casting it, and
 * construction fails if a required view is missing. unbind nulls all five fields and can run only
 * once; a second call finds target cleared and throws IllegalStateException.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class CashListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CashListAdapter.ViewHolder target;

  @UiThread
  public CashListAdapter$ViewHolder_ViewBinding(CashListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups run in field order, so the first missing id stops the constructor and leaves the
    // later fields unset.
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.label_tv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'label_tv'", TextView.class);
    target.integral_tv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integral_tv'", TextView.class);
    target.receive_tv = Utils.findRequiredViewAsType(source, R.id.receive_tv, "field 'receive_tv'", TextView.class);
    target.order_num_tv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'order_num_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time_tv = null;
    target.label_tv = null;
    target.integral_tv = null;
    target.receive_tv = null;
    target.order_num_tv = null;
  }
}
