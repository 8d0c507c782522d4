/*
 * Binds SetDifferentPriceActivity's attrPriceListView field to the RecyclerView with id
 * attr_price_listView, taking it from the activity's decor view unless a source view is given.
 * unbind() clears the field and may run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SetDifferentPriceActivity_ViewBinding implements Unbinder {
  private SetDifferentPriceActivity target;

  @UiThread
  public SetDifferentPriceActivity_ViewBinding(SetDifferentPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetDifferentPriceActivity_ViewBinding(SetDifferentPriceActivity target, View source) {
    this.target = target;

    target.attrPriceListView = Utils.findRequiredViewAsType(source, R.id.attr_price_listView, "field 'attrPriceListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetDifferentPriceActivity target = this.target;
    // A second unbind() fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attrPriceListView = null;
  }
}
