/*
 * Binds the discount-rule screen's four check icons, four option rows, option container, rule
 * frame and detail area to views found under a root, and clears those fields on unbind. Each
 * lookup names its field in the failure message, so a layout missing an id fails at bind time
 * rather than on first use.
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

public class EditMemberDiscountRuleActivity_ViewBinding implements Unbinder {
  private EditMemberDiscountRuleActivity target;

  @UiThread
  public EditMemberDiscountRuleActivity_ViewBinding(EditMemberDiscountRuleActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMemberDiscountRuleActivity_ViewBinding(EditMemberDiscountRuleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
    target.iv0 = Utils.findRequiredViewAsType(source, R.id.iv_0, "field 'iv0'", ImageView.class);
    target.llNoDiscount = Utils.findRequiredViewAsType(source, R.id.ll_no_discount, "field 'llNoDiscount'", LinearLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.llFullCut = Utils.findRequiredViewAsType(source, R.id.ll_full_cut, "field 'llFullCut'", LinearLayout.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.llEveryFullCut = Utils.findRequiredViewAsType(source, R.id.ll_every_full_cut, "field 'llEveryFullCut'", LinearLayout.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
    target.llDiscountType = Utils.findRequiredViewAsType(source, R.id.ll_discount_type, "field 'llDiscountType'", LinearLayout.class);
    target.flRule = Utils.findRequiredViewAsType(source, R.id.fl_rule, "field 'flRule'", FrameLayout.class);
    target.llDiscountDetail = Utils.findRequiredViewAsType(source, R.id.ll_discount_detail, "field 'llDiscountDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMemberDiscountRuleActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once bindings are released.
    target.iv0 = null;
    target.llNoDiscount = null;
    target.iv1 = null;
    target.llFullCut = null;
    target.iv2 = null;
    target.llEveryFullCut = null;
    target.iv3 = null;
    target.llDiscount = null;
    target.llDiscountType = null;
    target.flRule = null;
    target.llDiscountDetail = null;
  }
}
