/*
 * Looks up textView2 and ll_members and stores them in the activity's textView2 and llMembers
 * fields; no click handling is bound. unbind() nulls both fields and throws if it is called twice.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of ChooseMemberForTicketActivity into its fields. unbind() reverses it.
 */
public class ChooseMemberForTicketActivity_ViewBinding implements Unbinder {
  private ChooseMemberForTicketActivity target;

  @UiThread
  public ChooseMemberForTicketActivity_ViewBinding(ChooseMemberForTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseMemberForTicketActivity_ViewBinding(ChooseMemberForTicketActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType combines the lookup and the type check, so construction fails at once
    // if either view is missing or is of another type.
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.llMembers = Utils.findRequiredViewAsType(source, R.id.ll_members, "field 'llMembers'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMemberForTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView2 = null;
    target.llMembers = null;
  }
}
