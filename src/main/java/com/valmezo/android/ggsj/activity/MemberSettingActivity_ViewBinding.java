/*
 * Binds and unbinds the view fields of MemberSettingActivity for ButterKnife. The one-argument
 * constructor looks the views up under the window's decor view. The two-argument constructor
 * assigns each field from the given root and fails when a required id is missing or has the wrong
 * view class. unbind sets every bound field and the stored target to null, so a second call
 * throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class MemberSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; a null value means the bindings are already
   * gone.
   */
  private MemberSettingActivity target;

  @UiThread
  public MemberSettingActivity_ViewBinding(MemberSettingActivity target) {
    // The decor view covers the whole window, so the content view must be set before binding or
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberSettingActivity_ViewBinding(MemberSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the given class; the quoted
    // text names the field in that error message.
    target.ivEditMemberLevel = Utils.findRequiredViewAsType(source, R.id.iv_edit_member_level, "field 'ivEditMemberLevel'", ImageView.class);
    target.llLevelDetail = Utils.findRequiredViewAsType(source, R.id.ll_level_detail, "field 'llLevelDetail'", LinearLayout.class);
    target.tvDefaultMemberLevel = Utils.findRequiredViewAsType(source, R.id.tv_default_member_level, "field 'tvDefaultMemberLevel'", TextView.class);
    target.llDefaultMemberLevel = Utils.findRequiredViewAsType(source, R.id.ll_default_member_level, "field 'llDefaultMemberLevel'", LinearLayout.class);
    target.tvMemberDiscount = Utils.findRequiredViewAsType(source, R.id.tv_member_discount, "field 'tvMemberDiscount'", TextView.class);
    target.llMemberDiscount = Utils.findRequiredViewAsType(source, R.id.ll_member_discount, "field 'llMemberDiscount'", LinearLayout.class);
    target.tvMemberTicket = Utils.findRequiredViewAsType(source, R.id.tv_member_ticket, "field 'tvMemberTicket'", TextView.class);
    target.llMemberTicket = Utils.findRequiredViewAsType(source, R.id.ll_member_ticket, "field 'llMemberTicket'", LinearLayout.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.llEnsure = Utils.findRequiredViewAsType(source, R.id.ll_ensure, "field 'llEnsure'", LinearLayout.class);
    target.tvIntegrationPlan = Utils.findRequiredViewAsType(source, R.id.tv_integration_plan, "field 'tvIntegrationPlan'", TextView.class);
    target.llIntegrationPlan = Utils.findRequiredViewAsType(source, R.id.ll_integration_plan, "field 'llIntegrationPlan'", LinearLayout.class);
    target.tvLabelManage = Utils.findRequiredViewAsType(source, R.id.tv_label_manage, "field 'tvLabelManage'", TextView.class);
    target.llLabelManage = Utils.findRequiredViewAsType(source, R.id.ll_label_manage, "field 'llLabelManage'", LinearLayout.class);
    target.tvMemberSave = Utils.findRequiredViewAsType(source, R.id.tv_member_save, "field 'tvMemberSave'", TextView.class);
    target.llMemberSave = Utils.findRequiredViewAsType(source, R.id.ll_member_save, "field 'llMemberSave'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberSettingActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is set to null before the fields are cleared, so any later call is caught by the
    // check above.
    this.target = null;

    target.ivEditMemberLevel = null;
    target.llLevelDetail = null;
    target.tvDefaultMemberLevel = null;
    target.llDefaultMemberLevel = null;
    target.tvMemberDiscount = null;
    target.llMemberDiscount = null;
    target.tvMemberTicket = null;
    target.llMemberTicket = null;
    target.tvFinish = null;
    target.llEnsure = null;
    target.tvIntegrationPlan = null;
    target.llIntegrationPlan = null;
    target.tvLabelManage = null;
    target.llLabelManage = null;
    target.tvMemberSave = null;
    target.llMemberSave = null;
  }
}
