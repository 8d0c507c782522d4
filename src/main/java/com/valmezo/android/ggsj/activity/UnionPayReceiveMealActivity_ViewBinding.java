/*
 * Binds UnionPayReceiveMealActivity to its layout. The constructor finds each view by resource id,
 * casts it and stores it in the activity's fields. It also attaches debounced click listeners that
 * forward taps to the activity's onClick handlers. The four clickable views are kept here so
 * unbind can detach their listeners and clear every field it set. Binding needs the content view
 * already set, and unbind may run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class UnionPayReceiveMealActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null and relies on that null to reject
   * a repeated call.
   */
  private UnionPayReceiveMealActivity target;

  /**
   * Clickable views are kept only so unbind can remove the listeners set on them.
   */
  private View txtSureView;
  private View textviewSeeDetailView;
  private View seeDetailTvView;
  private View moreImgView;

  @UiThread
  public UnionPayReceiveMealActivity_ViewBinding(UnionPayReceiveMealActivity target) {
    // Searches from the window's decor view, so every id must already exist in the activity's
    // current view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnionPayReceiveMealActivity_ViewBinding(final UnionPayReceiveMealActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field when the id is absent or
    // the view has another type, so a layout that drops or retypes a view fails at bind time
    // rather than leaving a null field.
    target.txtPayAmount = Utils.findRequiredViewAsType(source, R.id.txt_pay_amount, "field 'txtPayAmount'", TextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txt_total_amount, "field 'txtTotalAmount'", TextView.class);
    target.txtPayTime = Utils.findRequiredViewAsType(source, R.id.txt_pay_time, "field 'txtPayTime'", TextView.class);
    target.txtPayWay = Utils.findRequiredViewAsType(source, R.id.txt_pay_way, "field 'txtPayWay'", TextView.class);
    target.returnCouponInfo = Utils.findRequiredViewAsType(source, R.id.return_coupon_info, "field 'returnCouponInfo'", TextView.class);
    target.llReturnCoupon = Utils.findRequiredViewAsType(source, R.id.ll_return_coupon, "field 'llReturnCoupon'", LinearLayout.class);
    // Views with a click handler are fetched untyped first, so the same View can be cast into its
    // field and also given the listener.
    view = Utils.findRequiredView(source, R.id.txt_sure, "field 'txtSure' and method 'onClick'");
    target.txtSure = Utils.castView(view, R.id.txt_sure, "field 'txtSure'", TextView.class);
    txtSureView = view;
    // The debouncing listener suppresses clicks that follow one another too quickly, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the tapped view; txt_sure, textview_see_detail and more_img all reach the same
        // onClick(View) overload.
        target.onClick(p0);
      }
    });
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.llMiddle = Utils.findRequiredViewAsType(source, R.id.ll_middle_coupon, "field 'llMiddle'", LinearLayout.class);
    target.txtDeskTypeNo = Utils.findRequiredViewAsType(source, R.id.txt_desk_type_no, "field 'txtDeskTypeNo'", TextView.class);
    target.textviewOrderNumber = Utils.findRequiredViewAsType(source, R.id.textview_order_number, "field 'textviewOrderNumber'", TextView.class);
    target.orderIdLay = Utils.findRequiredViewAsType(source, R.id.order_id_lay, "field 'orderIdLay'", LinearLayout.class);
    target.orderTimeTxt = Utils.findRequiredViewAsType(source, R.id.order_time_txt, "field 'orderTimeTxt'", TextView.class);
    target.textviewOrderTime = Utils.findRequiredViewAsType(source, R.id.textview_order_time, "field 'textviewOrderTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textview_see_detail, "field 'textviewSeeDetail' and method 'onClick'");
    target.textviewSeeDetail = Utils.castView(view, R.id.textview_see_detail, "field 'textviewSeeDetail'", TextView.class);
    textviewSeeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderTimeLay = Utils.findRequiredViewAsType(source, R.id.order_time_lay, "field 'orderTimeLay'", RelativeLayout.class);
    target.layoutShowOrder = Utils.findRequiredViewAsType(source, R.id.layout_show_order, "field 'layoutShowOrder'", LinearLayout.class);
    target.invoiceTypeTv = Utils.findRequiredViewAsType(source, R.id.invoice_type_tv, "field 'invoiceTypeTv'", TextView.class);
    target.invoiceTypeLayout = Utils.findRequiredViewAsType(source, R.id.invoice_type_layout, "field 'invoiceTypeLayout'", LinearLayout.class);
    target.invoiceTopTv = Utils.findRequiredViewAsType(source, R.id.invoice_top_tv, "field 'invoiceTopTv'", TextView.class);
    target.invoiceTopLayout = Utils.findRequiredViewAsType(source, R.id.invoice_top_layout, "field 'invoiceTopLayout'", LinearLayout.class);
    target.invoiceContentTv = Utils.findRequiredViewAsType(source, R.id.invoice_content_tv, "field 'invoiceContentTv'", TextView.class);
    target.invoiceContentLayout = Utils.findRequiredViewAsType(source, R.id.invoice_content_layout, "field 'invoiceContentLayout'", LinearLayout.class);
    target.invoiceTimeTv = Utils.findRequiredViewAsType(source, R.id.invoice_time_tv, "field 'invoiceTimeTv'", TextView.class);
    target.invoiceTimeLayout = Utils.findRequiredViewAsType(source, R.id.invoice_time_layout, "field 'invoiceTimeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.see_detail_tv, "field 'seeDetailTv' and method 'onClick'");
    target.seeDetailTv = Utils.castView(view, R.id.see_detail_tv, "field 'seeDetailTv'", TextView.class);
    seeDetailTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three listeners, this one calls the parameterless onClick(), so the
        // activity must declare that overload too; the View argument is discarded.
        target.onClick();
      }
    });
    target.invoiceLayout = Utils.findRequiredViewAsType(source, R.id.invoice_layout, "field 'invoiceLayout'", LinearLayout.class);
    target.distributionLay = Utils.findRequiredViewAsType(source, R.id.distribution_lay, "field 'distributionLay'", LinearLayout.class);
    target.distribution = Utils.findRequiredViewAsType(source, R.id.distribution, "field 'distribution'", TextView.class);
    // Only a listener is bound here: the activity has no field for more_img, so moreImgView is the
    // only reference kept.
    view = Utils.findRequiredView(source, R.id.more_img, "method 'onClick'");
    moreImgView = view;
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
    UnionPayReceiveMealActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call fails at the null check instead of running
    // again.
    this.target = null;

    target.txtPayAmount = null;
    target.txtTotalAmount = null;
    target.txtPayTime = null;
    target.txtPayWay = null;
    target.returnCouponInfo = null;
    target.llReturnCoupon = null;
    target.txtSure = null;
    target.edPhone = null;
    target.llMiddle = null;
    target.txtDeskTypeNo = null;
    target.textviewOrderNumber = null;
    target.orderIdLay = null;
    target.orderTimeTxt = null;
    target.textviewOrderTime = null;
    target.textviewSeeDetail = null;
    target.orderTimeLay = null;
    target.layoutShowOrder = null;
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
    target.distributionLay = null;
    target.distribution = null;

    // The listeners capture the activity, so removing them stops the views from keeping it
    // reachable.
    txtSureView.setOnClickListener(null);
    txtSureView = null;
    textviewSeeDetailView.setOnClickListener(null);
    textviewSeeDetailView = null;
    seeDetailTvView.setOnClickListener(null);
    seeDetailTvView = null;
    moreImgView.setOnClickListener(null);
    moreImgView = null;
  }
}
