/*
 * Wires the search-list view holder's fields to the views found by id in an inflated row, and
 * clears them again on unbind. The constructor looks up each required view and, through
 * ButterKnife's Utils, fails with the quoted field name if an id is missing from the layout.
 * unbind nulls the same fields so the holder stops referencing the row's views.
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

public class ListViewSearchForHospitalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListViewSearchForHospitalAdapter.ViewHolder target;

  @UiThread
  public ListViewSearchForHospitalAdapter$ViewHolder_ViewBinding(ListViewSearchForHospitalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.dishName = Utils.findRequiredViewAsType(source, R.id.dish_name, "field 'dishName'", TextView.class);
    target.point = Utils.findRequiredView(source, R.id.point, "field 'point'");
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.imgIschoice = Utils.findRequiredViewAsType(source, R.id.img_ischoice, "field 'imgIschoice'", ImageView.class);
    target.sellOut = Utils.findRequiredViewAsType(source, R.id.sell_out, "field 'sellOut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListViewSearchForHospitalAdapter.ViewHolder target = this.target;
    // Clearing target first makes the binding one-shot: any later unbind finds null and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dishName = null;
    target.point = null;
    target.rlRoot = null;
    target.imgIschoice = null;
    target.sellOut = null;
  }
}
