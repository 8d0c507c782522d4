/*
 * Binds six views, found by id in a source view, into fields of a PopupWIndowAddDishSpec, and
 * clears them again on unbind. Each lookup throws, naming the field, if the view is missing or has
 * another type.
 */
package com.valmezo.android.ggsj.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.TagGroup;

public class PopupWIndowAddDishSpec_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can null the target's fields; set to null once unbound.
   */
  private PopupWIndowAddDishSpec target;

  @UiThread
  public PopupWIndowAddDishSpec_ViewBinding(PopupWIndowAddDishSpec target, View source) {
    this.target = target;

    target.dishName = Utils.findRequiredViewAsType(source, R.id.dish_name, "field 'dishName'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.tagChildren = Utils.findRequiredViewAsType(source, R.id.tag_children, "field 'tagChildren'", TagGroup.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.llProps = Utils.findRequiredViewAsType(source, R.id.ll_props, "field 'llProps'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    PopupWIndowAddDishSpec target = this.target;
    // A second unbind throws, because the target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dishName = null;
    target.imgClose = null;
    target.tagChildren = null;
    target.btnSure = null;
    target.rlBottom = null;
    target.llProps = null;
  }
}
