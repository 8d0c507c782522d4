/*
 * Finds the two views of the props-item screen in a root view and assigns them to the activity's
 * fields. unbind nulls those fields and refuses to run a second time.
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

public class AddPropsItemActivity_ViewBinding implements Unbinder {
  private AddPropsItemActivity target;

  @UiThread
  public AddPropsItemActivity_ViewBinding(AddPropsItemActivity target) {
    // Searches the whole window through its decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPropsItemActivity_ViewBinding(AddPropsItemActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.etItemName = Utils.findRequiredViewAsType(source, R.id.et_item_name, "field 'etItemName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPropsItemActivity target = this.target;
    // A second call throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.etItemName = null;
  }
}
