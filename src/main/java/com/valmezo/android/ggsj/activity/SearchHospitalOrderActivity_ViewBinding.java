/*
 * Binds the views of a hospital-order search screen onto fields of SearchHospitalOrderActivity and
 * sends clicks on its back image and search-cancel button to the activity's onClickView. Each
 * constructor looks up every required id under a root view, casts it to the field's type and
 * stores it on the target. It also keeps the two clickable views, so that unbind can detach their
 * listeners. unbind nulls the target's fields and those listeners, and it may run only once per
 * binding.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchHospitalOrderActivity_ViewBinding implements Unbinder {
  private SearchHospitalOrderActivity target;

  private View view2131296407;

  private View view2131297371;

  @UiThread
  public SearchHospitalOrderActivity_ViewBinding(SearchHospitalOrderActivity target) {
    // The window's decor view is the search root, so the activity must have called setContentView
    // before this runs, or the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchHospitalOrderActivity_ViewBinding(SearchHospitalOrderActivity target,
                                                 View source) {
    this.target = target;

    View view;
    // The description string is only used in the error message when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onClickView'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", ImageView.class);
    view2131296407 = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first one is
    // handled, so a fast double tap calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.setting_layout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'setting_layout'", LinearLayout.class);
    target.search_et = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'search_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search_cancel, "field 'search_cancel_iv' and method 'onClickView'");
    target.search_cancel_iv = Utils.castView(view, R.id.iv_search_cancel, "field 'search_cancel_iv'", ImageButton.class);
    view2131297371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'search_layout'", RelativeLayout.class);
    target.order_lv = Utils.findRequiredViewAsType(source, R.id.pull_scroll, "field 'order_lv'", PullToRefreshListView.class);
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'no_data_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHospitalOrderActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching fields that
    // are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_img = null;
    target.setting_layout = null;
    target.search_et = null;
    target.search_cancel_iv = null;
    target.search_layout = null;
    target.order_lv = null;
    target.no_data_layout = null;

    // The anonymous listeners capture target, so they are removed here to stop the views from
    // holding on to the activity.
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131297371.setOnClickListener(null);
    view2131297371 = null;
  }
}
