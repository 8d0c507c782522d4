/*
 * Wires SettlementActivity's list and refresh views to its fields and the back button to
 * onViewClicked, and undoes that wiring in unbind.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SettlementActivity_ViewBinding implements Unbinder {
  private SettlementActivity target;
  private View backImgView;

  @UiThread
  public SettlementActivity_ViewBinding(SettlementActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementActivity_ViewBinding(final SettlementActivity target, View source) {
    this.target = target;
    target.rv_order = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rv_order'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    View view  = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    backImgView  = view ;
    // DebouncingOnClickListener drops a second click that arrives in quick succession, so a double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementActivity target = this.target;
    // A second unbind throws, since target is cleared on the first. The fields and the click
    // listener are then released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_order = null;
    target.mRefreshLayout = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
