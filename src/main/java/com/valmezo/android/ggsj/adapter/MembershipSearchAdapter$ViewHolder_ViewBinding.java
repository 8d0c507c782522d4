/*
 * Binds the six views of a membership search row into a MembershipSearchAdapter.ViewHolder, then
 * clears them again. The constructor looks up each view by id inside the row and stores it in the
 * holder's field. It fails if a view is absent or is of another class. unbind nulls the same
 * fields and may run only once per binding.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class MembershipSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that is how a second unbind call is detected.
   */
  private MembershipSearchAdapter.ViewHolder target;

  @UiThread
  public MembershipSearchAdapter$ViewHolder_ViewBinding(MembershipSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the row view for the id; the quoted field name appears only in the
    // error raised when the view is missing or has the wrong class.
    target.firstAlpha = Utils.findRequiredViewAsType(source, R.id.first_alpha, "field 'firstAlpha'", TextView.class);
    target.contactIconId = Utils.findRequiredViewAsType(source, R.id.contact_icon_id, "field 'contactIconId'", TextView.class);
    target.contactTitle = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'contactTitle'", TextView.class);
    target.membershipType = Utils.findRequiredViewAsType(source, R.id.membership_type, "field 'membershipType'", TextView.class);
    target.contactPhoneNum = Utils.findRequiredViewAsType(source, R.id.contact_phone_num, "field 'contactPhoneNum'", TextView.class);
    target.rootLl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call throws at the check above.
    this.target = null;

    target.firstAlpha = null;
    target.contactIconId = null;
    target.contactTitle = null;
    target.membershipType = null;
    target.contactPhoneNum = null;
    target.rootLl = null;
  }
}
