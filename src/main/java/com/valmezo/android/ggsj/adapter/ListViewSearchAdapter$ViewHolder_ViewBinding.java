/*
 * Looks up the search adapter row holder's view fields by id in a row view, and clears them again
 * on unbind. The constructor fills each of the five fields, and unbind nulls the same five. A
 * binding can be unbound only once.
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

public class ListViewSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListViewSearchAdapter.ViewHolder target;

  @UiThread
  public ListViewSearchAdapter$ViewHolder_ViewBinding(ListViewSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing, ButterKnife throws and names the field from
    // the given description string.
    target.dishName = Utils.findRequiredViewAsType(source, R.id.dish_name, "field 'dishName'", TextView.class);
    target.point = Utils.findRequiredView(source, R.id.point, "field 'point'");
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.imgIschoice = Utils.findRequiredViewAsType(source, R.id.img_ischoice, "field 'imgIschoice'", ImageView.class);
    target.sellOut = Utils.findRequiredViewAsType(source, R.id.sell_out, "field 'sellOut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListViewSearchAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dishName = null;
    target.point = null;
    target.rlRoot = null;
    target.imgIschoice = null;
    target.sellOut = null;
  }
}
