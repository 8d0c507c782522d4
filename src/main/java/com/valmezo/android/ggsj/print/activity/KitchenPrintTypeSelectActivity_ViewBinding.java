/*
 * Wires KitchenPrintTypeSelectActivity's layout to its fields. The constructor finds the dish-type
 * list and the confirm text view in the given root. It routes taps on that text view to
 * onSelectAllCkicked and taps on back_img to onBackClick. unbind clears the fields and both
 * listeners. The one-argument form uses the window's decor view, so setContentView must come
 * first, as onCreate does.
 */
package com.valmezo.android.ggsj.print.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class KitchenPrintTypeSelectActivity_ViewBinding implements Unbinder {
  private KitchenPrintTypeSelectActivity target;

  private View view2131298764;

  /**
   * back_img has no field in the activity; this reference exists only so unbind can remove its
   * listener.
   */
  private View view2131296407;

  @UiThread
  public KitchenPrintTypeSelectActivity_ViewBinding(KitchenPrintTypeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KitchenPrintTypeSelectActivity_ViewBinding(final KitchenPrintTypeSelectActivity target,
      View source) {
    this.target = target;

    View view;
    target.dishTypeRv = Utils.findRequiredViewAsType(source, R.id.rv_dish_type, "field 'dishTypeRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'ensureTv' and method 'onSelectAllCkicked'");
    target.ensureTv = Utils.castView(view, R.id.tv_ensure, "field 'ensureTv'", TextView.class);
    view2131298764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllCkicked();
      }
    });
    // The description names only the method, so a missing back_img is reported as required by
    // onBackClick.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onBackClick'");
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KitchenPrintTypeSelectActivity target = this.target;
    // Nulling target first makes a repeat unbind throw rather than clear the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dishTypeRv = null;
    target.ensureTv = null;

    view2131298764.setOnClickListener(null);
    view2131298764 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
  }
}
