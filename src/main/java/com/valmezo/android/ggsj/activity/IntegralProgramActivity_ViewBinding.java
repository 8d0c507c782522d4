/*
 * Wires IntegralProgramActivity's views: it fills five fields and attaches listeners that forward
 * events to the activity. The auto-integral checkbox reports its new checked state through
 * onOnClickAutoInteral. Five clickable views, three of them without a field, all feed the single
 * onClick(View), which must tell them apart by the view it receives. Each view that gets a
 * listener is also kept in a private field so unbind can detach it. unbind runs at most once,
 * after which the activity's fields are null.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of IntegralProgramActivity into its fields and routes its listeners to the
 * annotated methods. unbind() reverses it.
 */
public class IntegralProgramActivity_ViewBinding implements Unbinder {
  private IntegralProgramActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity's own field is cleared separately.
   */
  private View autoIntegralCheckboxView;

  private View showIntegralWayTvView;

  private View showGiftTvView;

  private View integralWayLayoutView;

  private View integralGiftsLayoutView;

  private View showGiftLabelView;

  @UiThread
  public IntegralProgramActivity_ViewBinding(IntegralProgramActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralProgramActivity_ViewBinding(final IntegralProgramActivity target, View source) {
    this.target = target;

    // Reused for each lookup that also attaches a listener.
    View view;
    target.integral_type_rv = Utils.findRequiredViewAsType(source, R.id.integral_type_rv, "field 'integral_type_rv'", RecyclerView.class);
    // findRequiredView fails if the id is missing, and castView then checks the type before the
    // field is set.
    view = Utils.findRequiredView(source, R.id.auto_integral_checkbox, "field 'auto_integral_checkbox' and method 'onOnClickAutoInteral'");
    target.auto_integral_checkbox = Utils.castView(view, R.id.auto_integral_checkbox, "field 'auto_integral_checkbox'", CheckBox.class);
    autoIntegralCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onOnClickAutoInteral(p1);
      }
    });
    target.members_layout = Utils.findRequiredViewAsType(source, R.id.members_layout, "field 'members_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.show_integral_way_tv, "field 'show_integral_way_tv' and method 'onClick'");
    target.show_integral_way_tv = Utils.castView(view, R.id.show_integral_way_tv, "field 'show_integral_way_tv'", TextView.class);
    showIntegralWayTvView = view;
    // DebouncingOnClickListener drops a click that arrives before its queued reset runs, so a
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_gift_tv, "field 'show_gift_tv' and method 'onClick'");
    target.show_gift_tv = Utils.castView(view, R.id.show_gift_tv, "field 'show_gift_tv'", TextView.class);
    showGiftTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for its click only; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.integral_way_layout, "method 'onClick'");
    integralWayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_gifts_layout, "method 'onClick'");
    integralGiftsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_gift_label, "method 'onClick'");
    showGiftLabelView = view;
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
    IntegralProgramActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integral_type_rv = null;
    target.auto_integral_checkbox = null;
    target.members_layout = null;
    target.show_integral_way_tv = null;
    target.show_gift_tv = null;

    ((CompoundButton) autoIntegralCheckboxView).setOnCheckedChangeListener(null);
    autoIntegralCheckboxView = null;
    showIntegralWayTvView.setOnClickListener(null);
    showIntegralWayTvView = null;
    showGiftTvView.setOnClickListener(null);
    showGiftTvView = null;
    integralWayLayoutView.setOnClickListener(null);
    integralWayLayoutView = null;
    integralGiftsLayoutView.setOnClickListener(null);
    integralGiftsLayoutView = null;
    showGiftLabelView.setOnClickListener(null);
    showGiftLabelView = null;
  }
}
