/*
 * Butter Knife binder for FillWeightDialog. It looks up the input box, the unit label and three
 * display texts. It binds the left and right buttons both as fields and as click sources for
 * onViewClicked(View). The two button views are also kept here so unbind can remove their
 * listeners. unbind then nulls every field it set.
 */
package com.valmezo.android.ggsj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of FillWeightDialog into its fields and routes its listeners to the annotated
 * methods. unbind() reverses it.
 */
public class FillWeightDialog_ViewBinding implements Unbinder {
  private FillWeightDialog target;

  private View leftTvView;

  private View rightTvView;

  @UiThread
  public FillWeightDialog_ViewBinding(FillWeightDialog target) {
    // The one-argument form searches the dialog's decor view, so the dialog's layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillWeightDialog_ViewBinding(final FillWeightDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if input_et is absent or is not an EditText, so a layout
    // mismatch fails at bind time rather than later.
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", EditText.class);
    target.unitLabelTv = Utils.findRequiredViewAsType(source, R.id.unit_label_tv, "field 'unitLabelTv'", TextView.class);
    // The same view serves as the leftTv field and as a click source. The description string names
    // both uses for the exception message.
    view = Utils.findRequiredView(source, R.id.left_tv, "field 'leftTv' and method 'onViewClicked'");
    // castView checks the already-found view against TextView, and throws if it is another type.
    target.leftTv = Utils.castView(view, R.id.left_tv, "field 'leftTv'", TextView.class);
    leftTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so onViewClicked can branch on its id between left_tv and
        // right_tv.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name, unit price and price views are display-only, bound as fields with no listener.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unitPrice, "field 'tvUnitPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FillWeightDialog target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven fields are nulled, so dialog code that touches them after unbind gets null.
    target.inputEt = null;
    target.unitLabelTv = null;
    target.leftTv = null;
    target.rightTv = null;
    target.tvName = null;
    target.tvUnitPrice = null;
    target.tvPrice = null;

    // Only the two clickable views had listeners, so only they are detached.
    leftTvView.setOnClickListener(null);
    leftTvView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
  }
}
