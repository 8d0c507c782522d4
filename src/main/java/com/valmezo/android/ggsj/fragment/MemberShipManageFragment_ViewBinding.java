/*
 * Binds MemberShipManageFragment's add-membership button, exchange button and card-field container
 * when constructed with the fragment and its root view. Both buttons share one handler,
 * target.onClick(View), which receives the tapped view so it can tell them apart. unbind() must be
 * called once, later, to null the three fields and detach both listeners.
 */
package com.valmezo.android.ggsj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of MemberShipManageFragment into its fields and routes its listeners to the
 * annotated methods. unbind() reverses it.
 */
public class MemberShipManageFragment_ViewBinding implements Unbinder {
  private MemberShipManageFragment target;

  /**
   * These two view fields exist only so unbind() can clear the listeners; the local view variable
   * in the constructor is reused for both buttons.
   */
  private View addMembershipBtnView;

  private View exchangeBtnView;

  @UiThread
  public MemberShipManageFragment_ViewBinding(final MemberShipManageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_membership_btn, "field 'addMembershipBtn' and method 'onClick'");
    target.addMembershipBtn = Utils.castView(view, R.id.add_membership_btn, "field 'addMembershipBtn'", TextView.class);
    addMembershipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCardField = Utils.findRequiredViewAsType(source, R.id.ll_card_field, "field 'llCardField'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.exchange_btn, "field 'exchangeBtn' and method 'onClick'");
    target.exchangeBtn = Utils.castView(view, R.id.exchange_btn, "field 'exchangeBtn'", TextView.class);
    exchangeBtnView = view;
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
    MemberShipManageFragment target = this.target;
    // Calling unbind() twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addMembershipBtn = null;
    target.llCardField = null;
    target.exchangeBtn = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    addMembershipBtnView.setOnClickListener(null);
    addMembershipBtnView = null;
    exchangeBtnView.setOnClickListener(null);
    exchangeBtnView = null;
  }
}
