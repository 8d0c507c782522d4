/*
 * Wires the two views of a CashAccountAdapter.AccountHolder: the constructor looks each one up in
 * the item view by id and casts it, failing if a required view is missing, and unbind nulls the
 * same fields.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class CashAccountAdapter$AccountHolder_ViewBinding implements Unbinder {
  private CashAccountAdapter.AccountHolder target;

  @UiThread
  public CashAccountAdapter$AccountHolder_ViewBinding(CashAccountAdapter.AccountHolder target,
      View source) {
    this.target = target;

    target.account_name_tv = Utils.findRequiredViewAsType(source, R.id.account_name_tv, "field 'account_name_tv'", TextView.class);
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashAccountAdapter.AccountHolder target = this.target;
    // A second unbind finds target already cleared and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account_name_tv = null;
    target.item_layout = null;
  }
}
