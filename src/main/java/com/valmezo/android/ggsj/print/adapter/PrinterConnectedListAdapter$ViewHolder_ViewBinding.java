/*
 * Fills the six view fields of a PrinterConnectedListAdapter.ViewHolder from a row view by
 * resource id, and clears them again in unbind. Each lookup goes through ButterKnife's
 * required-view helpers, which throw if the row layout lacks that id or, for the typed lookups,
 * holds a view of another class. unbind works once per binding.
 */
package com.valmezo.android.ggsj.print.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PrinterConnectedListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrinterConnectedListAdapter.ViewHolder target;

  @UiThread
  public PrinterConnectedListAdapter$ViewHolder_ViewBinding(
      PrinterConnectedListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.printTypeIv = Utils.findRequiredViewAsType(source, R.id.iv_print_type, "field 'printTypeIv'", ImageView.class);
    target.printerNameTv = Utils.findRequiredViewAsType(source, R.id.tv_printer_name, "field 'printerNameTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusTv'", TextView.class);
    target.printerTypeIv = Utils.findRequiredViewAsType(source, R.id.iv_printer_type, "field 'printerTypeIv'", ImageView.class);
    // lineV is looked up without a type check, since the field is declared as a plain View.
    target.lineV = Utils.findRequiredView(source, R.id.v_line, "field 'lineV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PrinterConnectedListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind call fail at the check above.
    this.target = null;

    target.ll_item = null;
    target.printTypeIv = null;
    target.printerNameTv = null;
    target.statusTv = null;
    target.printerTypeIv = null;
    target.lineV = null;
  }
}
