/*
 * Binds the daily-supply screen's views into DailySupplyQuantityActivity: two image toggles, an
 * explanation text, a dish-count EditText, two option labels and two option layouts. Seven of
 * these get click listeners that all call the same onClick(View). textExplain is assigned only,
 * and the two layouts are clickable but have no activity field. The one-argument constructor
 * searches the window decor view, so the content view must be set first, and unbind() undoes
 * everything exactly once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of DailySupplyQuantityActivity into its fields and routes its listeners to the
 * annotated methods. unbind() reverses it.
 */
public class DailySupplyQuantityActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind(); a null value makes any later unbind()
   * throw.
   */
  private DailySupplyQuantityActivity target;

  private View limitNumDishIvView;

  private View limitNumDishNoIvView;

  /**
   * The EditText is clickable too, so a tap on the input field reaches onClick just as a tap on a
   * toggle does.
   */
  private View dailyDishNumEtView;

  private View tvNoLimitStringView;

  private View tvLimitStringView;

  private View noLimitLayView;

  private View limitLayView;

  @UiThread
  public DailySupplyQuantityActivity_ViewBinding(DailySupplyQuantityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailySupplyQuantityActivity_ViewBinding(final DailySupplyQuantityActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in the order written and the first missing id throws, which leaves the activity
    // fields assigned before it already set.
    view = Utils.findRequiredView(source, R.id.limit_num_dish_iv, "field 'limitNumDishIv' and method 'onClick'");
    target.limitNumDishIv = Utils.castView(view, R.id.limit_num_dish_iv, "field 'limitNumDishIv'", ImageView.class);
    limitNumDishIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.limit_num_dish_no_iv, "field 'limitNumDishNoIv' and method 'onClick'");
    target.limitNumDishNoIv = Utils.castView(view, R.id.limit_num_dish_no_iv, "field 'limitNumDishNoIv'", ImageView.class);
    limitNumDishNoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Assigned without a listener, so unbind() nulls this field but has nothing to detach for it.
    target.textExplain = Utils.findRequiredViewAsType(source, R.id.text_explain, "field 'textExplain'", TextView.class);
    // onClick fires on taps only; edits to the dish count are not reported through this binding.
    view = Utils.findRequiredView(source, R.id.daily_dish_num_et, "field 'dailyDishNumEt' and method 'onClick'");
    target.dailyDishNumEt = Utils.castView(view, R.id.daily_dish_num_et, "field 'dailyDishNumEt'", EditText.class);
    dailyDishNumEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_limit_string, "field 'tvNoLimitString' and method 'onClick'");
    target.tvNoLimitString = Utils.castView(view, R.id.tv_no_limit_string, "field 'tvNoLimitString'", TextView.class);
    tvNoLimitStringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_limit_string, "field 'tvLimitString' and method 'onClick'");
    target.tvLimitString = Utils.castView(view, R.id.tv_limit_string, "field 'tvLimitString'", TextView.class);
    tvLimitStringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound by method only: the layout id reaches onClick, but the activity keeps no field for it,
    // so noLimitLayView and limitLayView are the only references to these layouts.
    view = Utils.findRequiredView(source, R.id.no_limit_lay, "method 'onClick'");
    noLimitLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.limit_lay, "method 'onClick'");
    limitLayView = view;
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
    DailySupplyQuantityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Six activity fields are cleared first, then seven listeners. The counts differ because
    // textExplain has no listener and the two layouts have no field.
    target.limitNumDishIv = null;
    target.limitNumDishNoIv = null;
    target.textExplain = null;
    target.dailyDishNumEt = null;
    target.tvNoLimitString = null;
    target.tvLimitString = null;

    limitNumDishIvView.setOnClickListener(null);
    limitNumDishIvView = null;
    limitNumDishNoIvView.setOnClickListener(null);
    limitNumDishNoIvView = null;
    dailyDishNumEtView.setOnClickListener(null);
    dailyDishNumEtView = null;
    tvNoLimitStringView.setOnClickListener(null);
    tvNoLimitStringView = null;
    tvLimitStringView.setOnClickListener(null);
    tvLimitStringView = null;
    noLimitLayView.setOnClickListener(null);
    noLimitLayView = null;
    limitLayView.setOnClickListener(null);
    limitLayView = null;
  }
}
