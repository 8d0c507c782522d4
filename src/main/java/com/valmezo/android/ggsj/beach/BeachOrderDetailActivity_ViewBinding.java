/*
 * Binds the activity's RecyclerView field and sends clicks on more_img to onViewClicked. more_img
 * has no field on the activity, so its view is kept only here for unbind to detach.
 */
package com.valmezo.android.ggsj.beach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of BeachOrderDetailActivity into its fields and routes its listeners to the
 * annotated methods. unbind() reverses it.
 */
public class BeachOrderDetailActivity_ViewBinding implements Unbinder {
  private BeachOrderDetailActivity target;

  private View moreImgView;

  @UiThread
  public BeachOrderDetailActivity_ViewBinding(BeachOrderDetailActivity target) {
    // Uses the window's decor view as the root, so this must run after the content view is set, or
    // the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeachOrderDetailActivity_ViewBinding(final BeachOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The message names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.more_img, "method 'onViewClicked'");
    moreImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BeachOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Detaching the listener drops its reference to target once the binding is cleared.
    moreImgView.setOnClickListener(null);
    moreImgView = null;
  }
}
