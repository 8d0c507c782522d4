/*
 * Fills the four view fields of a CategorySortAdapter.Holder from the views with matching ids
 * under the given root, and nulls them again on unbind. Utils.findRequiredViewAsType throws if an
 * id is missing or the view is not of the requested class, so each id and class here must stay in
 * step with the item layout and the Holder's field types.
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

public class CategorySortAdapter$Holder_ViewBinding implements Unbinder {
  private CategorySortAdapter.Holder target;

  @UiThread
  public CategorySortAdapter$Holder_ViewBinding(CategorySortAdapter.Holder target, View source) {
    this.target = target;

    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.imgStick = Utils.findRequiredViewAsType(source, R.id.img_stick, "field 'imgStick'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'root'", RelativeLayout.class);
    target.imgOrder = Utils.findRequiredViewAsType(source, R.id.img_order, "field 'imgOrder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorySortAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the check above and throw.
    this.target = null;

    target.groupName = null;
    target.imgStick = null;
    target.root = null;
    target.imgOrder = null;
  }
}
