/*
 * Uses ButterKnife helpers to find ReceiveMealsActivity's views by id, store them in the
 * activity's fields and wire two debounced click handlers. The one-argument constructor searches
 * from the window's decor view, so the activity's content must already be set. unbind reverses the
 * work by nulling every field and detaching both listeners, and it may run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ReceiveMealsActivity_ViewBinding implements Unbinder {
  /**
   * This stays set until unbind; it is null afterwards, which is how a second unbind call is
   * detected.
   */
  private ReceiveMealsActivity target;

  /**
   * These views are kept so unbind can remove their listeners; more_img has no field on the
   * activity to reach it through.
   */
  private View seeDetailTvView;
  private View moreImgView;

  @UiThread
  public ReceiveMealsActivity_ViewBinding(ReceiveMealsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveMealsActivity_ViewBinding(final ReceiveMealsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is of another type. The
    // quoted field description names the culprit in that error.
    target.userInfoBottom = Utils.findRequiredViewAsType(source, R.id.user_info_bottom, "field 'userInfoBottom'", TextView.class);
    target.callLayBottom = Utils.findRequiredViewAsType(source, R.id.call_lay_bottom, "field 'callLayBottom'", LinearLayout.class);
    target.userLay = Utils.findRequiredViewAsType(source, R.id.user_lay, "field 'userLay'", LinearLayout.class);
    target.totalComsumption = Utils.findRequiredViewAsType(source, R.id.total_comsumption, "field 'totalComsumption'", TextView.class);
    target.totalDiscount = Utils.findRequiredViewAsType(source, R.id.total_discount, "field 'totalDiscount'", TextView.class);
    target.payAmount = Utils.findRequiredViewAsType(source, R.id.pay_amount, "field 'payAmount'", TextView.class);
    target.payNum = Utils.findRequiredViewAsType(source, R.id.pay_num, "field 'payNum'", TextView.class);
    target.payTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'payTime'", TextView.class);
    target.deskNum = Utils.findRequiredViewAsType(source, R.id.desk_num, "field 'deskNum'", TextView.class);
    target.discountDetails = Utils.findRequiredViewAsType(source, R.id.discount_details, "field 'discountDetails'", TextView.class);
    target.llDiscountDetails = Utils.findRequiredViewAsType(source, R.id.ll_discount_details, "field 'llDiscountDetails'", LinearLayout.class);
    target.receiveMeals = Utils.findRequiredViewAsType(source, R.id.receive_meals, "field 'receiveMeals'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.returnCouponTv = Utils.findRequiredViewAsType(source, R.id.return_coupon_tv, "field 'returnCouponTv'", TextView.class);
    target.returnCouponStatuTv = Utils.findRequiredViewAsType(source, R.id.return_coupon_statu_tv, "field 'returnCouponStatuTv'", TextView.class);
    target.returnCouponLay = Utils.findRequiredViewAsType(source, R.id.return_coupon_lay, "field 'returnCouponLay'", LinearLayout.class);
    target.add_member_tv = Utils.findRequiredViewAsType(source, R.id.add_member_tv, "field 'add_member_tv'", TextView.class);
    target.tv_guke_bottom = Utils.findRequiredViewAsType(source, R.id.tv_guke_bottom, "field 'tv_guke_bottom'", TextView.class);
    target.icon_member_dot = Utils.findRequiredViewAsType(source, R.id.icon_member_dot, "field 'icon_member_dot'", ImageView.class);
    target.paySource = Utils.findRequiredViewAsType(source, R.id.pay_source, "field 'paySource'", TextView.class);
    target.returnCouponLeftTv = Utils.findRequiredViewAsType(source, R.id.return_coupon_left_tv, "field 'returnCouponLeftTv'", TextView.class);
    target.invoiceTypeTv = Utils.findRequiredViewAsType(source, R.id.invoice_type_tv, "field 'invoiceTypeTv'", TextView.class);
    target.invoiceTypeLayout = Utils.findRequiredViewAsType(source, R.id.invoice_type_layout, "field 'invoiceTypeLayout'", LinearLayout.class);
    target.invoiceTopTv = Utils.findRequiredViewAsType(source, R.id.invoice_top_tv, "field 'invoiceTopTv'", TextView.class);
    target.invoiceTopLayout = Utils.findRequiredViewAsType(source, R.id.invoice_top_layout, "field 'invoiceTopLayout'", LinearLayout.class);
    target.invoiceContentTv = Utils.findRequiredViewAsType(source, R.id.invoice_content_tv, "field 'invoiceContentTv'", TextView.class);
    target.invoiceContentLayout = Utils.findRequiredViewAsType(source, R.id.invoice_content_layout, "field 'invoiceContentLayout'", LinearLayout.class);
    target.invoiceTimeTv = Utils.findRequiredViewAsType(source, R.id.invoice_time_tv, "field 'invoiceTimeTv'", TextView.class);
    target.invoiceTimeLayout = Utils.findRequiredViewAsType(source, R.id.invoice_time_layout, "field 'invoiceTimeLayout'", LinearLayout.class);
    // see_detail_tv is both stored in a field and given a handler, so it is found once, cast
    // separately and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.see_detail_tv, "field 'seeDetailTv' and method 'onClick'");
    target.seeDetailTv = Utils.castView(view, R.id.see_detail_tv, "field 'seeDetailTv'", TextView.class);
    seeDetailTvView = view;
    // The debouncing listener drops a click that arrives right after one it has just handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.invoiceLayout = Utils.findRequiredViewAsType(source, R.id.invoice_layout, "field 'invoiceLayout'", LinearLayout.class);
    // more_img only gets a click handler and is never assigned to the activity, so the failure
    // message names the method rather than a field.
    view = Utils.findRequiredView(source, R.id.more_img, "method 'moreClick'");
    moreImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this one so the fields and listeners are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReceiveMealsActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userInfoBottom = null;
    target.callLayBottom = null;
    target.userLay = null;
    target.totalComsumption = null;
    target.totalDiscount = null;
    target.payAmount = null;
    target.payNum = null;
    target.payTime = null;
    target.deskNum = null;
    target.discountDetails = null;
    target.llDiscountDetails = null;
    target.receiveMeals = null;
    target.time = null;
    target.returnCouponTv = null;
    target.returnCouponStatuTv = null;
    target.returnCouponLay = null;
    target.add_member_tv = null;
    target.tv_guke_bottom = null;
    target.icon_member_dot = null;
    target.paySource = null;
    target.returnCouponLeftTv = null;
    target.invoiceTypeTv = null;
    target.invoiceTypeLayout = null;
    target.invoiceTopTv = null;
    target.invoiceTopLayout = null;
    target.invoiceContentTv = null;
    target.invoiceContentLayout = null;
    target.invoiceTimeTv = null;
    target.invoiceTimeLayout = null;
    target.seeDetailTv = null;
    target.invoiceLayout = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable after unbinding.
    seeDetailTvView.setOnClickListener(null);
    seeDetailTvView = null;
    moreImgView.setOnClickListener(null);
    moreImgView = null;
  }
}
