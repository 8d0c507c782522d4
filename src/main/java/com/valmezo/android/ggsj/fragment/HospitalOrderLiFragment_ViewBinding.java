/*
 * Binds six views of a HospitalOrderLiFragment to its fields and clears them again. The
 * constructor looks up each view by id inside the given root view and assigns it to the matching
 * field. unbind then sets the same fields to null so the fragment no longer holds the view tree.
 */
package com.valmezo.android.ggsj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class HospitalOrderLiFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already
   * released.
   */
  private HospitalOrderLiFragment target;

  @UiThread
  public HospitalOrderLiFragment_ViewBinding(HospitalOrderLiFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // source or the view has another type, so a layout change shows up here rather than as a null
    // field later.
    target.order_lv = Utils.findRequiredViewAsType(source, R.id.list_order, "field 'order_lv'", PullToRefreshListView.class);
    target.pull_scroll = Utils.findRequiredViewAsType(source, R.id.pull_scroll, "field 'pull_scroll'", PullToRefreshScrollView.class);
    target.no_layout = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'no_layout'", LinearLayout.class);
    target.choose_part = Utils.findRequiredViewAsType(source, R.id.ll_choose_part, "field 'choose_part'", LinearLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'search'", LinearLayout.class);
    target.choose_time = Utils.findRequiredViewAsType(source, R.id.choose_time_tv, "field 'choose_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalOrderLiFragment target = this.target;
    // Only the first call to unbind succeeds; a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_lv = null;
    target.pull_scroll = null;
    target.no_layout = null;
    target.choose_part = null;
    target.search = null;
    target.choose_time = null;
  }
}
