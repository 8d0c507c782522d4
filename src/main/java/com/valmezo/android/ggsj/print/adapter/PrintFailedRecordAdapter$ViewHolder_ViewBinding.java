/*
 * Connects a PrintFailedRecordAdapter order row holder to its desk, order id and time text views
 * and to the nested NoScrollListView, and unbind nulls those fields. Each view is required, so the
 * row layout must provide all four ids with matching types.
 */
package com.valmezo.android.ggsj.print.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;

public class PrintFailedRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrintFailedRecordAdapter.ViewHolder target;

  @UiThread
  public PrintFailedRecordAdapter$ViewHolder_ViewBinding(PrintFailedRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.deskTv = Utils.findRequiredViewAsType(source, R.id.tv_desk, "field 'deskTv'", TextView.class);
    target.orderIdTv = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'orderIdTv'", TextView.class);
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'orderTimeTv'", TextView.class);
    // The view under lv_record must be a NoScrollListView or a subclass, or the typed lookup
    // fails.
    target.recordLv = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'recordLv'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintFailedRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deskTv = null;
    target.orderIdTv = null;
    target.orderTimeTv = null;
    target.recordLv = null;
  }
}
