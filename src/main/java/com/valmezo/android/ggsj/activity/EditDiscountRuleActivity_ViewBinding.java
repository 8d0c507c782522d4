/*
 * Looks up eight views by id under a root view and stores them in package-visible fields of
 * EditDiscountRuleActivity. No listeners are attached, so unbind only drops those references. The
 * activity must have set its content view before binding, because every lookup is required and
 * fails at once if an id is missing or the view has a different type.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of EditDiscountRuleActivity into its fields. unbind() reverses it.
 */
public class EditDiscountRuleActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fields. It is null after unbind, which is how a second call is
   * detected.
   */
  private EditDiscountRuleActivity target;

  @UiThread
  public EditDiscountRuleActivity_ViewBinding(EditDiscountRuleActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDiscountRuleActivity_ViewBinding(EditDiscountRuleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the given class. The
    // quoted text names the field in that error.
    target.flRule = Utils.findRequiredViewAsType(source, R.id.fl_rule, "field 'flRule'", FrameLayout.class);
    target.llFullCut = Utils.findRequiredViewAsType(source, R.id.ll_full_cut, "field 'llFullCut'", LinearLayout.class);
    target.llEveryFullCut = Utils.findRequiredViewAsType(source, R.id.ll_every_full_cut, "field 'llEveryFullCut'", LinearLayout.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.llDiscountType = Utils.findRequiredViewAsType(source, R.id.ll_discount_type, "field 'llDiscountType'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDiscountRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.flRule = null;
    target.llFullCut = null;
    target.llEveryFullCut = null;
    target.llDiscount = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.llDiscountType = null;
  }
}
