package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of SetupCommonDiscountActivity into its fields. unbind() reverses it.
 */
public class SetupCommonDiscountActivity_ViewBinding implements Unbinder {
  private SetupCommonDiscountActivity target;

  @UiThread
  public SetupCommonDiscountActivity_ViewBinding(SetupCommonDiscountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetupCommonDiscountActivity_ViewBinding(SetupCommonDiscountActivity target, View source) {
    this.target = target;

    target.distanceList = Utils.findRequiredViewAsType(source, R.id.distance_list, "field 'distanceList'", ListView.class);
    target.customDistance = Utils.findRequiredViewAsType(source, R.id.custom_distance, "field 'customDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupCommonDiscountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.distanceList = null;
    target.customDistance = null;
  }
}
