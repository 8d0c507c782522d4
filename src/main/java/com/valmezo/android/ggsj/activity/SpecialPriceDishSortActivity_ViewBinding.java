/*
 * Connects SpecialPriceDishSortActivity's cancel and confirm texts, its sort label and its dish
 * RecyclerView to the activity's fields. Taps on cancel and txt_Ok go through a debouncing
 * listener to target.onClick. Only the two clickable views are kept here, for unbind() to detach.
 * unbind() clears all four fields and throws if called twice.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of SpecialPriceDishSortActivity into its fields and routes its listeners to the
 * annotated methods. unbind() reverses it.
 */
public class SpecialPriceDishSortActivity_ViewBinding implements Unbinder {
  private SpecialPriceDishSortActivity target;

  /**
   * Kept only so unbind() can clear its listener.
   */
  private View cancelView;

  /**
   * Kept only so unbind() can clear its listener.
   */
  private View txtOkView;

  @UiThread
  public SpecialPriceDishSortActivity_ViewBinding(SpecialPriceDishSortActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialPriceDishSortActivity_ViewBinding(final SpecialPriceDishSortActivity target, View source) {
    this.target = target;

    View view;
    // The lookup, the cast and the listener all use the same view. castView throws if that view is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_Ok, "field 'txtOk' and method 'onClick'");
    target.txtOk = Utils.castView(view, R.id.txt_Ok, "field 'txtOk'", TextView.class);
    txtOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The label and the list are bound as fields only, with no listeners.
    target.tvDishSort = Utils.findRequiredViewAsType(source, R.id.tv_dish_sort, "field 'tvDishSort'", TextView.class);
    target.listDish = Utils.findRequiredViewAsType(source, R.id.list_dish, "field 'listDish'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialPriceDishSortActivity target = this.target;
    // Prevents a second unbind() from running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.txtOk = null;
    target.tvDishSort = null;
    target.listDish = null;

    // Listeners come off after the fields are cleared, which drops the last links from the views
    // back to the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    txtOkView.setOnClickListener(null);
    txtOkView = null;
  }
}
