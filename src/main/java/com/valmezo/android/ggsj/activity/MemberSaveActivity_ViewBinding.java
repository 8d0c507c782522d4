/*
 * Attaches MemberSaveActivity's view fields and its click handler to the layout, and removes both
 * in unbind. Lookups search the given view, the decor view by default, and fail with a message
 * naming the field if an id is missing or of the wrong type. Both clickable views get a
 * DebouncingOnClickListener that forwards to onViewClicked, which tells them apart by id.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class MemberSaveActivity_ViewBinding implements Unbinder {
  private MemberSaveActivity target;

  /**
   * Holds a clickable view so unbind can remove its listener after the activity's fields have been
   * nulled.
   */
  private View view2131298235;

  private View view2131299023;

  @UiThread
  public MemberSaveActivity_ViewBinding(MemberSaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberSaveActivity_ViewBinding(final MemberSaveActivity target, View source) {
    this.target = target;

    View view;
    target.checkMemberSave = Utils.findRequiredViewAsType(source, R.id.check_member_save, "field 'checkMemberSave'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_member_save, "field 'rlMemberSave' and method 'onViewClicked'");
    target.rlMemberSave = Utils.castView(view, R.id.rl_member_save, "field 'rlMemberSave'", RelativeLayout.class);
    view2131298235 = view;
    // The debouncing listener ignores repeat clicks that arrive before the pending one has been
    // released on the main thread, so a quick double tap on the row flips the checkbox only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtSaveRule = Utils.findRequiredViewAsType(source, R.id.txt_save_rule, "field 'txtSaveRule'", TextView.class);
    target.rcMemberRule = Utils.findRequiredViewAsType(source, R.id.rc_member_rule, "field 'rcMemberRule'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_add_member_rule, "field 'txtAddMemberRule' and method 'onViewClicked'");
    target.txtAddMemberRule = Utils.castView(view, R.id.txt_add_member_rule, "field 'txtAddMemberRule'", TextView.class);
    view2131299023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberSaveActivity target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkMemberSave = null;
    target.rlMemberSave = null;
    target.txtSaveRule = null;
    target.rcMemberRule = null;
    target.txtAddMemberRule = null;

    // Removing the listeners stops the views from holding this binding and, through it, the
    // activity.
    view2131298235.setOnClickListener(null);
    view2131298235 = null;
    view2131299023.setOnClickListener(null);
    view2131299023 = null;
  }
}
