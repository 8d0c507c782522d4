/*
 * Fills SpecialsActivity's @BindView TextView fields from its layout and clears them again on
 * unbind. The one-argument constructor looks the views up under the activity window's decor view,
 * so it must run after setContentView. Each lookup fails if its id is absent or the view is not a
 * TextView.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SpecialsActivity_ViewBinding implements Unbinder {
  private SpecialsActivity target;

  @UiThread
  public SpecialsActivity_ViewBinding(SpecialsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialsActivity_ViewBinding(SpecialsActivity target, View source) {
    this.target = target;

    target.tvSpecial = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'tvSpecial'", TextView.class);
    target.btnAddSpecialDishs = Utils.findRequiredViewAsType(source, R.id.btn_add_special_dishs, "field 'btnAddSpecialDishs'", TextView.class);
    target.noDataHint = Utils.findRequiredViewAsType(source, R.id.no_data_hint, "field 'noDataHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialsActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpecial = null;
    target.btnAddSpecialDishs = null;
    target.noDataHint = null;
  }
}
