/*
 * Finds the three view fields of DeliveryRangeActivity by id. It also puts a debounced click
 * listener on the add button that calls onViewClicked. The button view is kept separately so
 * unbind can remove its listener after the target fields are nulled.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DeliveryRangeActivity_ViewBinding implements Unbinder {
  private DeliveryRangeActivity target;

  private View view2131296333;

  @UiThread
  public DeliveryRangeActivity_ViewBinding(DeliveryRangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryRangeActivity_ViewBinding(final DeliveryRangeActivity target, View source) {
    this.target = target;

    View view;
    target.lvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.lv_delivery_address, "field 'lvDeliveryAddress'", ListView.class);
    view = Utils.findRequiredView(source, R.id.add_delivery_address, "field 'addDeliveryAddress' and method 'onViewClicked'");
    target.addDeliveryAddress = Utils.castView(view, R.id.add_delivery_address, "field 'addDeliveryAddress'", TextView.class);
    // Kept here because target.addDeliveryAddress is set to null in unbind, before the listener
    // has to be removed.
    view2131296333 = view;
    // The debounced listener drops rapid repeat clicks, so a double tap opens the add screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noDataLay = Utils.findRequiredViewAsType(source, R.id.no_data_lay, "field 'noDataLay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryRangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvDeliveryAddress = null;
    target.addDeliveryAddress = null;
    target.noDataLay = null;

    // Removing the listener stops the view from holding the anonymous listener that refers to
    // target.
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
  }
}
