/*
 * Binds the pull-to-refresh invoice list and the custom-amount button of InvoiceListActivity, and
 * makes a click on the button call the activity's no-argument onClick. The button is held twice,
 * in the activity's field and in a private field here. That lets unbind still detach its listener
 * after the activity's field is cleared.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedHeaderListView;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of InvoiceListActivity into its fields and routes its listeners to the annotated
 * methods. unbind() reverses it.
 */
public class InvoiceListActivity_ViewBinding implements Unbinder {
  private InvoiceListActivity target;

  private View customizeMoneyBtnView;

  @UiThread
  public InvoiceListActivity_ViewBinding(InvoiceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceListActivity_ViewBinding(final InvoiceListActivity target, View source) {
    this.target = target;

    View view;
    target.invoice_lv = Utils.findRequiredViewAsType(source, R.id.invoice_lv, "field 'invoice_lv'", PullToRefreshPinnedHeaderListView.class);
    // The description names both the field and the method, so a missing id reports both in its
    // error.
    view = Utils.findRequiredView(source, R.id.customize_money_btn, "field 'customize_money_btn' and method 'onClick'");
    target.customize_money_btn = Utils.castView(view, R.id.customize_money_btn, "field 'customize_money_btn'", Button.class);
    customizeMoneyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped, since the handler takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invoice_lv = null;
    target.customize_money_btn = null;

    // Detaching the listener ends the anonymous listener's hold on the activity.
    customizeMoneyBtnView.setOnClickListener(null);
    customizeMoneyBtnView = null;
  }
}
