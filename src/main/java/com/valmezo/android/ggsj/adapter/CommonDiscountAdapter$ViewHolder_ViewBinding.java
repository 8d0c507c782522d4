/*
 * Connects the three views of a CommonDiscountAdapter.ViewHolder to the children of its row view,
 * found by id and checked against the expected view class. unbind sets them to null again.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class CommonDiscountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommonDiscountAdapter.ViewHolder target;

  @UiThread
  public CommonDiscountAdapter$ViewHolder_ViewBinding(CommonDiscountAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails at this point, not
    // later when the field is used.
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectImg'", ImageView.class);
    target.itemLay = Utils.findRequiredViewAsType(source, R.id.item_lay, "field 'itemLay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDiscountAdapter.ViewHolder target = this.target;
    // A second unbind is an error, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.distanceTv = null;
    target.selectImg = null;
    target.itemLay = null;
  }
}
