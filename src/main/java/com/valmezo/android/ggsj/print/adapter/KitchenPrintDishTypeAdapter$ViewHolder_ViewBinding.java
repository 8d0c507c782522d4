/*
 * Connects a KitchenPrintDishTypeAdapter row holder to its six views by id. The constructor fills
 * the holder's fields from the inflated row, and unbind sets them back to null. Every lookup is
 * required, so a missing id or a view of another type fails when the holder is built rather than
 * later in onBindViewHolder.
 */
package com.valmezo.android.ggsj.print.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class KitchenPrintDishTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private KitchenPrintDishTypeAdapter.ViewHolder target;

  @UiThread
  public KitchenPrintDishTypeAdapter$ViewHolder_ViewBinding(KitchenPrintDishTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // itemLay is the row container whose click handler in the adapter toggles the check box.
    target.itemLay = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'itemLay'", LinearLayout.class);
    target.dishTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_dish_type, "field 'dishTypeTv'", TextView.class);
    target.typeConfigTv = Utils.findRequiredViewAsType(source, R.id.tv_type_config, "field 'typeConfigTv'", TextView.class);
    target.selectCb = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'selectCb'", CheckBox.class);
    target.shortDiverLine = Utils.findRequiredView(source, R.id.short_diver_line, "field 'shortDiverLine'");
    target.longDiverLine = Utils.findRequiredView(source, R.id.long_diver_line, "field 'longDiverLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    KitchenPrintDishTypeAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLay = null;
    target.dishTypeTv = null;
    target.typeConfigTv = null;
    target.selectCb = null;
    target.shortDiverLine = null;
    target.longDiverLine = null;
  }
}
