/*
 * Connects ChoiceDishClassActivity's annotated fields to the views in its layout and routes taps
 * on generate_failed_txt to the activity's onClick. Each lookup is required, so a missing id or a
 * wrong view type fails at bind time instead of leaving a null field. The tapped view is kept in
 * generateFailedView so unbind can still detach its listener after the activity's fields are
 * cleared.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ChoiceDishClassActivity_ViewBinding implements Unbinder {
  private ChoiceDishClassActivity target;

  private View generateFailedView;

  @UiThread
  public ChoiceDishClassActivity_ViewBinding(ChoiceDishClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceDishClassActivity_ViewBinding(final ChoiceDishClassActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.generate_failed_txt, "field 'generateFailedTxt' and method 'onClick'");
    target.generateFailedTxt = Utils.castView(view, R.id.generate_failed_txt, "field 'generateFailedTxt'", TextView.class);
    generateFailedView = view;
    // DebouncingOnClickListener drops a second tap that lands before the first has been handled,
    // so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.wifiDisconnectLay = Utils.findRequiredViewAsType(source, R.id.wifi_disconnect_lay, "field 'wifiDisconnectLay'", LinearLayout.class);
    target.classListView = Utils.findRequiredViewAsType(source, R.id.class_list_view, "field 'classListView'", ListView.class);
    target.hasDataLay = Utils.findRequiredViewAsType(source, R.id.has_data_lay, "field 'hasDataLay'", LinearLayout.class);
    target.tvChoiceDishClass = Utils.findRequiredViewAsType(source, R.id.tv_choice_dish_class, "field 'tvChoiceDishClass'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceDishClassActivity target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generateFailedTxt = null;
    target.wifiDisconnectLay = null;
    target.classListView = null;
    target.hasDataLay = null;
    target.tvChoiceDishClass = null;

    // Detached through the stored view, since the activity's field was already nulled above.
    generateFailedView.setOnClickListener(null);
    generateFailedView = null;
  }
}
