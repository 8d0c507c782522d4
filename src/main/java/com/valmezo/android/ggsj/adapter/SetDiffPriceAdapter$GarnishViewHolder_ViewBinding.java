/*
 * Connects a GarnishViewHolder to the views inside one inflated row. The constructor looks up each
 * view by id in source and stores it in the matching holder field. unbind later sets those fields
 * to null so the holder no longer references the views.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.MoneyEditText;

public class SetDiffPriceAdapter$GarnishViewHolder_ViewBinding implements Unbinder {
  private SetDiffPriceAdapter.GarnishViewHolder target;

  @UiThread
  public SetDiffPriceAdapter$GarnishViewHolder_ViewBinding(
      SetDiffPriceAdapter.GarnishViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the stated class.
    // The quoted field name appears in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lastAttr = Utils.findRequiredViewAsType(source, R.id.last_attr, "field 'lastAttr'", TextView.class);
    target.attrPrice = Utils.findRequiredViewAsType(source, R.id.attr_price, "field 'attrPrice'", MoneyEditText.class);
    target.diffContentLay = Utils.findRequiredViewAsType(source, R.id.diff_content_lay, "field 'diffContentLay'", LinearLayout.class);
    target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
    target.subDividerView = Utils.findRequiredView(source, R.id.sub_divider_view, "field 'subDividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SetDiffPriceAdapter.GarnishViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.lastAttr = null;
    target.attrPrice = null;
    target.diffContentLay = null;
    target.dividerView = null;
    target.subDividerView = null;
  }
}
