/*
 * Connects StaffCashAdapter.StaffCashHolder to its row layout. The constructor looks up each
 * TextView by id in the source view and stores it in the matching holder field; unbind reverses
 * this. Each binding can be unbound once, after which the holder fields and this object's target
 * are null.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class StaffCashAdapter$StaffCashHolder_ViewBinding implements Unbinder {
  private StaffCashAdapter.StaffCashHolder target;

  @UiThread
  public StaffCashAdapter$StaffCashHolder_ViewBinding(StaffCashAdapter.StaffCashHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when an id is absent or its
    // view is not a TextView, so a layout missing any of these ids cannot bind.
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.income_money_tv = Utils.findRequiredViewAsType(source, R.id.income_money_tv, "field 'income_money_tv'", TextView.class);
    target.income_money_decimal_tv = Utils.findRequiredViewAsType(source, R.id.income_money_decimal_tv, "field 'income_money_decimal_tv'", TextView.class);
    target.income_count_tv = Utils.findRequiredViewAsType(source, R.id.income_count_tv, "field 'income_count_tv'", TextView.class);
    target.refund_money_tv = Utils.findRequiredViewAsType(source, R.id.refund_money_tv, "field 'refund_money_tv'", TextView.class);
    target.refund_money_decimal_tv = Utils.findRequiredViewAsType(source, R.id.refund_money_decimal_tv, "field 'refund_money_decimal_tv'", TextView.class);
    target.refund_count_tv = Utils.findRequiredViewAsType(source, R.id.refund_count_tv, "field 'refund_count_tv'", TextView.class);
    target.icon_money = Utils.findRequiredViewAsType(source, R.id.icon_money, "field 'icon_money'", TextView.class);
    target.icon_cont1 = Utils.findRequiredViewAsType(source, R.id.icon_cont1, "field 'icon_cont1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffCashAdapter.StaffCashHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views.
    target.name_tv = null;
    target.time_tv = null;
    target.income_money_tv = null;
    target.income_money_decimal_tv = null;
    target.income_count_tv = null;
    target.refund_money_tv = null;
    target.refund_money_decimal_tv = null;
    target.refund_count_tv = null;
    target.icon_money = null;
    target.icon_cont1 = null;
  }
}
