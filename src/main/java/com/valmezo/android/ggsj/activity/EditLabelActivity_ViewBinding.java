/*
 * Binds EditLabelActivity's two tag groups and its bottom layout to views found under a given
 * root, and clears those fields again on unbind.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.TagGroupLabel;

public class EditLabelActivity_ViewBinding implements Unbinder {
  private EditLabelActivity target;

  @UiThread
  public EditLabelActivity_ViewBinding(EditLabelActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLabelActivity_ViewBinding(EditLabelActivity target, View source) {
    this.target = target;

    target.tagGroupLabel = Utils.findRequiredViewAsType(source, R.id.tagGroup_label, "field 'tagGroupLabel'", TagGroupLabel.class);
    target.tagGroupMylabel = Utils.findRequiredViewAsType(source, R.id.tagGroup_mylabel, "field 'tagGroupMylabel'", TagGroupLabel.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLabelActivity target = this.target;
    // unbind works only once; a second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagGroupLabel = null;
    target.tagGroupMylabel = null;
    target.rlBottom = null;
  }
}
