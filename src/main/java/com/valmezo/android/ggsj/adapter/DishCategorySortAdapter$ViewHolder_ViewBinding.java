/*
 * Binds the four views of DishCategorySortAdapter.ViewHolder by id from the row view, and clears
 * them again on unbind.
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

public class DishCategorySortAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DishCategorySortAdapter.ViewHolder target;

  @UiThread
  public DishCategorySortAdapter$ViewHolder_ViewBinding(DishCategorySortAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given type and fails with the quoted field
    // name if it does not; img_stick is looked up as a TextView.
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.imgStick = Utils.findRequiredViewAsType(source, R.id.img_stick, "field 'imgStick'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'root'", RelativeLayout.class);
    target.imgOrder = Utils.findRequiredViewAsType(source, R.id.img_order, "field 'imgOrder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishCategorySortAdapter.ViewHolder target = this.target;
    // Unbinding works once: a second call throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupName = null;
    target.imgStick = null;
    target.root = null;
    target.imgOrder = null;
  }
}
