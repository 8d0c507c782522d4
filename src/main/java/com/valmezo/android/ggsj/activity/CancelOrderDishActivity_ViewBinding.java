/*
 * Binds the ImageView with id iv_img_dish_head to CancelOrderDishActivity's ivImgDishHead field.
 * The one-argument constructor searches the window's decor view, and findRequiredViewAsType
 * rejects a view that is missing or of the wrong type.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class CancelOrderDishActivity_ViewBinding implements Unbinder {
  private CancelOrderDishActivity target;

  @UiThread
  public CancelOrderDishActivity_ViewBinding(CancelOrderDishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelOrderDishActivity_ViewBinding(CancelOrderDishActivity target, View source) {
    this.target = target;

    target.ivImgDishHead = Utils.findRequiredViewAsType(source, R.id.iv_img_dish_head, "field 'ivImgDishHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelOrderDishActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImgDishHead = null;
  }
}
