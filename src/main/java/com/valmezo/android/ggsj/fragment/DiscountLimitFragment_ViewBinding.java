/*
 * Butter Knife binder for DiscountLimitFragment. It binds twelve fields from the fragment's root
 * view: image checkboxes, layout containers, the maximum-sale input, a divider and the discount
 * time text. It also sends clicks from ten views to the fragment's single onClick(View). Seven
 * views are both field and click source. Three, the special-time layout and the weekend and
 * holiday row containers, are click sources only, while topLay, maxSaleLay, maxSaleEdit, llMax and
 * maxSaleDivider are fields only. unbind nulls the fields, detaches all ten listeners and may run
 * once.
 */
package com.valmezo.android.ggsj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of DiscountLimitFragment into its fields and routes its listeners to the
 * annotated methods. unbind() reverses it.
 */
public class DiscountLimitFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Null marks the bindings as released.
   */
  private DiscountLimitFragment target;

  /**
   * This and the nine fields below hold the clickable views only so unbind can remove their
   * listeners. Several of them have no fragment field.
   */
  private View maxSaleCbxView;

  private View shareCbxView;

  private View discountTimeTxtView;

  private View imageviewRightView;

  private View shareLayView;

  private View holidayCbxView;

  private View weekendCbxView;

  private View laySpecialTimeView;

  private View rlWeekendCbxView;

  private View rlHolidayCbxView;

  /**
   * Unlike the dialog binders there is no decor-view constructor, so the caller passes the
   * fragment's root view as source.
   */
  @UiThread
  public DiscountLimitFragment_ViewBinding(final DiscountLimitFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView throws if the id is absent. Every castView then checks the view type,
    // so a layout change fails here rather than at the first click.
    view = Utils.findRequiredView(source, R.id.max_sale_cbx, "field 'maxSaleCbx' and method 'onClick'");
    target.maxSaleCbx = Utils.castView(view, R.id.max_sale_cbx, "field 'maxSaleCbx'", ImageView.class);
    maxSaleCbxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the tapped view, so onClick must switch on its id across all ten
        // sources.
        target.onClick(p0);
      }
    });
    // topLay is a field with no listener, bound between the clickable views.
    target.topLay = Utils.findRequiredViewAsType(source, R.id.top_lay, "field 'topLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.share_cbx, "field 'shareCbx' and method 'onClick'");
    target.shareCbx = Utils.castView(view, R.id.share_cbx, "field 'shareCbx'", ImageView.class);
    shareCbxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.maxSaleLay = Utils.findRequiredViewAsType(source, R.id.max_sale_lay, "field 'maxSaleLay'", LinearLayout.class);
    target.maxSaleEdit = Utils.findRequiredViewAsType(source, R.id.max_sale_edit, "field 'maxSaleEdit'", EditText.class);
    target.llMax = Utils.findRequiredViewAsType(source, R.id.ll_max, "field 'llMax'", LinearLayout.class);
    // The divider is found without a type check and is stored as a plain View.
    target.maxSaleDivider = Utils.findRequiredView(source, R.id.max_sale_divider, "field 'maxSaleDivider'");
    view = Utils.findRequiredView(source, R.id.discount_time_txt, "field 'discountTimeTxt' and method 'onClick'");
    target.discountTimeTxt = Utils.castView(view, R.id.discount_time_txt, "field 'discountTimeTxt'", TextView.class);
    discountTimeTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_right, "field 'imageviewRight' and method 'onClick'");
    target.imageviewRight = Utils.castView(view, R.id.imageview_right, "field 'imageviewRight'", ImageView.class);
    imageviewRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // share_lay is both a field and a click source, alongside the share_cbx image inside the same
    // group of bindings.
    view = Utils.findRequiredView(source, R.id.share_lay, "field 'shareLay' and method 'onClick'");
    target.shareLay = Utils.castView(view, R.id.share_lay, "field 'shareLay'", LinearLayout.class);
    shareLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The holiday checkbox and its row container rl_holiday_cbx are separate click sources.
    // onClick receives different ids depending on which one was tapped.
    view = Utils.findRequiredView(source, R.id.holiday_cbx, "field 'holidayCbx' and method 'onClick'");
    target.holidayCbx = Utils.castView(view, R.id.holiday_cbx, "field 'holidayCbx'", ImageView.class);
    holidayCbxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The weekend checkbox and rl_weekend_cbx follow the same pattern as the holiday pair.
    view = Utils.findRequiredView(source, R.id.weekend_cbx, "field 'weekendCbx' and method 'onClick'");
    target.weekendCbx = Utils.castView(view, R.id.weekend_cbx, "field 'weekendCbx'", ImageView.class);
    weekendCbxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lay_special_time has no fragment field. It exists in this binder only as a click source.
    view = Utils.findRequiredView(source, R.id.lay_special_time, "method 'onClick'");
    laySpecialTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weekend_cbx, "method 'onClick'");
    rlWeekendCbxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_holiday_cbx, "method 'onClick'");
    rlHolidayCbxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountLimitFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve fragment fields are nulled, so code running after unbind sees null views.
    target.maxSaleCbx = null;
    target.topLay = null;
    target.shareCbx = null;
    target.maxSaleLay = null;
    target.maxSaleEdit = null;
    target.llMax = null;
    target.maxSaleDivider = null;
    target.discountTimeTxt = null;
    target.imageviewRight = null;
    target.shareLay = null;
    target.holidayCbx = null;
    target.weekendCbx = null;

    // All ten click views get a null listener, so none of them calls back into the fragment after
    // unbind.
    maxSaleCbxView.setOnClickListener(null);
    maxSaleCbxView = null;
    shareCbxView.setOnClickListener(null);
    shareCbxView = null;
    discountTimeTxtView.setOnClickListener(null);
    discountTimeTxtView = null;
    imageviewRightView.setOnClickListener(null);
    imageviewRightView = null;
    shareLayView.setOnClickListener(null);
    shareLayView = null;
    holidayCbxView.setOnClickListener(null);
    holidayCbxView = null;
    weekendCbxView.setOnClickListener(null);
    weekendCbxView = null;
    laySpecialTimeView.setOnClickListener(null);
    laySpecialTimeView = null;
    rlWeekendCbxView.setOnClickListener(null);
    rlWeekendCbxView = null;
    rlHolidayCbxView.setOnClickListener(null);
    rlHolidayCbxView = null;
  }
}
