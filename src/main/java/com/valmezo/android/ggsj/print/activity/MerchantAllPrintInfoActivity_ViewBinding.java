/*
 * Wires MerchantAllPrintInfoActivity's layout to its seven view fields. The constructor looks each
 * one up by id in the given root and fails if any is missing or of the wrong type. unbind sets
 * them all back to null. No click listeners are attached, since the screen only displays data.
 */
package com.valmezo.android.ggsj.print.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;

public class MerchantAllPrintInfoActivity_ViewBinding implements Unbinder {
  private MerchantAllPrintInfoActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set,
   * as onCreate does before binding.
   */
  @UiThread
  public MerchantAllPrintInfoActivity_ViewBinding(MerchantAllPrintInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantAllPrintInfoActivity_ViewBinding(MerchantAllPrintInfoActivity target,
      View source) {
    this.target = target;

    target.dataSv = Utils.findRequiredViewAsType(source, R.id.sv_data, "field 'dataSv'", ScrollView.class);
    target.customerLay = Utils.findRequiredViewAsType(source, R.id.ll_customer, "field 'customerLay'", LinearLayout.class);
    target.customerTv = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'customerTv'", TextView.class);
    target.kitchen_label = Utils.findRequiredViewAsType(source, R.id.kitchen_label, "field 'kitchen_label'", TextView.class);
    target.kitchenLay = Utils.findRequiredViewAsType(source, R.id.ll_kitchen, "field 'kitchenLay'", LinearLayout.class);
    target.printerConfigLv = Utils.findRequiredViewAsType(source, R.id.lv_printer_config, "field 'printerConfigLv'", NoScrollListView.class);
    target.noDataLay = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'noDataLay'", LinearLayout.class);
  }

  /**
   * Clearing target before the fields makes a second call throw instead of running again; after
   * this the activity must not use these views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MerchantAllPrintInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataSv = null;
    target.customerLay = null;
    target.customerTv = null;
    target.kitchen_label = null;
    target.kitchenLay = null;
    target.printerConfigLv = null;
    target.noDataLay = null;
  }
}
