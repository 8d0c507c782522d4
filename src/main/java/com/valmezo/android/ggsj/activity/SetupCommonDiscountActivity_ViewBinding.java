/*
 * Connects SetupCommonDiscountActivity's distance list and custom-distance text to its fields.
 * Taps on the custom-distance text and on tv_ensure go to target.onClick through a debouncing
 * listener. The two clickable views are kept in the numbered fields only so that unbind() can
 * detach them.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of SetupCommonDiscountActivity into its fields. unbind() reverses it.
 */
public class SetupCommonDiscountActivity_ViewBinding implements Unbinder {
  private SetupCommonDiscountActivity target;

  /**
   * Holds the custom_distance view so unbind() can clear its listener.
   */
  private View view2131296738;

  /**
   * Holds the tv_ensure view so unbind() can clear its listener.
   */
  private View view2131298764;

  @UiThread
  public SetupCommonDiscountActivity_ViewBinding(SetupCommonDiscountActivity target) {
    // Binds against the decor view, which requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetupCommonDiscountActivity_ViewBinding(final SetupCommonDiscountActivity target, View source) {
    this.target = target;

    View view;
    // The list is bound as a field only. No listener is set on it here.
    target.distanceList = Utils.findRequiredViewAsType(source, R.id.distance_list, "field 'distanceList'", ListView.class);
    // A single lookup serves both the customDistance field and its click listener.
    view = Utils.findRequiredView(source, R.id.custom_distance, "field 'customDistance' and method 'onClick'");
    target.customDistance = Utils.castView(view, R.id.custom_distance, "field 'customDistance'", TextView.class);
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onClick'");
    view2131298764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupCommonDiscountActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.distanceList = null;
    target.customDistance = null;

    // The stored views are needed to reach their listeners, so each listener is removed before its
    // reference is dropped.
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131298764.setOnClickListener(null);
    view2131298764 = null;
  }
}
