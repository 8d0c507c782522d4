/*
 * Fills the activity's list, bottom bar and confirm-button fields from its view tree, and wires
 * that button to the activity's onClick() through a debouncing listener. The button view is also
 * kept in btnSureView, so unbind() can still detach the listener after it has cleared the
 * activity's fields. A second unbind() throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of BatchChoiceCartActivity into its fields and routes its listeners to the
 * annotated methods. unbind() reverses it.
 */
public class BatchChoiceCartActivity_ViewBinding implements Unbinder {
  private BatchChoiceCartActivity target;

  /**
   * Kept separately because unbind() nulls target.btn_sure first and still needs the view to
   * remove its click listener.
   */
  private View btnSureView;

  @UiThread
  public BatchChoiceCartActivity_ViewBinding(BatchChoiceCartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchChoiceCartActivity_ViewBinding(final BatchChoiceCartActivity target, View source) {
    this.target = target;

    View view;
    target.recycleList = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'recycleList'", RecyclerView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_chosen_done, "field 'btn_sure' and method 'onClick'");
    target.btn_sure = Utils.castView(view, R.id.btn_chosen_done, "field 'btn_sure'", Button.class);
    btnSureView = view;
    // Debouncing ignores a repeat tap that arrives before the previous click has finished
    // dispatching, so one quick double tap runs onClick() only once.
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
    BatchChoiceCartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleList = null;
    target.rlBottom = null;
    target.btn_sure = null;

    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
