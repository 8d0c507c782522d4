/*
 * Fills InvoicingSuccessActivity's two image fields and routes clicks on the print and close views
 * into its onClick(View). Those two views have no fields in the activity. The private references
 * here are the only way unbind can find them again to remove their listeners.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of InvoicingSuccessActivity into its fields and routes its listeners to the
 * annotated methods. unbind() reverses it.
 */
public class InvoicingSuccessActivity_ViewBinding implements Unbinder {
  private InvoicingSuccessActivity target;

  private View printTvView;

  private View closeTvView;

  @UiThread
  public InvoicingSuccessActivity_ViewBinding(InvoicingSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoicingSuccessActivity_ViewBinding(final InvoicingSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'load_view'", ImageView.class);
    target.invoicing_QrCode = Utils.findRequiredViewAsType(source, R.id.invoicing_qr_code, "field 'invoicing_QrCode'", ImageView.class);
    // Both print_tv and close_tv call the same onClick, so the activity must branch on the view's
    // id.
    view = Utils.findRequiredView(source, R.id.print_tv, "method 'onClick'");
    printTvView = view;
    // Debounced, so a second tap that arrives before the queued reset runs is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_tv, "method 'onClick'");
    closeTvView = view;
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
    InvoicingSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null first so a repeated unbind throws at the check above instead of touching cleared
    // views.
    this.target = null;

    target.load_view = null;
    target.invoicing_QrCode = null;

    printTvView.setOnClickListener(null);
    printTvView = null;
    closeTvView.setOnClickListener(null);
    closeTvView = null;
  }
}
