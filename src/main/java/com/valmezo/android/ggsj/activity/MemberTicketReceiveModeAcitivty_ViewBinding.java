/*
 * Binds the two ticket-mode options of MemberTicketReceiveModeAcitivty, the open-card and birthday
 * choices, and sends a tap on either to next(View). Because both feed the same handler, the
 * activity must tell them apart by the view it receives. The private view references mirror the
 * activity's fields, so unbind can detach the listeners after those fields are cleared.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of MemberTicketReceiveModeAcitivty into its fields and routes its listeners to
 * the annotated methods. unbind() reverses it.
 */
public class MemberTicketReceiveModeAcitivty_ViewBinding implements Unbinder {
  private MemberTicketReceiveModeAcitivty target;

  private View tvOpenCardGiveTicketView;

  private View tvBirthdayGiveTicketView;

  @UiThread
  public MemberTicketReceiveModeAcitivty_ViewBinding(MemberTicketReceiveModeAcitivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberTicketReceiveModeAcitivty_ViewBinding(final MemberTicketReceiveModeAcitivty target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong type throws here, with a message naming both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.tv_open_card_give_ticket, "field 'tvOpenCardGiveTicket' and method 'next'");
    target.tvOpenCardGiveTicket = Utils.castView(view, R.id.tv_open_card_give_ticket, "field 'tvOpenCardGiveTicket'", TextView.class);
    tvOpenCardGiveTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view so next can check which option was chosen.
        target.next(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday_give_ticket, "field 'tvBirthdayGiveTicket' and method 'next'");
    target.tvBirthdayGiveTicket = Utils.castView(view, R.id.tv_birthday_give_ticket, "field 'tvBirthdayGiveTicket'", TextView.class);
    tvBirthdayGiveTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberTicketReceiveModeAcitivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOpenCardGiveTicket = null;
    target.tvBirthdayGiveTicket = null;

    // Each listener is detached through the reference kept here, because the activity's field was
    // already set to null above.
    tvOpenCardGiveTicketView.setOnClickListener(null);
    tvOpenCardGiveTicketView = null;
    tvBirthdayGiveTicketView.setOnClickListener(null);
    tvBirthdayGiveTicketView = null;
  }
}
