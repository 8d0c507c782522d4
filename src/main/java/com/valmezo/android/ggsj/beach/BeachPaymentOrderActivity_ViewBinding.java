/*
 * Fills the view fields of BeachPaymentOrderActivity from its layout and sends clicks on seven of
 * those views to the activity's single onViewClicked method; unbind undoes all of it. Binding must
 * happen after the activity's content view is set, because every lookup is required and throws
 * when an id is missing or the view has the wrong type. unbind clears the activity's fields and
 * detaches the listeners, and it can be called only once per binding object.
 */
package com.valmezo.android.ggsj.beach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class BeachPaymentOrderActivity_ViewBinding implements Unbinder {
  private BeachPaymentOrderActivity target;

  /**
   * Raw views that received a click listener, kept here so unbind can still detach them after the
   * activity's own fields have been nulled.
   */
  private View llBankcardView;

  private View llQrCodeView;

  private View txtPayeeBtnView;

  private View rlQrPayView;

  private View txtCashPayeeBtnView;

  private View txtCashPayeeBtnOneView;

  private View llCashPayeeView;

  /**
   * Entry point for binding straight to an activity, with no separate root view.
   */
  @UiThread
  public BeachPaymentOrderActivity_ViewBinding(BeachPaymentOrderActivity target) {
    // Searches from the window's decor view, so an id anywhere in the activity's window is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeachPaymentOrderActivity_ViewBinding(final BeachPaymentOrderActivity target,
      View source) {
    // Held until unbind; a null here marks the binding as already cleared.
    this.target = target;

    // The quoted description only feeds the exception message when the view is missing or of
    // another type.
    target.paymentAmount = Utils.findRequiredViewAsType(source, R.id.payment_amount, "field 'paymentAmount'", TextView.class);
    target.deskNo = Utils.findRequiredViewAsType(source, R.id.desk_no, "field 'deskNo'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'totalAmount'", TextView.class);
    target.payCustomer = Utils.findRequiredViewAsType(source, R.id.pay_customer, "field 'payCustomer'", TextView.class);
    // Clickable views are found as a plain View first, so the same object can both receive the
    // listener and be cast into the typed field.
    View view = Utils.findRequiredView(source, R.id.ll_bankcard, "field 'llBankcard' and method 'onViewClicked'");
    target.llBankcard = Utils.castView(view, R.id.ll_bankcard, "field 'llBankcard'", LinearLayout.class);
    llBankcardView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, and every
    // listener forwards the clicked view, so onViewClicked has to tell the seven views apart by
    // their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view is reused for each clickable widget; its previous value is already saved in the
    // matching View field above.
    view = Utils.findRequiredView(source, R.id.ll_qr_code, "field 'llQrCode' and method 'onViewClicked'");
    target.llQrCode = Utils.castView(view, R.id.ll_qr_code, "field 'llQrCode'", LinearLayout.class);
    llQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views get no listener and are not tracked for unbind.
    target.tvBankcard = Utils.findRequiredViewAsType(source, R.id.tv_bankcard, "field 'tvBankcard'", TextView.class);
    target.tvCScanBPay = Utils.findRequiredViewAsType(source, R.id.tv_c_scan_b_pay, "field 'tvCScanBPay'", TextView.class);
    target.llMiddle = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'llMiddle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_payee_btn, "field 'txtPayeeBtn' and method 'onViewClicked'");
    target.txtPayeeBtn = Utils.castView(view, R.id.txt_payee_btn, "field 'txtPayeeBtn'", TextView.class);
    txtPayeeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qr_pay, "field 'rlQrPay' and method 'onViewClicked'");
    target.rlQrPay = Utils.castView(view, R.id.rl_qr_pay, "field 'rlQrPay'", RelativeLayout.class);
    rlQrPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llOrderId = Utils.findRequiredViewAsType(source, R.id.ll_order_id, "field 'llOrderId'", LinearLayout.class);
    target.llTotalAmount = Utils.findRequiredViewAsType(source, R.id.ll_total_amount, "field 'llTotalAmount'", LinearLayout.class);
    target.llPayCustomer = Utils.findRequiredViewAsType(source, R.id.ll_pay_customer , "field 'llPayCustomer'", LinearLayout.class);
    target.llDesk = Utils.findRequiredViewAsType(source, R.id.ll_desk, "field 'llDesk'", LinearLayout.class);
    target.deliveryAddress = Utils.findRequiredViewAsType(source, R.id.delivery_address, "field 'deliveryAddress'", TextView.class);
    target.llDelivery = Utils.findRequiredViewAsType(source, R.id.ll_delivery, "field 'llDelivery'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_cash_payee_btn, "field 'txtCashPayeeBtn' and method 'onViewClicked'");
    target.txtCashPayeeBtn = Utils.castView(view, R.id.txt_cash_payee_btn, "field 'txtCashPayeeBtn'", TextView.class);
    txtCashPayeeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cash_payee_btn_one, "field 'txtCashPayeeBtnOne' and method 'onViewClicked'");
    target.txtCashPayeeBtnOne = Utils.castView(view, R.id.txt_cash_payee_btn_one, "field 'txtCashPayeeBtnOne'", TextView.class);
    txtCashPayeeBtnOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTxtPayeeBtn = Utils.findRequiredViewAsType(source, R.id.ll_txt_payee_btn, "field 'llTxtPayeeBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_cash_payee, "field 'llCashPayee' and method 'onViewClicked'");
    target.llCashPayee = Utils.castView(view, R.id.ll_cash_payee, "field 'llCashPayee'", LinearLayout.class);
    llCashPayeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BeachPaymentOrderActivity target = this.target;
    // A second unbind throws instead of quietly passing, because the click-view fields below would
    // already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released while the activity object may live on;
    // any code that touches these fields after unbind will see null.
    target.paymentAmount = null;
    target.deskNo = null;
    target.orderId = null;
    target.totalAmount = null;
    target.payCustomer = null;
    target.llBankcard = null;
    target.llQrCode = null;
    target.tvBankcard = null;
    target.tvCScanBPay = null;
    target.llMiddle = null;
    target.txtPayeeBtn = null;
    target.rlQrPay = null;
    target.llOrderId = null;
    target.llTotalAmount = null;
    target.llPayCustomer = null;
    target.llDesk = null;
    target.deliveryAddress = null;
    target.llDelivery = null;
    target.txtCashPayeeBtn = null;
    target.txtCashPayeeBtnOne = null;
    target.llTxtPayeeBtn = null;
    target.llCashPayee = null;

    // Each anonymous listener captures the activity, so removing it breaks the link from a view
    // that outlives the activity back to that activity.
    llBankcardView.setOnClickListener(null);
    llBankcardView = null;
    llQrCodeView.setOnClickListener(null);
    llQrCodeView = null;
    txtPayeeBtnView.setOnClickListener(null);
    txtPayeeBtnView = null;
    rlQrPayView.setOnClickListener(null);
    rlQrPayView = null;
    txtCashPayeeBtnView.setOnClickListener(null);
    txtCashPayeeBtnView = null;
    txtCashPayeeBtnOneView.setOnClickListener(null);
    txtCashPayeeBtnOneView = null;
    llCashPayeeView.setOnClickListener(null);
    llCashPayeeView = null;
  }
}
