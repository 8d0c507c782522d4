/*
 * Binds the four view fields of EditGarnishActivity to their layout views and clears them again on
 * unbind.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.MoneyEditText;

public class EditGarnishActivity_ViewBinding implements Unbinder {
  private EditGarnishActivity target;

  @UiThread
  public EditGarnishActivity_ViewBinding(EditGarnishActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditGarnishActivity_ViewBinding(EditGarnishActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has a
    // different type.
    target.etGarnishName = Utils.findRequiredViewAsType(source, R.id.et_garnish_name, "field 'etGarnishName'", EditText.class);
    target.etGarnishPrice = Utils.findRequiredViewAsType(source, R.id.et_garnish_price, "field 'etGarnishPrice'", MoneyEditText.class);
    target.tvNameLimit = Utils.findRequiredViewAsType(source, R.id.tv_name_limit, "field 'tvNameLimit'", TextView.class);
    target.tvGarnishName = Utils.findRequiredViewAsType(source, R.id.tv_garnish_name, "field 'tvGarnishName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGarnishActivity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released along with the activity.
    target.etGarnishName = null;
    target.etGarnishPrice = null;
    target.tvNameLimit = null;
    target.tvGarnishName = null;
  }
}
