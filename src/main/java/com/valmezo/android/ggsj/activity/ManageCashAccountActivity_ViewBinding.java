/*
 * Binds the account list of ManageCashAccountActivity and sends taps on the add button to its
 * no-argument onClick. The add button has no field in the activity. The reference kept here exists
 * only so unbind can remove its listener.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of ManageCashAccountActivity into its fields and routes its listeners to the
 * annotated methods. unbind() reverses it.
 */
public class ManageCashAccountActivity_ViewBinding implements Unbinder {
  private ManageCashAccountActivity target;

  private View addBtnView;

  @UiThread
  public ManageCashAccountActivity_ViewBinding(ManageCashAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageCashAccountActivity_ViewBinding(final ManageCashAccountActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no RecyclerView under this id.
    target.accounts_rv = Utils.findRequiredViewAsType(source, R.id.accounts_rv, "field 'accounts_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'onClick'");
    addBtnView = view;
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
    ManageCashAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps so a second unbind fails at the check above.
    this.target = null;

    target.accounts_rv = null;

    addBtnView.setOnClickListener(null);
    addBtnView = null;
  }
}
