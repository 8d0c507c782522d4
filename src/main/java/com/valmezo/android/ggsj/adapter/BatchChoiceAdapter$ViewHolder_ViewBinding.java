/*
 * Binds the three views of a batch-choice row into a BatchChoiceAdapter.ViewHolder by resource id,
 * and nulls them again on unbind. Every lookup is required, so a layout missing one of these ids,
 * or holding a view of another type, makes the constructor throw.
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

public class BatchChoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BatchChoiceAdapter.ViewHolder target;

  @UiThread
  public BatchChoiceAdapter$ViewHolder_ViewBinding(BatchChoiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.dishName = Utils.findRequiredViewAsType(source, R.id.dish_name, "field 'dishName'", TextView.class);
    target.imgIschoice = Utils.findRequiredViewAsType(source, R.id.img_ischoice, "field 'imgIschoice'", ImageView.class);
    target.rlIsChoice = Utils.findRequiredViewAsType(source, R.id.rl_ischoice, "field 'rlIsChoice'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchChoiceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a second unbind fails at the check above instead
    // of running again.
    this.target = null;

    target.dishName = null;
    target.imgIschoice = null;
    target.rlIsChoice = null;
  }
}
