/*
 * Connects PaymentOrderActivity to its laid-out views. The constructor looks up each view by
 * resource id and stores it in the matching field of the activity. For seven clickable views it
 * also installs a debouncing listener that forwards to the activity's one onViewClicked method.
 * Those clickable views are kept in this object's own fields so that unbind can later detach their
 * listeners. Binding must happen after the activity's content view is set, since every lookup is
 * required. After that, unbind may run once: it clears the activity's 22 view fields and removes
 * the seven listeners.
 */
package com.valmezo.android.ggsj.activity;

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

/**
 * Implements Butter Knife's Unbinder, so the activity can keep this object as the handle it calls
 * to release every binding made here.
 */
public class PaymentOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private PaymentOrderActivity target;

  /**
   * Each of the seven view-named fields holds one clickable view captured in the constructor, kept
   * only so unbind can remove its click listener and drop the reference.
   */
  private View view2131297521;

  private View view2131297646;

  private View view2131299086;

  private View view2131298249;

  private View view2131297533;

  private View view2131299047;

  private View view2131299048;

  @UiThread
  public PaymentOrderActivity_ViewBinding(PaymentOrderActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found; the activity must already have its content view set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the main thread because it touches views; the source view is the root searched for
   * every id, so a caller can bind against a root other than the decor view.
   */
  @UiThread
  public PaymentOrderActivity_ViewBinding(final PaymentOrderActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the id is absent or the view is not a TextView it throws, and the
    // quoted text names the field in that error message.
    target.paymentAmount = Utils.findRequiredViewAsType(source, R.id.payment_amount, "field 'paymentAmount'", TextView.class);
    target.deskNo = Utils.findRequiredViewAsType(source, R.id.desk_no, "field 'deskNo'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'totalAmount'", TextView.class);
    target.payCustomer = Utils.findRequiredViewAsType(source, R.id.pay_customer, "field 'payCustomer'", TextView.class);
    // Clickable views are first found untyped so the same View can be cast into the field,
    // remembered for unbind and given a listener; the description names both the field and the
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.ll_bankcard, "field 'llBankcard' and method 'onViewClicked'");
    target.llBankcard = Utils.castView(view, R.id.ll_bankcard, "field 'llBankcard'", LinearLayout.class);
    view2131297521 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // dispatched, so a quick double tap does not call onViewClicked twice; all seven views forward
    // to that one method, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qr_code, "field 'llQrCode' and method 'onViewClicked'");
    target.llQrCode = Utils.castView(view, R.id.ll_qr_code, "field 'llQrCode'", LinearLayout.class);
    view2131297646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBankcard = Utils.findRequiredViewAsType(source, R.id.tv_bankcard, "field 'tvBankcard'", TextView.class);
    target.tvCScanBPay = Utils.findRequiredViewAsType(source, R.id.tv_c_scan_b_pay, "field 'tvCScanBPay'", TextView.class);
    target.llMiddle = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'llMiddle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_payee_btn, "field 'txtPayeeBtn' and method 'onViewClicked'");
    target.txtPayeeBtn = Utils.castView(view, R.id.txt_payee_btn, "field 'txtPayeeBtn'", TextView.class);
    view2131299086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qr_pay, "field 'rlQrPay' and method 'onViewClicked'");
    target.rlQrPay = Utils.castView(view, R.id.rl_qr_pay, "field 'rlQrPay'", RelativeLayout.class);
    view2131298249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llOrderId = Utils.findRequiredViewAsType(source, R.id.ll_order_id, "field 'llOrderId'", LinearLayout.class);
    target.llTotalAmount = Utils.findRequiredViewAsType(source, R.id.ll_total_amount, "field 'llTotalAmount'", LinearLayout.class);
    target.llPayCustomer = Utils.findRequiredViewAsType(source, R.id.ll_pay_customer, "field 'llPayCustomer'", LinearLayout.class);
    target.llDesk = Utils.findRequiredViewAsType(source, R.id.ll_desk, "field 'llDesk'", LinearLayout.class);
    target.deliveryAddress = Utils.findRequiredViewAsType(source, R.id.delivery_address, "field 'deliveryAddress'", TextView.class);
    target.llDelivery = Utils.findRequiredViewAsType(source, R.id.ll_delivery, "field 'llDelivery'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_cash_payee_btn, "field 'txtCashPayeeBtn' and method 'onViewClicked'");
    target.txtCashPayeeBtn = Utils.castView(view, R.id.txt_cash_payee_btn, "field 'txtCashPayeeBtn'", TextView.class);
    view2131299047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cash_payee_btn_one, "field 'txtCashPayeeBtnOne' and method 'onViewClicked'");
    target.txtCashPayeeBtnOne = Utils.castView(view, R.id.txt_cash_payee_btn_one, "field 'txtCashPayeeBtnOne'", TextView.class);
    view2131299048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTxtPayeeBtn = Utils.findRequiredViewAsType(source, R.id.ll_txt_payee_btn, "field 'llTxtPayeeBtn'", LinearLayout.class);
    // This click binding is made last although its field view2131297533 is declared fifth; each
    // lookup is independent, so the order of the bindings does not matter.
    view = Utils.findRequiredView(source, R.id.ll_cash_payee, "field 'llCashPayee' and method 'onViewClicked'");
    target.llCashPayee = Utils.castView(view, R.id.ll_cash_payee, "field 'llCashPayee'", LinearLayout.class);
    view2131297533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper means a subclass that overrides unbind must still call this version, or the fields
   * and listeners below stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    PaymentOrderActivity target = this.target;
    // target doubles as the bound flag, so a second call throws instead of clearing everything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // outlives them; the activity then gets a NullPointerException if it touches any of them.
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

    // Detaching the listeners matters because each anonymous listener captures target, so leaving
    // them on would keep the activity reachable from its views.
    view2131297521.setOnClickListener(null);
    view2131297521 = null;
    view2131297646.setOnClickListener(null);
    view2131297646 = null;
    view2131299086.setOnClickListener(null);
    view2131299086 = null;
    view2131298249.setOnClickListener(null);
    view2131298249 = null;
    view2131299047.setOnClickListener(null);
    view2131299047 = null;
    view2131299048.setOnClickListener(null);
    view2131299048 = null;
    view2131297533.setOnClickListener(null);
    view2131297533 = null;
  }
}
