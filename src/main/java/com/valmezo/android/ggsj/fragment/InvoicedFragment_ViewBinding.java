/*
 * Connects InvoicedFragment's view fields and click handlers to the views inside a root view, and
 * undoes that in unbind. The constructor looks up each id in source, checks its type and assigns
 * it to the matching fragment field. Views that react to taps are also kept in this object's own
 * fields and get a debouncing listener that calls a fragment method. unbind may run only once and
 * only after construction. It clears the fragment fields, removes every listener and drops the
 * kept views.
 */
package com.valmezo.android.ggsj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.MoneyEditText;

public class InvoicedFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here is what marks the binding as cleared.
   */
  private InvoicedFragment target;

  /**
   * Each of these fields keeps one view that received a click listener, so unbind can remove it
   * later; three of them are bound only for clicks and are reachable nowhere else in this class.
   */
  private View view2131297260;

  private View view2131297265;

  private View view2131297262;

  private View view2131298566;

  private View view2131298487;

  private View view2131296658;

  private View view2131296656;

  private View view2131297994;

  private View view2131297993;

  private View view2131298300;

  private View view2131296659;

  private View view2131297995;

  private View view2131298457;

  @UiThread
  public InvoicedFragment_ViewBinding(final InvoicedFragment target, View source) {
    this.target = target;

    // Reused for views that need both a field and a listener: each is found untyped, then cast for
    // the fragment, so the same reference can be kept for unbinding.
    View view;
    target.invoiceSuccessImage = Utils.findRequiredViewAsType(source, R.id.invoice_success_image, "field 'invoiceSuccessImage'", ImageView.class);
    target.invoiceSuccessTv1 = Utils.findRequiredViewAsType(source, R.id.invoice_success_tv1, "field 'invoiceSuccessTv1'", TextView.class);
    target.invoiceSuccessTv2 = Utils.findRequiredViewAsType(source, R.id.invoice_success_tv2, "field 'invoiceSuccessTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invoice_retry, "field 'invoiceRetry' and method 'invoiceRetry'");
    target.invoiceRetry = Utils.castView(view, R.id.invoice_retry, "field 'invoiceRetry'", RelativeLayout.class);
    view2131297260 = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap does not start invoiceRetry twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invoiceRetry();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_success_see, "field 'invoiceSuccessSee' and method 'invoiceSuccessSee'");
    target.invoiceSuccessSee = Utils.castView(view, R.id.invoice_success_see, "field 'invoiceSuccessSee'", TextView.class);
    view2131297265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invoiceSuccessSee();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_success_close, "field 'invoiceSuccessClose' and method 'invoiceSuccessClose'");
    target.invoiceSuccessClose = Utils.castView(view, R.id.invoice_success_close, "field 'invoiceSuccessClose'", TextView.class);
    view2131297262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invoiceSuccessClose();
      }
    });
    target.invoiceSuccess = Utils.findRequiredViewAsType(source, R.id.invoice_success, "field 'invoiceSuccess'", RelativeLayout.class);
    target.invoiceing = Utils.findRequiredViewAsType(source, R.id.invoiceing, "field 'invoiceing'", RelativeLayout.class);
    target.bank_account_et = Utils.findRequiredViewAsType(source, R.id.bank_account, "field 'bank_account_et'", EditText.class);
    target.bank_name_et = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bank_name_et'", EditText.class);
    target.company_address_et = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'company_address_et'", EditText.class);
    target.company_phone_et = Utils.findRequiredViewAsType(source, R.id.company_phone, "field 'company_phone_et'", EditText.class);
    // title and tax_num share chooseNameOrId and are the only handlers here that receive the
    // tapped view p0, which the method can use to tell the two fields apart.
    view = Utils.findRequiredView(source, R.id.title, "field 'title_et' and method 'chooseNameOrId'");
    target.title_et = Utils.castView(view, R.id.title, "field 'title_et'", EditText.class);
    view2131298566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseNameOrId(p0);
      }
    });
    target.title_person_et = Utils.findRequiredViewAsType(source, R.id.title_person, "field 'title_person_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tax_num, "field 'tax_num_et' and method 'chooseNameOrId'");
    target.tax_num_et = Utils.castView(view, R.id.tax_num, "field 'tax_num_et'", EditText.class);
    view2131298487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseNameOrId(p0);
      }
    });
    target.company_input_item = Utils.findRequiredViewAsType(source, R.id.company_input_item, "field 'company_input_item'", LinearLayout.class);
    // company_choose, companyStr and company_choose_layout further down all call
    // companyChooseClick, so tapping any of the three has the same effect; the person views mirror
    // this with personChooseClick.
    view = Utils.findRequiredView(source, R.id.company_choose, "field 'company_choose' and method 'companyChooseClick'");
    target.company_choose = Utils.castView(view, R.id.company_choose, "field 'company_choose'", ImageButton.class);
    view2131296658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.companyChooseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.companyStr, "field 'companyStr' and method 'companyChooseClick'");
    target.companyStr = Utils.castView(view, R.id.companyStr, "field 'companyStr'", TextView.class);
    view2131296656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.companyChooseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_choose, "field 'person_choose' and method 'personChooseClick'");
    target.person_choose = Utils.castView(view, R.id.person_choose, "field 'person_choose'", ImageButton.class);
    view2131297994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personChooseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.personStr, "field 'personStr' and method 'personChooseClick'");
    target.personStr = Utils.castView(view, R.id.personStr, "field 'personStr'", TextView.class);
    view2131297993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personChooseClick();
      }
    });
    target.order_no_tv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'order_no_tv'", TextView.class);
    target.input_phone_et = Utils.findRequiredViewAsType(source, R.id.input_phone_et, "field 'input_phone_et'", EditText.class);
    // The lookup checks against MoneyEditText, so the layout must use that class for this id,
    // whatever the field name suggests.
    target.money_count_tv = Utils.findRequiredViewAsType(source, R.id.money_count_tv, "field 'money_count_tv'", MoneyEditText.class);
    target.input_remark_et = Utils.findRequiredViewAsType(source, R.id.input_remark_et, "field 'input_remark_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.scan_title, "field 'rl_scan_title' and method 'getTitleByScan'");
    target.rl_scan_title = Utils.castView(view, R.id.scan_title, "field 'rl_scan_title'", RelativeLayout.class);
    view2131298300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getTitleByScan();
      }
    });
    // Bound only for its click: no fragment field receives this view, so the stored field is the
    // only reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.company_choose_layout, "method 'companyChooseClick'");
    view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.companyChooseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_choose_layout, "method 'personChooseClick'");
    view2131297995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personChooseClick();
      }
    });
    // The confirm button calls onClick() with no argument, unlike chooseNameOrId.
    view = Utils.findRequiredView(source, R.id.sure_invoice_btn, "method 'onClick'");
    view2131298457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking the reference and nulling this.target first makes a second unbind fail with
    // IllegalStateException instead of clearing fields that are already gone.
    InvoicedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field assigned in the constructor is nulled here; a field added there must be
    // added here too, or the fragment keeps a view after unbinding.
    target.invoiceSuccessImage = null;
    target.invoiceSuccessTv1 = null;
    target.invoiceSuccessTv2 = null;
    target.invoiceRetry = null;
    target.invoiceSuccessSee = null;
    target.invoiceSuccessClose = null;
    target.invoiceSuccess = null;
    target.invoiceing = null;
    target.bank_account_et = null;
    target.bank_name_et = null;
    target.company_address_et = null;
    target.company_phone_et = null;
    target.title_et = null;
    target.title_person_et = null;
    target.tax_num_et = null;
    target.company_input_item = null;
    target.company_choose = null;
    target.companyStr = null;
    target.person_choose = null;
    target.personStr = null;
    target.order_no_tv = null;
    target.input_phone_et = null;
    target.money_count_tv = null;
    target.input_remark_et = null;
    target.rl_scan_title = null;

    // Each listener is removed before its reference is dropped, since the reference is needed to
    // reach the view; the anonymous listeners capture target, so leaving them attached would let
    // later taps still call into the fragment.
    view2131297260.setOnClickListener(null);
    view2131297260 = null;
    view2131297265.setOnClickListener(null);
    view2131297265 = null;
    view2131297262.setOnClickListener(null);
    view2131297262 = null;
    view2131298566.setOnClickListener(null);
    view2131298566 = null;
    view2131298487.setOnClickListener(null);
    view2131298487 = null;
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
    view2131297994.setOnClickListener(null);
    view2131297994 = null;
    view2131297993.setOnClickListener(null);
    view2131297993 = null;
    view2131298300.setOnClickListener(null);
    view2131298300 = null;
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131297995.setOnClickListener(null);
    view2131297995 = null;
    view2131298457.setOnClickListener(null);
    view2131298457 = null;
  }
}
