/*
 * Connects an IncomeHolder to its row view: the constructor finds the pay-way and amount text
 * views by id and stores them on the holder, and unbind clears both.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class IncomeListAdapter$IncomeHolder_ViewBinding implements Unbinder {
  private IncomeListAdapter.IncomeHolder target;

  @UiThread
  public IncomeListAdapter$IncomeHolder_ViewBinding(IncomeListAdapter.IncomeHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is absent or of another class, and it names the
    // quoted field in the error.
    target.pay_way_tv = Utils.findRequiredViewAsType(source, R.id.pay_way_tv, "field 'pay_way_tv'", TextView.class);
    target.money_detail_tv = Utils.findRequiredViewAsType(source, R.id.money_detail_tv, "field 'money_detail_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeListAdapter.IncomeHolder target = this.target;
    // A second unbind call throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_way_tv = null;
    target.money_detail_tv = null;
  }
}
