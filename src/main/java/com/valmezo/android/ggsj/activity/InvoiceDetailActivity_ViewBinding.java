/*
 * Looks up the views of an invoice detail screen by id under a root view, stores each on the
 * matching field of an InvoiceDetailActivity, and routes clicks on seven of them to that
 * activity's single onClick method. The constructor does all of the binding at once. It also keeps
 * each clickable view in a private field, because unbind later needs those same views to detach
 * their listeners. unbind reverses the work: it releases the target, nulls every field the
 * constructor assigned and clears the seven listeners. It may run only once per instance.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Implements Unbinder so the owner can hold this object and call unbind when the views should be
 * let go.
 */
public class InvoiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here marks the bindings as already
   * cleared.
   */
  private InvoiceDetailActivity target;

  /**
   * Keeps the see_detail_tv view so unbind can remove the click listener set on it.
   */
  private View view2131298333;

  /**
   * Keeps the down_code_tv view so unbind can remove its listener.
   */
  private View view2131296932;

  /**
   * Keeps the send_msg_tv view so unbind can remove its listener.
   */
  private View view2131298347;

  /**
   * Keeps the no_product_name_layout view so unbind can remove its listener.
   */
  private View view2131297882;

  /**
   * Keeps the no_invoice_phone_layout view, which the constructor binds to no target field, so
   * this is the only reference to it here.
   */
  private View view2131297869;

  /**
   * Keeps the delete_iv view so unbind can remove its listener.
   */
  private View view2131296784;

  /**
   * Keeps the no_invoice_money_layout view, which the constructor also binds to no target field.
   */
  private View view2131297868;

  /**
   * Binds against the window's decor view, so every id in the activity's content is searched; call
   * it only after setContentView, or the required lookups fail.
   */
  @UiThread
  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view that contains all the listed ids; a single missing id throws and aborts
   * the constructor, leaving the later fields and listeners unset.
   */
  @UiThread
  public InvoiceDetailActivity_ViewBinding(final InvoiceDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so every block copies it into its private field before the
    // next lookup overwrites it.
    View view;
    // The quoted text only names the field in the exception thrown when the id is missing or the
    // found view is not a TextView.
    target.no_invoiced_money_tv = Utils.findRequiredViewAsType(source, R.id.no_invoiced_money_tv, "field 'no_invoiced_money_tv'", TextView.class);
    target.no_invoice_phone_tv = Utils.findRequiredViewAsType(source, R.id.no_invoice_phone_tv, "field 'no_invoice_phone_tv'", TextView.class);
    target.invoiced_top_tv = Utils.findRequiredViewAsType(source, R.id.invoiced_top_tv, "field 'invoiced_top_tv'", TextView.class);
    target.product_name_tv = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'product_name_tv'", TextView.class);
    target.invoiced_code_tv = Utils.findRequiredViewAsType(source, R.id.invoiced_code_tv, "field 'invoiced_code_tv'", TextView.class);
    target.check_code_tv = Utils.findRequiredViewAsType(source, R.id.check_code_tv, "field 'check_code_tv'", TextView.class);
    target.invoice_money_tv = Utils.findRequiredViewAsType(source, R.id.invoice_money_tv, "field 'invoice_money_tv'", TextView.class);
    target.total_money_tv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'total_money_tv'", TextView.class);
    target.after_tax_tv = Utils.findRequiredViewAsType(source, R.id.after_tax_tv, "field 'after_tax_tv'", TextView.class);
    target.consumer_phone_tv = Utils.findRequiredViewAsType(source, R.id.consumer_phone_tv, "field 'consumer_phone_tv'", TextView.class);
    target.remark_tv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remark_tv'", TextView.class);
    target.invoiced_time_tv = Utils.findRequiredViewAsType(source, R.id.invoiced_time_tv, "field 'invoiced_time_tv'", TextView.class);
    target.order_no_tv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'order_no_tv'", TextView.class);
    target.dish_msg_tv = Utils.findRequiredViewAsType(source, R.id.dish_msg_tv, "field 'dish_msg_tv'", TextView.class);
    target.order_time_tv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'order_time_tv'", TextView.class);
    target.leave_time_tv = Utils.findRequiredViewAsType(source, R.id.leave_time_tv, "field 'leave_time_tv'", TextView.class);
    target.order_layout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'order_layout'", LinearLayout.class);
    // Clickable views are found and cast in two steps so one View instance is both stored on the
    // target and kept for unbinding; the description names the field and the onClick method it
    // feeds.
    view = Utils.findRequiredView(source, R.id.see_detail_tv, "field 'see_detail_tv' and method 'onClick'");
    target.see_detail_tv = Utils.castView(view, R.id.see_detail_tv, "field 'see_detail_tv'", TextView.class);
    view2131298333 = view;
    // The debouncing listener ignores rapid repeat clicks and passes the rest on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners forward the clicked view to the same target.onClick, so the activity
        // tells the sources apart only by the View it receives, for example by its id.
        target.onClick(p0);
      }
    });
    target.qr_code_layout = Utils.findRequiredViewAsType(source, R.id.qr_code_layout, "field 'qr_code_layout'", RelativeLayout.class);
    target.qr_code_iv = Utils.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'qr_code_iv'", ImageView.class);
    target.noInvoicedLayout = Utils.findRequiredViewAsType(source, R.id.no_invoiced_layout, "field 'noInvoicedLayout'", LinearLayout.class);
    target.invoicedNoTv = Utils.findRequiredViewAsType(source, R.id.invoiced_no_tv, "field 'invoicedNoTv'", TextView.class);
    target.hasInvoiceLayout = Utils.findRequiredViewAsType(source, R.id.has_invoice_layout, "field 'hasInvoiceLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.down_code_tv, "field 'downCodeTv' and method 'onClick'");
    target.downCodeTv = Utils.castView(view, R.id.down_code_tv, "field 'downCodeTv'", TextView.class);
    view2131296932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_msg_tv, "field 'sendMsgTv' and method 'onClick'");
    target.sendMsgTv = Utils.castView(view, R.id.send_msg_tv, "field 'sendMsgTv'", TextView.class);
    view2131298347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    // The same two-step pattern applies to a layout here; castView fails the bind if the view
    // found is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.no_product_name_layout, "field 'no_product_name_layout' and method 'onClick'");
    target.no_product_name_layout = Utils.castView(view, R.id.no_product_name_layout, "field 'no_product_name_layout'", LinearLayout.class);
    view2131297882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.product_name_layout = Utils.findRequiredViewAsType(source, R.id.product_name_layout, "field 'product_name_layout'", LinearLayout.class);
    target.no_invoiced_time_tv = Utils.findRequiredViewAsType(source, R.id.no_invoiced_time_tv, "field 'no_invoiced_time_tv'", TextView.class);
    target.no_remark_tv = Utils.findRequiredViewAsType(source, R.id.no_remark_tv, "field 'no_remark_tv'", TextView.class);
    target.no_remark_layout = Utils.findRequiredViewAsType(source, R.id.no_remark_layout, "field 'no_remark_layout'", LinearLayout.class);
    target.invoiceTopLayout = Utils.findRequiredViewAsType(source, R.id.invoice_top_layout, "field 'invoiceTopLayout'", LinearLayout.class);
    target.invoiceCodeLayout = Utils.findRequiredViewAsType(source, R.id.invoice_code_layout, "field 'invoiceCodeLayout'", LinearLayout.class);
    target.invoiceNoLayout = Utils.findRequiredViewAsType(source, R.id.invoice_no_layout, "field 'invoiceNoLayout'", LinearLayout.class);
    target.checkCodeLayout = Utils.findRequiredViewAsType(source, R.id.check_code_layout, "field 'checkCodeLayout'", LinearLayout.class);
    target.invoicedLayout = Utils.findRequiredViewAsType(source, R.id.invoiced_layout, "field 'invoicedLayout'", LinearLayout.class);
    target.invoiceMoneyLayout = Utils.findRequiredViewAsType(source, R.id.invoice_money_layout, "field 'invoiceMoneyLayout'", LinearLayout.class);
    target.totalMoneyLayout = Utils.findRequiredViewAsType(source, R.id.total_money_layout, "field 'totalMoneyLayout'", LinearLayout.class);
    target.afterTaxLayout = Utils.findRequiredViewAsType(source, R.id.after_tax_layout, "field 'afterTaxLayout'", LinearLayout.class);
    target.moneyLayout = Utils.findRequiredViewAsType(source, R.id.money_layout, "field 'moneyLayout'", LinearLayout.class);
    target.consumerPhoneLayout = Utils.findRequiredViewAsType(source, R.id.consumer_phone_layout, "field 'consumerPhoneLayout'", LinearLayout.class);
    target.invoicedTimeLayout = Utils.findRequiredViewAsType(source, R.id.invoiced_time_layout, "field 'invoicedTimeLayout'", LinearLayout.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remark_layout, "field 'remarkLayout'", LinearLayout.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.orderMsgLayout = Utils.findRequiredViewAsType(source, R.id.order_msg_layout, "field 'orderMsgLayout'", LinearLayout.class);
    target.dishLayout = Utils.findRequiredViewAsType(source, R.id.dish_layout, "field 'dishLayout'", LinearLayout.class);
    target.orderTimeLayout = Utils.findRequiredViewAsType(source, R.id.order_time_layout, "field 'orderTimeLayout'", LinearLayout.class);
    target.leaveTimeLayout = Utils.findRequiredViewAsType(source, R.id.leave_time_layout, "field 'leaveTimeLayout'", LinearLayout.class);
    // Bound as a plain View with no type cast, so any widget kind under this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The delete_iv click source is the only one cast to ImageView.
    view = Utils.findRequiredView(source, R.id.delete_iv, "field 'deleteIv' and method 'onClick'");
    target.deleteIv = Utils.castView(view, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    view2131296784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dish_label_tv = Utils.findRequiredViewAsType(source, R.id.dish_label_tv, "field 'dish_label_tv'", TextView.class);
    // Bound only for its click, with no field on the target, so the description names just the
    // method and no cast is done.
    view = Utils.findRequiredView(source, R.id.no_invoice_money_layout, "method 'onClick'");
    view2131297868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_invoice_phone_layout, "method 'onClick'");
    view2131297869 = view;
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
    // Reads the target into a local and nulls the field before clearing anything, so a second call
    // hits the check below and throws instead of repeating the work.
    InvoiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor assigned, so the activity keeps no references to these
    // views after unbinding.
    target.no_invoiced_money_tv = null;
    target.no_invoice_phone_tv = null;
    target.invoiced_top_tv = null;
    target.product_name_tv = null;
    target.invoiced_code_tv = null;
    target.check_code_tv = null;
    target.invoice_money_tv = null;
    target.total_money_tv = null;
    target.after_tax_tv = null;
    target.consumer_phone_tv = null;
    target.remark_tv = null;
    target.invoiced_time_tv = null;
    target.order_no_tv = null;
    target.dish_msg_tv = null;
    target.order_time_tv = null;
    target.leave_time_tv = null;
    target.order_layout = null;
    target.see_detail_tv = null;
    target.qr_code_layout = null;
    target.qr_code_iv = null;
    target.noInvoicedLayout = null;
    target.invoicedNoTv = null;
    target.hasInvoiceLayout = null;
    target.downCodeTv = null;
    target.sendMsgTv = null;
    target.rlRoot = null;
    target.no_product_name_layout = null;
    target.product_name_layout = null;
    target.no_invoiced_time_tv = null;
    target.no_remark_tv = null;
    target.no_remark_layout = null;
    target.invoiceTopLayout = null;
    target.invoiceCodeLayout = null;
    target.invoiceNoLayout = null;
    target.checkCodeLayout = null;
    target.invoicedLayout = null;
    target.invoiceMoneyLayout = null;
    target.totalMoneyLayout = null;
    target.afterTaxLayout = null;
    target.moneyLayout = null;
    target.consumerPhoneLayout = null;
    target.invoicedTimeLayout = null;
    target.remarkLayout = null;
    target.phoneLayout = null;
    target.orderMsgLayout = null;
    target.dishLayout = null;
    target.orderTimeLayout = null;
    target.leaveTimeLayout = null;
    target.line = null;
    target.llBottom = null;
    target.deleteIv = null;
    target.dish_label_tv = null;

    // Each anonymous listener holds the target activity, so clearing the listeners cuts the link
    // from these views back to it; nulling the fields then drops this object's own references to
    // the views.
    view2131298333.setOnClickListener(null);
    view2131298333 = null;
    view2131296932.setOnClickListener(null);
    view2131296932 = null;
    view2131298347.setOnClickListener(null);
    view2131298347 = null;
    view2131297882.setOnClickListener(null);
    view2131297882 = null;
    view2131296784.setOnClickListener(null);
    view2131296784 = null;
    view2131297868.setOnClickListener(null);
    view2131297868 = null;
    view2131297869.setOnClickListener(null);
    view2131297869 = null;
  }
}
