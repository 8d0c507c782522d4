/*
 * Connects a GarnishViewHolder's five view fields to views found by id inside the row's view, and
 * clears them again on unbind. The constructor fills every field at once. findRequiredViewAsType
 * throws immediately if an id is missing or points to a view of another type, and puts the quoted
 * field name in its message.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class GarnishAdapter$GarnishViewHolder_ViewBinding implements Unbinder {
  private GarnishAdapter.GarnishViewHolder target;

  @UiThread
  public GarnishAdapter$GarnishViewHolder_ViewBinding(GarnishAdapter.GarnishViewHolder target,
      View source) {
    this.target = target;

    target.tvGarnishName = Utils.findRequiredViewAsType(source, R.id.tv_garnish_name, "field 'tvGarnishName'", TextView.class);
    target.tvGarnishPrice = Utils.findRequiredViewAsType(source, R.id.tv_garnish_price, "field 'tvGarnishPrice'", TextView.class);
    target.tvGarnishDelete = Utils.findRequiredViewAsType(source, R.id.tv_garnish_delete, "field 'tvGarnishDelete'", ImageView.class);
    target.tvGarnishEdit = Utils.findRequiredViewAsType(source, R.id.tv_garnish_edit, "field 'tvGarnishEdit'", ImageView.class);
    target.garnishLay = Utils.findRequiredViewAsType(source, R.id.garnish_lay, "field 'garnishLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GarnishAdapter.GarnishViewHolder target = this.target;
    // Unbinding is allowed once: the target reference is cleared first, so a second call throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views after unbinding.
    target.tvGarnishName = null;
    target.tvGarnishPrice = null;
    target.tvGarnishDelete = null;
    target.tvGarnishEdit = null;
    target.garnishLay = null;
  }
}
