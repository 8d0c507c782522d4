/*
 * Connects SearchPointRecordActivity's layout to its fields and its click handler through
 * ButterKnife. The constructor looks up each view by id, casts it and stores it in the activity.
 * For clickable views it installs a DebouncingOnClickListener that forwards to target.onClick.
 * Those clickable views are also held here so that unbind() can detach their listeners and release
 * the target. unbind() works only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of SearchPointRecordActivity into its fields and routes its listeners to the
 * annotated methods. unbind() reverses it.
 */
public class SearchPointRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(). A second unbind() finds null and throws.
   */
  private SearchPointRecordActivity target;

  private View backMgView;

  private View searchEtView;

  private View ivSearchCancelView;

  @UiThread
  public SearchPointRecordActivity_ViewBinding(SearchPointRecordActivity target) {
    // Binds against the window's decor view, so setContentView must already have run, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPointRecordActivity_ViewBinding(final SearchPointRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_mg' and method 'onClick'");
    target.back_mg = Utils.castView(view, R.id.back_img, "field 'back_mg'", ImageView.class);
    backMgView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous click has
    // finished dispatching, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search box is both a field and a click source, so tapping the text box also reaches
    // onClick.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'search_et' and method 'onClick'");
    target.search_et = Utils.castView(view, R.id.et_search, "field 'search_et'", EditText.class);
    searchEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'no_data_layout'", LinearLayout.class);
    target.record_lv = Utils.findRequiredViewAsType(source, R.id.record_lv, "field 'record_lv'", ListView.class);
    // The cancel icon has no field in the activity. Only its listener is bound, and the view is
    // remembered here for unbind().
    view = Utils.findRequiredView(source, R.id.iv_search_cancel, "method 'onClick'");
    ivSearchCancelView = view;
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
    SearchPointRecordActivity target = this.target;
    // Prevents clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets those views be released. The listeners are detached
    // next so that no view still references the activity.
    target.back_mg = null;
    target.search_et = null;
    target.no_data_layout = null;
    target.record_lv = null;

    backMgView.setOnClickListener(null);
    backMgView = null;
    searchEtView.setOnClickListener(null);
    searchEtView = null;
    ivSearchCancelView.setOnClickListener(null);
    ivSearchCancelView = null;
  }
}
