/*
 * Binds the category screen's views into DishCategoryActivity: a recycler list, top and bottom
 * bars, two divider views, an info text, and five clickable texts (add category, OK, cancel, edit,
 * sort). All five click listeners call onClick(View), which must branch on the view id. The
 * one-argument constructor searches the window decor view. unbind() clears all twelve fields, then
 * detaches the five listeners, and a second call throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of DishCategoryActivity into its fields and routes its listeners to the
 * annotated methods. unbind() reverses it.
 */
public class DishCategoryActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind(), and its null value is the guard against repeat calls.
   */
  private DishCategoryActivity target;

  /**
   * Five references to the clickable views, kept because the activity fields are nulled before the
   * listeners are removed.
   */
  private View addNewCategoryView;

  private View txtOkView;

  private View cancelView;

  private View editBtnView;

  private View sortBtnView;

  @UiThread
  public DishCategoryActivity_ViewBinding(DishCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DishCategoryActivity_ViewBinding(final DishCategoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_new_category, "field 'addNewCategory' and method 'onClick'");
    target.addNewCategory = Utils.castView(view, R.id.add_new_category, "field 'addNewCategory'", TextView.class);
    addNewCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The lookups here mix click-bound and plain fields; a missing id throws at that point and
    // leaves every field assigned above it already set.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.recycleList = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'recycleList'", RecyclerView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    // lineBottom and line1 are looked up without a type check, so the layout may declare them as
    // any View type.
    target.lineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    view = Utils.findRequiredView(source, R.id.txt_Ok, "field 'txtOk' and method 'onClick'");
    target.txtOk = Utils.castView(view, R.id.txt_Ok, "field 'txtOk'", TextView.class);
    txtOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTop1 = Utils.findRequiredViewAsType(source, R.id.rl_top1, "field 'rlTop1'", RelativeLayout.class);
    target.viewInfo = Utils.findRequiredViewAsType(source, R.id.view_info, "field 'viewInfo'", TextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    view = Utils.findRequiredView(source, R.id.edit_btn, "field 'editBtn' and method 'onClick'");
    target.editBtn = Utils.castView(view, R.id.edit_btn, "field 'editBtn'", TextView.class);
    editBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_btn, "field 'sortBtn' and method 'onClick'");
    target.sortBtn = Utils.castView(view, R.id.sort_btn, "field 'sortBtn'", TextView.class);
    sortBtnView = view;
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
    DishCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve fields are nulled, including those without listeners, so the activity holds no
    // view from this binding after unbind().
    target.addNewCategory = null;
    target.rlTop = null;
    target.recycleList = null;
    target.rlBottom = null;
    target.lineBottom = null;
    target.txtOk = null;
    target.cancel = null;
    target.rlTop1 = null;
    target.viewInfo = null;
    target.line1 = null;
    target.editBtn = null;
    target.sortBtn = null;

    // Listeners are removed so the views drop their reference to the activity captured by the
    // anonymous listeners.
    addNewCategoryView.setOnClickListener(null);
    addNewCategoryView = null;
    txtOkView.setOnClickListener(null);
    txtOkView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    editBtnView.setOnClickListener(null);
    editBtnView = null;
    sortBtnView.setOnClickListener(null);
    sortBtnView = null;
  }
}
