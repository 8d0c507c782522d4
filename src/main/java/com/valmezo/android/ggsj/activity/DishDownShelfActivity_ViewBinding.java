/*
 * Connects DishDownShelfActivity's annotated fields to views found under a root view and routes
 * clicks on four of them to the activity's onClick. The one-argument constructor uses the activity
 * window's decor view as that root. Each required lookup fails with an exception naming the field
 * if the view is absent or has the wrong type. The four clickable views are kept in fields so that
 * unbind can remove their listeners after nulling every bound field.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DishDownShelfActivity_ViewBinding implements Unbinder {
  private DishDownShelfActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the other three view fields below
   * serve the same purpose.
   */
  private View view2131296933;

  private View view2131296884;

  private View view2131296885;

  private View view2131297087;

  @UiThread
  public DishDownShelfActivity_ViewBinding(DishDownShelfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DishDownShelfActivity_ViewBinding(final DishDownShelfActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.down_dish_btn, "field 'downDishBtn' and method 'onClick'");
    target.downDishBtn = Utils.castView(view, R.id.down_dish_btn, "field 'downDishBtn'", Button.class);
    view2131296933 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the view to the
    // activity's shared onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dish_down_all_remove_tv, "field 'allRemoveTv' and method 'onClick'");
    target.allRemoveTv = Utils.castView(view, R.id.dish_down_all_remove_tv, "field 'allRemoveTv'", TextView.class);
    view2131296884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dish_down_all_up_tv, "field 'allUpTv' and method 'onClick'");
    target.allUpTv = Utils.castView(view, R.id.dish_down_all_up_tv, "field 'allUpTv'", TextView.class);
    view2131296885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.dishDownList = Utils.findRequiredViewAsType(source, R.id.dish_down_list, "field 'dishDownList'", ListView.class);
    target.hasDataLay = Utils.findRequiredViewAsType(source, R.id.dish_down_shelf_has_data_lay, "field 'hasDataLay'", LinearLayout.class);
    target.noDataLay = Utils.findRequiredViewAsType(source, R.id.dish_down_shelf_no_data_lay, "field 'noDataLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.generate_failed_txt, "field 'generateFailedTxt' and method 'onClick'");
    target.generateFailedTxt = Utils.castView(view, R.id.generate_failed_txt, "field 'generateFailedTxt'", TextView.class);
    view2131297087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wifiDisconnectLay = Utils.findRequiredViewAsType(source, R.id.wifi_disconnect_lay, "field 'wifiDisconnectLay'", LinearLayout.class);
    target.wifiConnectLay = Utils.findRequiredViewAsType(source, R.id.wifi_connect_lay, "field 'wifiConnectLay'", LinearLayout.class);
    target.dishDownShelfDesTv = Utils.findRequiredViewAsType(source, R.id.dish_down_shelf_des_tv, "field 'dishDownShelfDesTv'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.tvSold = Utils.findRequiredViewAsType(source, R.id.tv_sold, "field 'tvSold'", TextView.class);
  }

  /**
   * Can succeed only once: target is cleared first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    DishDownShelfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downDishBtn = null;
    target.allRemoveTv = null;
    target.allUpTv = null;
    target.dishDownList = null;
    target.hasDataLay = null;
    target.noDataLay = null;
    target.generateFailedTxt = null;
    target.wifiDisconnectLay = null;
    target.wifiConnectLay = null;
    target.dishDownShelfDesTv = null;
    target.tvNoData = null;
    target.tvSold = null;

    // Listeners are removed so these views no longer hold a reference back to the activity.
    view2131296933.setOnClickListener(null);
    view2131296933 = null;
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
    view2131296885.setOnClickListener(null);
    view2131296885 = null;
    view2131297087.setOnClickListener(null);
    view2131297087 = null;
  }
}
