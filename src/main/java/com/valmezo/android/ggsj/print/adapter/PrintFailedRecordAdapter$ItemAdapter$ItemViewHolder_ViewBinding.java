/*
 * Connects an ItemViewHolder of the inner per-printer adapter to its three text views by id, and
 * unbind clears those fields. Every lookup is required, so a missing id or a wrong view type fails
 * when the holder is built.
 */
package com.valmezo.android.ggsj.print.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PrintFailedRecordAdapter$ItemAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PrintFailedRecordAdapter.ItemAdapter.ItemViewHolder target;

  @UiThread
  public PrintFailedRecordAdapter$ItemAdapter$ItemViewHolder_ViewBinding(
      PrintFailedRecordAdapter.ItemAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.infoTv = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'infoTv'", TextView.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'errorTv'", TextView.class);
    target.printTv = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'printTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintFailedRecordAdapter.ItemAdapter.ItemViewHolder target = this.target;
    // A null target means the bindings were already released, so a repeated unbind throws instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoTv = null;
    target.errorTv = null;
    target.printTv = null;
  }
}
