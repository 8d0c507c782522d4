/*
 * Binds six views from a fragment's layout to fields on that fragment and later releases them. The
 * constructor looks up each view by id in the given root view and stores it, cast to its widget
 * type, on the target. unbind then nulls the same fields. The target reference shared by both
 * steps means the constructor must run first and unbind may succeed only once.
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

public class HospitalBookLiFragment_ViewBinding implements Unbinder {
  private HospitalBookLiFragment target;

  @UiThread
  public HospitalBookLiFragment_ViewBinding(HospitalBookLiFragment target, View source) {
    this.target = target;

    // A view whose id is missing or whose type does not match makes the lookup throw, with the
    // quoted field name in the message, so the layout must hold all six ids.
    target.listOrder = Utils.findRequiredViewAsType(source, R.id.list_order, "field 'listOrder'", PullToRefreshListView.class);
    target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", LinearLayout.class);
    target.pullScroll = Utils.findRequiredViewAsType(source, R.id.pull_scroll, "field 'pullScroll'", PullToRefreshScrollView.class);
    target.choose_part = Utils.findRequiredViewAsType(source, R.id.ll_choose_part, "field 'choose_part'", LinearLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'search'", LinearLayout.class);
    target.choose_time = Utils.findRequiredViewAsType(source, R.id.choose_time_tv, "field 'choose_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalBookLiFragment target = this.target;
    // A second call finds the reference already cleared and fails loudly rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so the fragment stops holding views from a
    // layout it no longer shows.
    target.listOrder = null;
    target.llNo = null;
    target.pullScroll = null;
    target.choose_part = null;
    target.search = null;
    target.choose_time = null;
  }
}
