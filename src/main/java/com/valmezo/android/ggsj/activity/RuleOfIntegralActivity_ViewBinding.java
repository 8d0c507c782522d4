/*
 * Binds the integral-rule screen's views into fields of the activity and wires the confirm button
 * to its onSureClick handler, using ButterKnife lookups against a root view. The constructor fills
 * the fields. unbind should then be called once to null them and detach the listener; a second
 * call throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class RuleOfIntegralActivity_ViewBinding implements Unbinder {
  private RuleOfIntegralActivity target;

  private View tvEnsureView;

  @UiThread
  public RuleOfIntegralActivity_ViewBinding(RuleOfIntegralActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RuleOfIntegralActivity_ViewBinding(final RuleOfIntegralActivity target, View source) {
    this.target = target;

    target.integral_type_tv = Utils.findRequiredViewAsType(source, R.id.integral_type_tv, "field 'integral_type_tv'", TextView.class);
    target.consume_et = Utils.findRequiredViewAsType(source, R.id.consume_et, "field 'consume_et'", EditText.class);
    target.integral_et = Utils.findRequiredViewAsType(source, R.id.integral_et, "field 'integral_et'", EditText.class);
    target.consume_unit_label = Utils.findRequiredViewAsType(source, R.id.consume_unit_label, "field 'consume_unit_label'", TextView.class);
    target.money_type_layout = Utils.findRequiredViewAsType(source, R.id.money_type_layout, "field 'money_type_layout'", RelativeLayout.class);
    target.money_line = Utils.findRequiredView(source, R.id.money_line, "field 'money_line'");
    target.point_warn_tv = Utils.findRequiredViewAsType(source, R.id.point_warn_tv, "field 'point_warn_tv'", TextView.class);
    View view;
    // The confirm button has no activity field and is kept in tvEnsureView only so unbind can
    // remove its listener; a missing view makes the lookup throw with this description.
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onSureClick'");
    tvEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleOfIntegralActivity target = this.target;
    // Nulling target first makes a repeated unbind fail here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integral_type_tv = null;
    target.consume_et = null;
    target.integral_et = null;
    target.consume_unit_label = null;
    target.money_type_layout = null;
    target.money_line = null;
    target.point_warn_tv = null;

    // Removing the listener drops the anonymous class's hold on target, so the button no longer
    // references the activity.
    tvEnsureView.setOnClickListener(null);
    tvEnsureView = null;
  }
}
