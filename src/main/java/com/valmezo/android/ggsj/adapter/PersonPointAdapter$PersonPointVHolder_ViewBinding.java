/*
 * Connects the five TextViews of an exchange-record row to PersonPointAdapter.PersonPointVHolder,
 * and clears them again in unbind.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PersonPointAdapter$PersonPointVHolder_ViewBinding implements Unbinder {
  private PersonPointAdapter.PersonPointVHolder target;

  @UiThread
  public PersonPointAdapter$PersonPointVHolder_ViewBinding(PersonPointAdapter.PersonPointVHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if source lacks the id or
    // the view found is not a TextView.
    target.time_minutes_tv = Utils.findRequiredViewAsType(source, R.id.time_minutes_tv, "field 'time_minutes_tv'", TextView.class);
    target.time_year_tv = Utils.findRequiredViewAsType(source, R.id.time_year_tv, "field 'time_year_tv'", TextView.class);
    target.integral_detail_tv = Utils.findRequiredViewAsType(source, R.id.integral_detail_tv, "field 'integral_detail_tv'", TextView.class);
    target.point_tv = Utils.findRequiredViewAsType(source, R.id.point_tv, "field 'point_tv'", TextView.class);
    target.member_detail_tv = Utils.findRequiredViewAsType(source, R.id.member_detail_tv, "field 'member_detail_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws. The local copy lets the fields be
    // cleared after this.target is reset.
    PersonPointAdapter.PersonPointVHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time_minutes_tv = null;
    target.time_year_tv = null;
    target.integral_detail_tv = null;
    target.point_tv = null;
    target.member_detail_tv = null;
  }
}
