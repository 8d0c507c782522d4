/*
 * Connects MemberLevelSettingActivity's annotated view fields to views in its layout and later
 * clears them. The one-argument constructor searches the window's decor view, so it must run after
 * setContentView, as the activity's ButterKnife.bind call does. Each lookup finds the id and casts
 * the view, failing at once with a message naming the field if the view is missing or of the wrong
 * type.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class MemberLevelSettingActivity_ViewBinding implements Unbinder {
  private MemberLevelSettingActivity target;

  @UiThread
  public MemberLevelSettingActivity_ViewBinding(MemberLevelSettingActivity target) {
    // Searching from the decor view lets any view in the activity's window be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberLevelSettingActivity_ViewBinding(MemberLevelSettingActivity target, View source) {
    this.target = target;

    target.etMemberName = Utils.findRequiredViewAsType(source, R.id.et_member_name, "field 'etMemberName'", EditText.class);
    target.tvNameLimit = Utils.findRequiredViewAsType(source, R.id.tv_name_limit, "field 'tvNameLimit'", TextView.class);
    target.tvTermOfValidity = Utils.findRequiredViewAsType(source, R.id.tv_term_of_validity, "field 'tvTermOfValidity'", TextView.class);
    target.llTermOfValidity = Utils.findRequiredViewAsType(source, R.id.ll_term_of_validity, "field 'llTermOfValidity'", LinearLayout.class);
    target.etMemberNotice = Utils.findRequiredViewAsType(source, R.id.et_member_notice, "field 'etMemberNotice'", EditText.class);
    target.tvNoticeLimit = Utils.findRequiredViewAsType(source, R.id.tv_notice_limit, "field 'tvNoticeLimit'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.shDefaultMemberLevel = Utils.findRequiredViewAsType(source, R.id.sh_default_member_level, "field 'shDefaultMemberLevel'", CheckBox.class);
    target.llDefaultMemberLevel = Utils.findRequiredViewAsType(source, R.id.ll_default_member_level, "field 'llDefaultMemberLevel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberLevelSettingActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any later use of them throws
    // NullPointerException.
    target.etMemberName = null;
    target.tvNameLimit = null;
    target.tvTermOfValidity = null;
    target.llTermOfValidity = null;
    target.etMemberNotice = null;
    target.tvNoticeLimit = null;
    target.tvDelete = null;
    target.llDelete = null;
    target.shDefaultMemberLevel = null;
    target.llDefaultMemberLevel = null;
  }
}
