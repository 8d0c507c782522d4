/*
 * Fills the activity's view fields by finding each id in a root view and casting the result to the
 * field's type, and clears them again in unbind. ButterKnife.bind(activity) reaches the
 * single-argument constructor, which uses the window's decor view as the root, so it must run
 * after setContentView. Every lookup is required, so a layout missing any of these ids fails
 * during binding rather than later with a null field. Once unbind has run, the binding holds no
 * target and a second unbind call throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PayeeOnlineQRcodeActivity_ViewBinding implements Unbinder {
  private PayeeOnlineQRcodeActivity target;

  @UiThread
  public PayeeOnlineQRcodeActivity_ViewBinding(PayeeOnlineQRcodeActivity target) {
    // The decor view only holds the layout's views after setContentView, which is why onCreate
    // binds after setting the content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayeeOnlineQRcodeActivity_ViewBinding(PayeeOnlineQRcodeActivity target, View source) {
    this.target = target;

    target.aboutInfo = Utils.findRequiredViewAsType(source, R.id.about_info, "field 'aboutInfo'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'txtAmount'", TextView.class);
    target.qrCodeIv = Utils.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'qrCodeIv'", ImageView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'loadView'", ImageView.class);
    target.txtChangeMoney = Utils.findRequiredViewAsType(source, R.id.change_money_textview, "field 'txtChangeMoney'", TextView.class);
    target.layoutShowReturnCoupons = Utils.findRequiredViewAsType(source, R.id.layout_show_return_coupons, "field 'layoutShowReturnCoupons'", RelativeLayout.class);
    target.cancelReturnCounponsTextView = Utils.findRequiredViewAsType(source, R.id.imageview_cancel_auto_returncoupons, "field 'cancelReturnCounponsTextView'", TextView.class);
    target.test_length = Utils.findRequiredViewAsType(source, R.id.test_length, "field 'test_length'", TextView.class);
    target.llayout_show_coupons = Utils.findRequiredViewAsType(source, R.id.llayout_show_coupons, "field 'llayout_show_coupons'", LinearLayout.class);
    target.textview_show = Utils.findRequiredViewAsType(source, R.id.textview_show, "field 'textview_show'", TextView.class);
    target.first_pay_iv = Utils.findRequiredViewAsType(source, R.id.first_pay_iv, "field 'first_pay_iv'", ImageView.class);
    target.second_pay_iv = Utils.findRequiredViewAsType(source, R.id.second_pay_iv, "field 'second_pay_iv'", ImageView.class);
    target.third_pay_iv = Utils.findRequiredViewAsType(source, R.id.third_pay_iv, "field 'third_pay_iv'", ImageView.class);
    target.four_pay_iv = Utils.findRequiredViewAsType(source, R.id.four_pay_iv, "field 'four_pay_iv'", ImageView.class);
    target.pay_way_lay = Utils.findRequiredViewAsType(source, R.id.pay_way_lay, "field 'pay_way_lay'", LinearLayout.class);
  }

  /**
   * Nulls every bound field so the views can be freed with the activity; callers overriding it
   * must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    PayeeOnlineQRcodeActivity target = this.target;
    // Clearing target first makes a repeated unbind fail loudly instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutInfo = null;
    target.txtAmount = null;
    target.qrCodeIv = null;
    target.loadView = null;
    target.txtChangeMoney = null;
    target.layoutShowReturnCoupons = null;
    target.cancelReturnCounponsTextView = null;
    target.test_length = null;
    target.llayout_show_coupons = null;
    target.textview_show = null;
    target.first_pay_iv = null;
    target.second_pay_iv = null;
    target.third_pay_iv = null;
    target.four_pay_iv = null;
    target.pay_way_lay = null;
  }
}
