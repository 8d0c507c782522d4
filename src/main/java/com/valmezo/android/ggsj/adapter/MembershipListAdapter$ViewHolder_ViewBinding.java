/*
 * Connects the contact row views to the fields of MembershipListAdapter.ViewHolder and later
 * releases them. The constructor looks up each view in source by id and expected type, and throws
 * when one is missing or of another type. unbind nulls every field and the stored target, so a
 * second call throws.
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

public class MembershipListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MembershipListAdapter.ViewHolder target;

  @UiThread
  public MembershipListAdapter$ViewHolder_ViewBinding(MembershipListAdapter.ViewHolder target,
      View source) {
    this.target = target;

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
    MembershipListAdapter.ViewHolder target = this.target;
    // The stored target also acts as a once-only guard: it is cleared before the fields, so a
    // repeated unbind fails at once instead of clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstAlpha = null;
    target.contactIconId = null;
    target.contactTitle = null;
    target.membershipType = null;
    target.contactPhoneNum = null;
    target.rootLl = null;
  }
}
