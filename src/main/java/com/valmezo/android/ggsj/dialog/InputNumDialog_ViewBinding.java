/*
 * Butter Knife binder for InputNumDialog. It binds the input_et field and sends clicks from
 * left_tv and right_tv to the dialog's onClick(View), which tells them apart by id. The buttons
 * are not dialog fields; this binder keeps their views only to clear the listeners in unbind.
 * unbind nulls input_et and may run once.
 */
package com.valmezo.android.ggsj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of InputNumDialog into its fields and routes its listeners to the annotated
 * methods. unbind() reverses it.
 */
public class InputNumDialog_ViewBinding implements Unbinder {
  private InputNumDialog target;

  private View leftTvView;

  private View rightTvView;

  @UiThread
  public InputNumDialog_ViewBinding(InputNumDialog target) {
    // Searches the dialog's window decor view, which needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputNumDialog_ViewBinding(final InputNumDialog target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if input_et is missing or is not an EditText.
    target.input_et = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'input_et'", EditText.class);
    // Only the click is bound for left_tv, so the dialog has no field for this button.
    view = Utils.findRequiredView(source, R.id.left_tv, "method 'onClick'");
    leftTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons reach the same onClick, which receives the tapped view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'onClick'");
    rightTvView = view;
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
    InputNumDialog target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input_et = null;

    // The listeners are detached before the references are dropped, so the views no longer call
    // into the dialog.
    leftTvView.setOnClickListener(null);
    leftTvView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
  }
}
