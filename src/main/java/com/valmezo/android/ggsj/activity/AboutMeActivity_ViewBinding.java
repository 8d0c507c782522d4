/*
 * Attaches AboutMeActivity's dish image and tab layout to its fields and sends dish clicks to
 * onViewClicked(). The instance keeps the target and the clicked view so unbind() can undo both,
 * and it can be unbound only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.flyco.tablayout.CommonTabLayout;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of AboutMeActivity into its fields and routes its listeners to the annotated
 * methods. unbind() reverses it.
 */
public class AboutMeActivity_ViewBinding implements Unbinder {
  private AboutMeActivity target;

  private View imvDishView;

  @UiThread
  public AboutMeActivity_ViewBinding(AboutMeActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutMeActivity_ViewBinding(final AboutMeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imv_dish, "field 'imvDish' and method 'onViewClicked'");
    target.imvDish = Utils.castView(view, R.id.imv_dish, "field 'imvDish'", ImageView.class);
    // Kept only so unbind() can remove the listener afterwards.
    imvDishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutMeActivity target = this.target;
    // A second unbind() fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvDish = null;
    target.tabLayout = null;

    imvDishView.setOnClickListener(null);
    imvDishView = null;
  }
}
