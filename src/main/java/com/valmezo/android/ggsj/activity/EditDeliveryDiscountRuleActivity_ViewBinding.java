/*
 * Wires the activity's view fields to the views in its layout and clears them again. The
 * constructor looks up each id in the source view and assigns it to the matching field;
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type. unbind nulls the
 * same fields and drops the target, so it may run only once.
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

public class EditDeliveryDiscountRuleActivity_ViewBinding implements Unbinder {
  private EditDeliveryDiscountRuleActivity target;

  @UiThread
  public EditDeliveryDiscountRuleActivity_ViewBinding(EditDeliveryDiscountRuleActivity target) {
    // Defaults the lookup root to the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDeliveryDiscountRuleActivity_ViewBinding(EditDeliveryDiscountRuleActivity target,
      View source) {
    this.target = target;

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
    EditDeliveryDiscountRuleActivity target = this.target;
    // A second unbind call throws, because the target reference was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means the binding stops holding the activity even if
    // something below fails.
    this.target = null;

    // Each field is nulled so views from the old layout are not kept alive through the activity
    // after unbinding.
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
