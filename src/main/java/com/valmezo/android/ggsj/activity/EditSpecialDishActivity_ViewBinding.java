/*
 * Binds the views of the special-dish editing screen to fields of EditSpecialDishActivity and
 * later releases them. The one-argument constructor passes the activity's window decor view to the
 * two-argument one, which looks up each id and assigns the view to the matching activity field.
 * unbind clears those same fields. The binding keeps the target between the two calls, so unbind
 * must follow construction and can run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.MoneyEditText;

public class EditSpecialDishActivity_ViewBinding implements Unbinder {
  private EditSpecialDishActivity target;

  @UiThread
  public EditSpecialDishActivity_ViewBinding(EditSpecialDishActivity target) {
    // The decor view is the search root, so the activity's content view must already be set before
    // this runs, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSpecialDishActivity_ViewBinding(EditSpecialDishActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the source tree, and the quoted field
    // name goes into the error message. The AsType variant also casts the view to the given class.
    target.dishPicImg = Utils.findRequiredViewAsType(source, R.id.dish_pic_img, "field 'dishPicImg'", ImageView.class);
    target.dishNameTxt = Utils.findRequiredViewAsType(source, R.id.dish_name_txt, "field 'dishNameTxt'", TextView.class);
    target.discountLimitSetLay = Utils.findRequiredViewAsType(source, R.id.discount_limit_set_lay, "field 'discountLimitSetLay'", FrameLayout.class);
    target.llSelectedCombo = Utils.findRequiredViewAsType(source, R.id.ll_selected_combo, "field 'llSelectedCombo'", LinearLayout.class);
    target.llNewCombo = Utils.findRequiredViewAsType(source, R.id.ll_new_combo, "field 'llNewCombo'", LinearLayout.class);
    // topDivider is bound as a plain View with no cast, so any widget type at this id is accepted.
    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.imgExpandText = Utils.findRequiredViewAsType(source, R.id.img_expand_text, "field 'imgExpandText'", ImageView.class);
    target.rlSelectedCombo = Utils.findRequiredViewAsType(source, R.id.rl_selected_combo, "field 'rlSelectedCombo'", RelativeLayout.class);
    target.llSelected = Utils.findRequiredViewAsType(source, R.id.ll_selected, "field 'llSelected'", LinearLayout.class);
    // Here the ids original_price_txt, dish_unit_txt and present_price_edit fill fields whose
    // names end in Top. Renaming either the field or the id means changing this mapping.
    target.originalPriceTxtTop = Utils.findRequiredViewAsType(source, R.id.original_price_txt, "field 'originalPriceTxtTop'", TextView.class);
    target.dishUnitTxtTop = Utils.findRequiredViewAsType(source, R.id.dish_unit_txt, "field 'dishUnitTxtTop'", TextView.class);
    target.presentPriceEditTop = Utils.findRequiredViewAsType(source, R.id.present_price_edit, "field 'presentPriceEditTop'", MoneyEditText.class);
    target.llAddPrice = Utils.findRequiredViewAsType(source, R.id.ll_add_price, "field 'llAddPrice'", LinearLayout.class);
    target.vipPriceTxt = Utils.findRequiredViewAsType(source, R.id.vip_price_txt, "field 'vipPriceTxt'", TextView.class);
    target.tvDishUnit = Utils.findRequiredViewAsType(source, R.id.tv_dish_unit, "field 'tvDishUnit'", TextView.class);
    target.llDishVipPrice = Utils.findRequiredViewAsType(source, R.id.ll_dish_vip_price, "field 'llDishVipPrice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSpecialDishActivity target = this.target;
    // The target field doubles as the bound flag: a second unbind finds null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree. This list must cover
    // every field the constructor assigns.
    target.dishPicImg = null;
    target.dishNameTxt = null;
    target.discountLimitSetLay = null;
    target.llSelectedCombo = null;
    target.llNewCombo = null;
    target.topDivider = null;
    target.imgExpandText = null;
    target.rlSelectedCombo = null;
    target.llSelected = null;
    target.originalPriceTxtTop = null;
    target.dishUnitTxtTop = null;
    target.presentPriceEditTop = null;
    target.llAddPrice = null;
    target.vipPriceTxt = null;
    target.tvDishUnit = null;
    target.llDishVipPrice = null;
  }
}
