/*
 * Looks up the info text and the two action labels (add member, back to order) in the activity's
 * view tree and stores them in its fields. A missing view, or one that is not a TextView, fails at
 * construction. unbind() nulls the three fields and throws if it is called again.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of ChangePriceSuccessActivity into its fields. unbind() reverses it.
 */
public class ChangePriceSuccessActivity_ViewBinding implements Unbinder {
  private ChangePriceSuccessActivity target;

  @UiThread
  public ChangePriceSuccessActivity_ViewBinding(ChangePriceSuccessActivity target) {
    // The decor view is the search root, so setContentView must have run before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePriceSuccessActivity_ViewBinding(ChangePriceSuccessActivity target, View source) {
    this.target = target;

    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.btnAddMember = Utils.findRequiredViewAsType(source, R.id.btn_add_member, "field 'btnAddMember'", TextView.class);
    target.backOrder = Utils.findRequiredViewAsType(source, R.id.back_order, "field 'backOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePriceSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfo = null;
    target.btnAddMember = null;
    target.backOrder = null;
  }
}
