/*
 * Fills the seven annotated view fields of the discount activity and clears them again. The
 * constructor looks up each view by id in a source view and assigns it to the activity field,
 * failing if a view is missing or has the wrong type. unbind nulls those fields and drops the
 * target, so the binding can be released only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.WordWrapView;

public class EntMemberDiscountActivity_ViewBinding implements Unbinder {
  private EntMemberDiscountActivity target;

  @UiThread
  public EntMemberDiscountActivity_ViewBinding(EntMemberDiscountActivity target) {
    // Without an explicit source, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntMemberDiscountActivity_ViewBinding(EntMemberDiscountActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or mismatched type throws instead of leaving the field
    // null.
    target.etMemberName = Utils.findRequiredViewAsType(source, R.id.et_member_name, "field 'etMemberName'", EditText.class);
    target.tvNameLimit = Utils.findRequiredViewAsType(source, R.id.tv_name_limit, "field 'tvNameLimit'", TextView.class);
    target.wordWrapView = Utils.findRequiredViewAsType(source, R.id.word_wrap_view, "field 'wordWrapView'", WordWrapView.class);
    target.llDiscountRule = Utils.findRequiredViewAsType(source, R.id.ll_discount_rule, "field 'llDiscountRule'", LinearLayout.class);
    target.tvNoDiscount = Utils.findRequiredViewAsType(source, R.id.tv_no_discount, "field 'tvNoDiscount'", TextView.class);
    target.tvNoDiscountDish = Utils.findRequiredViewAsType(source, R.id.tv_no_discount_dish, "field 'tvNoDiscountDish'", TextView.class);
    target.llNoDiscountDish = Utils.findRequiredViewAsType(source, R.id.ll_no_discount_dish, "field 'llNoDiscountDish'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntMemberDiscountActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the binding no longer holds the activity even though its
    // fields are cleared afterward.
    this.target = null;

    target.etMemberName = null;
    target.tvNameLimit = null;
    target.wordWrapView = null;
    target.llDiscountRule = null;
    target.tvNoDiscount = null;
    target.tvNoDiscountDish = null;
    target.llNoDiscountDish = null;
  }
}
