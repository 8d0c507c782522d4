/*
 * Binds HandOverFragment's transaction_lv to the view with that id in the given root, failing if
 * the view is missing or has the wrong type; unbind clears it.
 */
package com.valmezo.android.ggsj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HandOverFragment_ViewBinding implements Unbinder {
  private HandOverFragment target;

  @UiThread
  public HandOverFragment_ViewBinding(HandOverFragment target, View source) {
    this.target = target;

    target.transaction_lv = Utils.findRequiredViewAsType(source, R.id.transaction_lv, "field 'transaction_lv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HandOverFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transaction_lv = null;
  }
}
