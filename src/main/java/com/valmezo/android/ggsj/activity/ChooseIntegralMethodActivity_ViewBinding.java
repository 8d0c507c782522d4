/*
 * Finds the money_integral_tv and number_integral_tv text views, stores them in the activity
 * fields of the same names, and sends clicks on either to onClick(View). When using the
 * one-argument form, construct it after setContentView. unbind() reverses the assignments and
 * detaches both listeners, and a second unbind() throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of ChooseIntegralMethodActivity into its fields and routes its listeners to the
 * annotated methods. unbind() reverses it.
 */
public class ChooseIntegralMethodActivity_ViewBinding implements Unbinder {
  private ChooseIntegralMethodActivity target;

  private View moneyIntegralTvView;

  private View numberIntegralTvView;

  @UiThread
  public ChooseIntegralMethodActivity_ViewBinding(ChooseIntegralMethodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseIntegralMethodActivity_ViewBinding(final ChooseIntegralMethodActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.money_integral_tv, "field 'money_integral_tv' and method 'onClick'");
    // castView checks that the found view is a TextView and throws with the field description if
    // the layout declares another type, instead of failing later with a ClassCastException.
    target.money_integral_tv = Utils.castView(view, R.id.money_integral_tv, "field 'money_integral_tv'", TextView.class);
    moneyIntegralTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_integral_tv, "field 'number_integral_tv' and method 'onClick'");
    target.number_integral_tv = Utils.castView(view, R.id.number_integral_tv, "field 'number_integral_tv'", TextView.class);
    numberIntegralTvView = view;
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
    ChooseIntegralMethodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners, and the local copy of target is what lets these lines
    // run after this.target has been nulled.
    target.money_integral_tv = null;
    target.number_integral_tv = null;

    moneyIntegralTvView.setOnClickListener(null);
    moneyIntegralTvView = null;
    numberIntegralTvView.setOnClickListener(null);
    numberIntegralTvView = null;
  }
}
