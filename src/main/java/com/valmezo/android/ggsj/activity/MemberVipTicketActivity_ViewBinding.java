/*
 * Connects MemberVipTicketActivity's annotated fields and its addCoupon handler to views in the
 * activity's layout, and clears them again on unbind.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class MemberVipTicketActivity_ViewBinding implements Unbinder {
  private MemberVipTicketActivity target;

  private View addLableView;

  @UiThread
  public MemberVipTicketActivity_ViewBinding(MemberVipTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberVipTicketActivity_ViewBinding(final MemberVipTicketActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a broken layout
    // fails at bind time.
    target.rvTicket = Utils.findRequiredViewAsType(source, R.id.rv_ticket, "field 'rvTicket'", RecyclerView.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_lable, "method 'addCoupon'");
    addLableView = view;
    // The debouncing listener guards addCoupon against rapid repeated taps, so one quick double
    // tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCoupon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberVipTicketActivity target = this.target;
    // A second unbind throws instead of clearing twice. The target is set to null first so the
    // binder keeps no reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTicket = null;
    target.llAdd = null;

    addLableView.setOnClickListener(null);
    addLableView = null;
  }
}
