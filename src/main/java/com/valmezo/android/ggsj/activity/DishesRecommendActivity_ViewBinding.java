/*
 * Finds each view DishesRecommendActivity declares with @BindView, stores it in the matching
 * field, and sends clicks on choose_special_dish_tv and tv_sort to its onClick through debouncing
 * listeners. The one-argument constructor searches the window's decor view, so the activity must
 * set its content view first, as its onCreate does before binding. unbind clears every field and
 * removes both listeners, and a second call throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DishesRecommendActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is caught.
   */
  private DishesRecommendActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View chooseDishTvView;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View tvSortView;

  @UiThread
  public DishesRecommendActivity_ViewBinding(DishesRecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DishesRecommendActivity_ViewBinding(final DishesRecommendActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is missing. The field and the
    // click method are both named because this view serves both.
    view = Utils.findRequiredView(source, R.id.choose_special_dish_tv, "field 'chooseDishTv' and method 'onClick'");
    target.chooseDishTv = Utils.castView(view, R.id.choose_special_dish_tv, "field 'chooseDishTv'", TextView.class);
    chooseDishTvView = view;
    // A quick repeat tap is dropped by the debouncing listener, so onClick does not open the same
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noDataLay = Utils.findRequiredViewAsType(source, R.id.recommend_dishes_no_data_lay, "field 'noDataLay'", LinearLayout.class);
    target.dishesList = Utils.findRequiredViewAsType(source, R.id.recommend_dishes_list, "field 'dishesList'", RecyclerView.class);
    target.hasDataLay = Utils.findRequiredViewAsType(source, R.id.recommend_dishes_has_data_lay, "field 'hasDataLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onClick'");
    target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
    tvSortView = view;
    // Sends to the same onClick as chooseDishTv, which tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.generateFailedTxt = Utils.findRequiredViewAsType(source, R.id.generate_failed_txt, "field 'generateFailedTxt'", TextView.class);
    target.wifiDisconnectLay = Utils.findRequiredViewAsType(source, R.id.wifi_disconnect_lay, "field 'wifiDisconnectLay'", LinearLayout.class);
    target.wifiConnectLay = Utils.findRequiredViewAsType(source, R.id.wifi_connect_lay, "field 'wifiConnectLay'", RelativeLayout.class);
    // tvNoData and tvRecommend are bound here too. Their @BindView fields sit below the others in
    // the activity, and all of them are filled by this constructor.
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishesRecommendActivity target = this.target;
    // Calling unbind twice throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseDishTv = null;
    target.noDataLay = null;
    target.dishesList = null;
    target.hasDataLay = null;
    target.tvSort = null;
    target.generateFailedTxt = null;
    target.wifiDisconnectLay = null;
    target.wifiConnectLay = null;
    target.tvNoData = null;
    target.tvRecommend = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and the
    // activity they capture, alive.
    chooseDishTvView.setOnClickListener(null);
    chooseDishTvView = null;
    tvSortView.setOnClickListener(null);
    tvSortView = null;
  }
}
