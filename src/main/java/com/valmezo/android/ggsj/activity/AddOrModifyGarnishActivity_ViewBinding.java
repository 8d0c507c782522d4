/*
 * Binds the side-dish screen's list, empty-state layout, add button and empty-state text to the
 * activity's fields, and routes taps on the add button to the activity's no-argument onClick. Only
 * the add button's view is kept here, because it carries the one listener that unbind() must
 * detach. unbind() may run only once; a second call throws IllegalStateException.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class AddOrModifyGarnishActivity_ViewBinding implements Unbinder {
  private AddOrModifyGarnishActivity target;

  private View addNewCategoryView;

  @UiThread
  public AddOrModifyGarnishActivity_ViewBinding(AddOrModifyGarnishActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrModifyGarnishActivity_ViewBinding(final AddOrModifyGarnishActivity target,
      View source) {
    this.target = target;

    View view;
    target.garnishListview = Utils.findRequiredViewAsType(source, R.id.garnish_listview, "field 'garnishListview'", RecyclerView.class);
    target.noGarnishLay = Utils.findRequiredViewAsType(source, R.id.no_garnish_lay, "field 'noGarnishLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_new_category, "field 'addNewCategory' and method 'onClick'");
    target.addNewCategory = Utils.castView(view, R.id.add_new_category, "field 'addNewCategory'", TextView.class);
    addNewCategoryView = view;
    // The debouncing listener collapses rapid repeat taps, so one burst opens the editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvNoSide = Utils.findRequiredViewAsType(source, R.id.tv_no_side, "field 'tvNoSide'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrModifyGarnishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.garnishListview = null;
    target.noGarnishLay = null;
    target.addNewCategory = null;
    target.tvNoSide = null;

    // Clearing the listener drops the reference to the activity that the anonymous class captured.
    addNewCategoryView.setOnClickListener(null);
    addNewCategoryView = null;
  }
}
