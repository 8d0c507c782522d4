/*
 * Binds the five views behind InvoiceRecordsFragment's @BindView fields and clears them again. The
 * constructor resolves each id within the root view and assigns the matching field, and unbind
 * sets them all to null. ButterKnife.bind in the fragment's onCreateView is what creates this
 * binding.
 */
package com.valmezo.android.ggsj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class InvoiceRecordsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call.
   */
  private InvoiceRecordsFragment target;

  @UiThread
  public InvoiceRecordsFragment_ViewBinding(InvoiceRecordsFragment target, View source) {
    this.target = target;

    target.tvInvoiceNum = Utils.findRequiredViewAsType(source, R.id.tv_invoice_num, "field 'tvInvoiceNum'", TextView.class);
    target.tvInvoiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_invoice_money, "field 'tvInvoiceMoney'", TextView.class);
    target.tvInvoiceMoneyDecimal = Utils.findRequiredViewAsType(source, R.id.tv_invoice_money_decimal, "field 'tvInvoiceMoneyDecimal'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    // The view at pull_scroll must be a PullToRefreshListView; any other type at that id makes the
    // lookup throw.
    target.pullScroll = Utils.findRequiredViewAsType(source, R.id.pull_scroll, "field 'pullScroll'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceRecordsFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvoiceNum = null;
    target.tvInvoiceMoney = null;
    target.tvInvoiceMoneyDecimal = null;
    target.llNoData = null;
    target.pullScroll = null;
  }
}
