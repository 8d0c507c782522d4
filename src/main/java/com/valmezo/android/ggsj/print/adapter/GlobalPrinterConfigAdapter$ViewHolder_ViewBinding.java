/*
 * Connects a GlobalPrinterConfigAdapter row holder to its views. The constructor looks up four
 * views by id in the inflated row and stores them in the holder's fields, and unbind clears them
 * again. Each lookup is required and fails when an id is missing or has the wrong type, so the row
 * layout must contain all four.
 */
package com.valmezo.android.ggsj.print.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class GlobalPrinterConfigAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GlobalPrinterConfigAdapter.ViewHolder target;

  @UiThread
  public GlobalPrinterConfigAdapter$ViewHolder_ViewBinding(GlobalPrinterConfigAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.dishTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_dish_type, "field 'dishTypeTv'", TextView.class);
    target.typeConfigTv = Utils.findRequiredViewAsType(source, R.id.tv_type_config, "field 'typeConfigTv'", TextView.class);
    target.shortDiverLine = Utils.findRequiredView(source, R.id.short_diver_line, "field 'shortDiverLine'");
    target.longDiverLine = Utils.findRequiredView(source, R.id.long_diver_line, "field 'longDiverLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalPrinterConfigAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dishTypeTv = null;
    target.typeConfigTv = null;
    target.shortDiverLine = null;
    target.longDiverLine = null;
  }
}
