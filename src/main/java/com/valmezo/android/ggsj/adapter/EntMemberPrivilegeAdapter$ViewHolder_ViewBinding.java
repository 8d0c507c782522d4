/*
 * Wires each view field of an EntMemberPrivilegeAdapter.ViewHolder to the matching child of an
 * inflated row, then clears those fields on unbind. The constructor does every lookup at once, and
 * unbind can follow it only once.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class EntMemberPrivilegeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets this to null so that a second unbind is detected.
   */
  private EntMemberPrivilegeAdapter.ViewHolder target;

  @UiThread
  public EntMemberPrivilegeAdapter$ViewHolder_ViewBinding(EntMemberPrivilegeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is missing from source
    // or the view has another class. A layout change therefore fails when the row is first bound,
    // not later as a null field.
    target.tvPrivilege = Utils.findRequiredViewAsType(source, R.id.tv_privilege, "field 'tvPrivilege'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.tvPrivilegePrice = Utils.findRequiredViewAsType(source, R.id.tv_privilege_price, "field 'tvPrivilegePrice'", TextView.class);
    target.llDoNotConfirm = Utils.findRequiredViewAsType(source, R.id.ll_do_not_confirm, "field 'llDoNotConfirm'", LinearLayout.class);
    target.llEntMemberPrivilege = Utils.findRequiredViewAsType(source, R.id.ll_ent_member_privilege, "field 'llEntMemberPrivilege'", LinearLayout.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.etInputPrice = Utils.findRequiredViewAsType(source, R.id.et_input_price, "field 'etInputPrice'", EditText.class);
    target.llInputPrice = Utils.findRequiredViewAsType(source, R.id.ll_input_price, "field 'llInputPrice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntMemberPrivilegeAdapter.ViewHolder target = this.target;
    // A second call ends here because the first call already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the holder's references to the row views.
    target.tvPrivilege = null;
    target.iv1 = null;
    target.tvPrivilegePrice = null;
    target.llDoNotConfirm = null;
    target.llEntMemberPrivilege = null;
    target.iv2 = null;
    target.iv3 = null;
    target.etInputPrice = null;
    target.llInputPrice = null;
  }
}
