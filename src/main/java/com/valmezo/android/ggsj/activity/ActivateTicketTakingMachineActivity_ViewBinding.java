/*
 * Does the same binding for the ticket-machine activation screen: the ent_name label becomes a
 * field, and the activate button calls the activity's onClick() without passing the clicked view.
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
 * Binds the views of ActivateTicketTakingMachineActivity into its fields. unbind() reverses it.
 */
public class ActivateTicketTakingMachineActivity_ViewBinding implements Unbinder {
  private ActivateTicketTakingMachineActivity target;

  private View viewActivateBtn;

  @UiThread
  public ActivateTicketTakingMachineActivity_ViewBinding(ActivateTicketTakingMachineActivity target) {
    // Convenience form that binds against the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivateTicketTakingMachineActivity_ViewBinding(ActivateTicketTakingMachineActivity target, View source) {
    this.target = target;

    target.ent_name = Utils.findRequiredViewAsType(source, R.id.ent_name, "field 'ent_name'", TextView.class);
    // The button gets no field in the activity; its only binding is the click listener.
    View view = Utils.findRequiredView(source, R.id.activate_btn, "method 'onClick'");
    viewActivateBtn = view;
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
    ActivateTicketTakingMachineActivity target = this.target;
    // Throws when called again, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ent_name = null;

    // The listener is removed so the button no longer holds a reference back to the activity.
    viewActivateBtn.setOnClickListener(null);
    viewActivateBtn = null;
  }
}
