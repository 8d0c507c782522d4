/*
 * Finds the six view fields of DefaultMemberLevelSettingActivity by id and assigns them, then
 * clears them again in unbind. Every lookup is required: a missing id or a view of the wrong type
 * stops binding with the field name in the message.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DefaultMemberLevelSettingActivity_ViewBinding implements Unbinder {
  private DefaultMemberLevelSettingActivity target;

  @UiThread
  public DefaultMemberLevelSettingActivity_ViewBinding(DefaultMemberLevelSettingActivity target) {
    // Searches the whole window decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DefaultMemberLevelSettingActivity_ViewBinding(DefaultMemberLevelSettingActivity target,
      View source) {
    this.target = target;

    target.tvDefaultMemberLevel = Utils.findRequiredViewAsType(source, R.id.tv_default_member_level, "field 'tvDefaultMemberLevel'", TextView.class);
    target.llDefaultMemberLevel = Utils.findRequiredViewAsType(source, R.id.ll_default_member_level, "field 'llDefaultMemberLevel'", LinearLayout.class);
    target.shSelfApplication = Utils.findRequiredViewAsType(source, R.id.sh_self_application, "field 'shSelfApplication'", CheckBox.class);
    target.llSelfApplication = Utils.findRequiredViewAsType(source, R.id.ll_self_application, "field 'llSelfApplication'", LinearLayout.class);
    target.tvApplyCondition = Utils.findRequiredViewAsType(source, R.id.tv_apply_condition, "field 'tvApplyCondition'", TextView.class);
    target.llApplyCondition = Utils.findRequiredViewAsType(source, R.id.ll_apply_condition, "field 'llApplyCondition'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultMemberLevelSettingActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDefaultMemberLevel = null;
    target.llDefaultMemberLevel = null;
    target.shSelfApplication = null;
    target.llSelfApplication = null;
    target.tvApplyCondition = null;
    target.llApplyCondition = null;
  }
}
