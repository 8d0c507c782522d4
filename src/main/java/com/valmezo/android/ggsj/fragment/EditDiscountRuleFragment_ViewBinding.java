/*
 * Wires the fragment's rule-list container and add-discount button into its fields when
 * constructed with the fragment and its root view, and sends button clicks to the fragment's
 * onClick(). unbind() must run exactly once, later, to null those fields and detach the listener.
 */
package com.valmezo.android.ggsj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of EditDiscountRuleFragment into its fields and routes its listeners to the
 * annotated methods. unbind() reverses it.
 */
public class EditDiscountRuleFragment_ViewBinding implements Unbinder {
  private EditDiscountRuleFragment target;

  /**
   * Kept only so unbind() can remove the click listener after the fragment's own field has been
   * nulled.
   */
  private View btnAddDiscountView;

  @UiThread
  public EditDiscountRuleFragment_ViewBinding(final EditDiscountRuleFragment target, View source) {
    this.target = target;

    View view;
    target.llRules = Utils.findRequiredViewAsType(source, R.id.ll_rules, "field 'llRules'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_discount, "field 'btnAddDiscount' and method 'onClick'");
    target.btnAddDiscount = Utils.castView(view, R.id.btn_add_discount, "field 'btnAddDiscount'", LinearLayout.class);
    btnAddDiscountView = view;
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
    EditDiscountRuleFragment target = this.target;
    // A second unbind() throws, because target was already cleared here on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRules = null;
    target.btnAddDiscount = null;

    btnAddDiscountView.setOnClickListener(null);
    btnAddDiscountView = null;
  }
}
