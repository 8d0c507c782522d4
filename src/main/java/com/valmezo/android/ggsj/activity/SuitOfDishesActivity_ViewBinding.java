/*
 * Assigns SuitOfDishesActivity's nine views to its fields by id through ButterKnife and clears
 * them again in unbind(). No listeners are set here, so unbind() only nulls fields. Each lookup
 * throws if the id is absent, and each typed lookup also throws if the view has the wrong class.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.valmezo.android.ggsj.View.NoScrollListView;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of SuitOfDishesActivity into its fields. unbind() reverses it.
 */
public class SuitOfDishesActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(). A second call finds null and throws.
   */
  private SuitOfDishesActivity target;

  @UiThread
  public SuitOfDishesActivity_ViewBinding(SuitOfDishesActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuitOfDishesActivity_ViewBinding(SuitOfDishesActivity target, View source) {
    this.target = target;

    // btnAddSuitDishs is typed as TextView, so any TextView subclass in the layout is accepted.
    target.btnAddSuitDishs = Utils.findRequiredViewAsType(source, R.id.btn_add_suit_dishs, "field 'btnAddSuitDishs'", TextView.class);
    // Both lists must be NoScrollListView in the layout, or the type check throws.
    target.upListview = Utils.findRequiredViewAsType(source, R.id.up_listview, "field 'upListview'", NoScrollListView.class);
    target.downListview = Utils.findRequiredViewAsType(source, R.id.down_listview, "field 'downListview'", NoScrollListView.class);
    target.llNoNormal = Utils.findRequiredViewAsType(source, R.id.ll_no_normal, "field 'llNoNormal'", LinearLayout.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    // noData is taken as a plain View with no type check.
    target.noData = Utils.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuitOfDishesActivity target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity must not use these fields, since they are all null.
    target.btnAddSuitDishs = null;
    target.upListview = null;
    target.downListview = null;
    target.llNoNormal = null;
    target.llNormal = null;
    target.noData = null;
    target.scrollView = null;
    target.tvSort = null;
    target.llBottom = null;
  }
}
