/*
 * Binds PersonRedeemRecordActivity's six view fields to views found by id, and clears them again
 * in unbind. Every lookup is required, so the activity's layout must contain each id with the
 * stated view type. No click listeners are attached, so unbind only has to null the fields.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PersonRedeemRecordActivity_ViewBinding implements Unbinder {
  private PersonRedeemRecordActivity target;

  @UiThread
  public PersonRedeemRecordActivity_ViewBinding(PersonRedeemRecordActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonRedeemRecordActivity_ViewBinding(PersonRedeemRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error message.
    target.member_name_tv = Utils.findRequiredViewAsType(source, R.id.member_name_tv, "field 'member_name_tv'", TextView.class);
    target.member_level_tv = Utils.findRequiredViewAsType(source, R.id.member_level_tv, "field 'member_level_tv'", TextView.class);
    target.tel_tv = Utils.findRequiredViewAsType(source, R.id.tel_tv, "field 'tel_tv'", TextView.class);
    target.person_redeem_rv = Utils.findRequiredViewAsType(source, R.id.person_redeem_rv, "field 'person_redeem_rv'", RecyclerView.class);
    target.point_tv = Utils.findRequiredViewAsType(source, R.id.point_tv, "field 'point_tv'", TextView.class);
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'no_data_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonRedeemRecordActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.member_name_tv = null;
    target.member_level_tv = null;
    target.tel_tv = null;
    target.person_redeem_rv = null;
    target.point_tv = null;
    target.no_data_layout = null;
  }
}
