/*
 * Stores the two pay-mode image views in activity fields and sends clicks on the two pay-mode
 * layouts to onClick(View). The images are only assigned and get no listener here, so onClick
 * receives a layout id, never an image id. unbind() clears both fields and both listeners, and can
 * do so only once.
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
 * Binds the views of ChoosePayModeActivity into its fields and routes its listeners to the
 * annotated methods. unbind() reverses it.
 */
public class ChoosePayModeActivity_ViewBinding implements Unbinder {
  private ChoosePayModeActivity target;

  private View payAfterEatingLayoutView;

  private View payBeforeEatingLayoutView;

  @UiThread
  public ChoosePayModeActivity_ViewBinding(ChoosePayModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePayModeActivity_ViewBinding(final ChoosePayModeActivity target, View source) {
    this.target = target;

    View view;
    target.pay_before_eating_iv = Utils.findRequiredViewAsType(source, R.id.pay_before_eating_iv, "field 'pay_before_eating_iv'", ImageView.class);
    target.pay_after_eating_iv = Utils.findRequiredViewAsType(source, R.id.pay_after_eating_iv, "field 'pay_after_eating_iv'", ImageView.class);
    // Binding order has no effect on dispatch, because each listener calls the same onClick with
    // its own view.
    view = Utils.findRequiredView(source, R.id.pay_after_eating_layout, "method 'onClick'");
    payAfterEatingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_before_eating_layout, "method 'onClick'");
    payBeforeEatingLayoutView = view;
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
    ChoosePayModeActivity target = this.target;
    // Throws if unbind() has already run, since the first call nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_before_eating_iv = null;
    target.pay_after_eating_iv = null;

    payAfterEatingLayoutView.setOnClickListener(null);
    payAfterEatingLayoutView = null;
    payBeforeEatingLayoutView.setOnClickListener(null);
    payBeforeEatingLayoutView = null;
  }
}
