/*
 * Fills the five view fields of a ChoiceCategoryAdapter.ViewHolder from the views with matching
 * ids under the given root, and nulls them on unbind. A missing id or a view of another class
 * makes findRequiredViewAsType throw, so the inflated item layout must contain all five ids with
 * these view types.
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

public class ChoiceCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChoiceCategoryAdapter.ViewHolder target;

  @UiThread
  public ChoiceCategoryAdapter$ViewHolder_ViewBinding(ChoiceCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.imgStick = Utils.findRequiredViewAsType(source, R.id.img_stick, "field 'imgStick'", TextView.class);
    target.imgIschoice = Utils.findRequiredViewAsType(source, R.id.img_ischoice, "field 'imgIschoice'", ImageView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.rlIsChoice = Utils.findRequiredViewAsType(source, R.id.rl_ischoice, "field 'rlIsChoice'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceCategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw at the check above.
    this.target = null;

    target.groupName = null;
    target.imgStick = null;
    target.imgIschoice = null;
    target.rlRoot = null;
    target.rlIsChoice = null;
  }
}
