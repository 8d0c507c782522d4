/*
 * Binds the five annotated views of a search-result row into BatchChoiceSearchAdapter.ViewHolder
 * and nulls them on unbind. All lookups are required and go by resource id under the source view,
 * so a layout missing any of these ids makes binding throw. The holder's badgeView has no
 * annotation and is never touched here.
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

public class BatchChoiceSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BatchChoiceSearchAdapter.ViewHolder target;

  @UiThread
  public BatchChoiceSearchAdapter$ViewHolder_ViewBinding(BatchChoiceSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.dishName = Utils.findRequiredViewAsType(source, R.id.dish_name, "field 'dishName'", TextView.class);
    // point is looked up as a plain View, so no type check is applied to it.
    target.point = Utils.findRequiredView(source, R.id.point, "field 'point'");
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.imgIschoice = Utils.findRequiredViewAsType(source, R.id.img_ischoice, "field 'imgIschoice'", ImageView.class);
    target.sellOut = Utils.findRequiredViewAsType(source, R.id.sell_out1, "field 'sellOut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchChoiceSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw at the check above.
    this.target = null;

    target.dishName = null;
    target.point = null;
    target.rlRoot = null;
    target.imgIschoice = null;
    target.sellOut = null;
  }
}
