/*
 * Finds every widget of the dish add/modify screen inside one root view, stores each in the
 * matching field of the activity, and sends clicks from thirteen of them through debounced
 * listeners to the activity's single onClick method. The constructor does all lookups at once, so
 * the layout must already be in place when it runs. Each clickable view is also kept in a field of
 * its own so that unbind can later detach its listener. unbind then clears the activity's fields,
 * removes those listeners and drops the kept views, and it works only once per binding.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.ui.MoneyEditText;

/**
 * Binds one activity instance. The binding stays usable until unbind is called, after which every
 * call to unbind fails.
 */
public class AddOrModifyNewDishActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to tell that the bindings are
   * already cleared.
   */
  private AddOrModifyNewDishActivity target;

  /**
   * These thirteen fields hold the clickable views, one per listener set in the constructor, so
   * that unbind can reach the same views and remove their listeners. Each is set in the
   * constructor and nulled in unbind.
   */
  private View view2131624230;

  private View view2131624233;

  private View view2131624239;

  private View view2131624242;

  private View view2131623133;

  private View view2131624360;

  private View view2131624367;

  private View view2131624369;

  private View view2131624248;

  private View view2131624251;

  private View view2131624255;

  private View view2131624259;

  private View view2131624260;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window and
   * setContentView must have run before this.
   */
  @UiThread
  public AddOrModifyNewDishActivity_ViewBinding(AddOrModifyNewDishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with an exception if the id is missing from source or the view has
   * the wrong type. The quoted text passed with it names the field, and the method where there is
   * one, so that failure points to the binding that broke.
   */
  @UiThread
  public AddOrModifyNewDishActivity_ViewBinding(final AddOrModifyNewDishActivity target,
      View source) {
    this.target = target;

    // Scratch variable reused for each clickable view between its lookup, its cast and the
    // listener setup.
    View view;
    target.etDishName = Utils.findRequiredViewAsType(source, R.id.et_dish_name, "field 'etDishName'", EditText.class);
    target.etDishPrice = Utils.findRequiredViewAsType(source, R.id.et_dish_price, "field 'etDishPrice'", MoneyEditText.class);
    target.etDishInfo = Utils.findRequiredViewAsType(source, R.id.et_dish_info, "field 'etDishInfo'", EditText.class);
    // Clickable views follow four steps: find the view, cast it into the activity field, remember
    // it for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_dish_image, "field 'ivDishImage' and method 'onClick'");
    target.ivDishImage = Utils.castView(view, R.id.iv_dish_image, "field 'ivDishImage'", ImageView.class);
    view2131624230 = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same target.onClick, so the activity has to tell the views
        // apart by their id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_dish_unit, "field 'etDishUnit' and method 'onClick'");
    target.etDishUnit = Utils.castView(view, R.id.et_dish_unit, "field 'etDishUnit'", TextView.class);
    view2131624233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_dish_category, "field 'etDishCategory' and method 'onClick'");
    target.etDishCategory = Utils.castView(view, R.id.et_dish_category, "field 'etDishCategory'", TextView.class);
    view2131624239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_dish_garnish, "field 'etDishGarnish' and method 'onClick'");
    target.etDishGarnish = Utils.castView(view, R.id.et_dish_garnish, "field 'etDishGarnish'", TextView.class);
    view2131624242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for display only; no listener is attached, so it has no view field for unbind.
    target.addImgTip = Utils.findRequiredViewAsType(source, R.id.add_img_tip, "field 'addImgTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daily_support_num_lay, "field 'dailySupportNumLay' and method 'onClick'");
    target.dailySupportNumLay = Utils.castView(view, R.id.daily_support_num_lay, "field 'dailySupportNumLay'", LinearLayout.class);
    view2131623133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The props list is only stored here; no click handling is wired to it.
    target.propsListView = Utils.findRequiredViewAsType(source, R.id.props_listView, "field 'propsListView'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.et_set_attr_price, "field 'etSetAttrPrice' and method 'onClick'");
    target.etSetAttrPrice = Utils.castView(view, R.id.et_set_attr_price, "field 'etSetAttrPrice'", TextView.class);
    view2131624360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNameLimit = Utils.findRequiredViewAsType(source, R.id.tv_name_limit, "field 'tvNameLimit'", TextView.class);
    target.tvInfoLimit = Utils.findRequiredViewAsType(source, R.id.tv_info_limit, "field 'tvInfoLimit'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.etDishNo = Utils.findRequiredViewAsType(source, R.id.et_dish_no, "field 'etDishNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.unit_lay, "field 'unitLay' and method 'onClick'");
    target.unitLay = Utils.castView(view, R.id.unit_lay, "field 'unitLay'", LinearLayout.class);
    view2131624367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.category_lay, "field 'categoryLay' and method 'onClick'");
    target.categoryLay = Utils.castView(view, R.id.category_lay, "field 'categoryLay'", LinearLayout.class);
    view2131624369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_prop_price_lay, "field 'setPropPriceLay' and method 'onClick'");
    target.setPropPriceLay = Utils.castView(view, R.id.set_prop_price_lay, "field 'setPropPriceLay'", LinearLayout.class);
    view2131624248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_garnish_lay, "field 'addGarnishLay' and method 'onClick'");
    target.addGarnishLay = Utils.castView(view, R.id.add_garnish_lay, "field 'addGarnishLay'", LinearLayout.class);
    view2131624251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etDishClass = Utils.findRequiredViewAsType(source, R.id.et_dish_class, "field 'etDishClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_dish_class_lay, "field 'setDishClassLay' and method 'onClick'");
    target.setDishClassLay = Utils.castView(view, R.id.set_dish_class_lay, "field 'setDishClassLay'", LinearLayout.class);
    view2131624255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Kept as a plain View, so no cast or type check is made.
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    // Both this row and the image button inside it get listeners. Either one leads to the same
    // onClick, with its own view passed in.
    view = Utils.findRequiredView(source, R.id.ll_support_weight, "field 'll_suppore_weight' and method 'onClick'");
    target.ll_suppore_weight = Utils.castView(view, R.id.ll_support_weight, "field 'll_suppore_weight'", LinearLayout.class);
    view2131624259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_support_weight, "field 'iv_suppore_weight' and method 'onClick'");
    target.iv_suppore_weight = Utils.castView(view, R.id.iv_support_weight, "field 'iv_suppore_weight'", ImageButton.class);
    view2131624260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rest of the lookups are display-only fields and need no cleanup beyond being nulled in
    // unbind.
    target.tv_suppore_weight = Utils.findRequiredViewAsType(source, R.id.tv_support_weight, "field 'tv_suppore_weight'", TextView.class);
    target.garnishLayout = Utils.findRequiredViewAsType(source, R.id.garnish_layout, "field 'garnishLayout'", LinearLayout.class);
    target.dishNameTv = Utils.findRequiredViewAsType(source, R.id.dish_name_tv, "field 'dishNameTv'", TextView.class);
    target.tvSide = Utils.findRequiredViewAsType(source, R.id.tv_side, "field 'tvSide'", TextView.class);
    target.tvDishClassNotice = Utils.findRequiredViewAsType(source, R.id.tv_dish_class_notice, "field 'tvDishClassNotice'", TextView.class);
    target.et_dish_daily_support_num = Utils.findRequiredViewAsType(source, R.id.et_dish_daily_support_num, "field 'et_dish_daily_support_num'", TextView.class);
  }

  /**
   * Must be called at most once. Subclasses that override it are required by the annotation to
   * call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddOrModifyNewDishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared before any other step, so a second call hits the guard
    // above instead of working on stale state.
    this.target = null;

    // Nulling the activity fields stops it from keeping views alive after unbind. Any later access
    // to these fields inside the activity will see null.
    target.etDishName = null;
    target.etDishPrice = null;
    target.etDishInfo = null;
    target.ivDishImage = null;
    target.etDishUnit = null;
    target.etDishCategory = null;
    target.etDishGarnish = null;
    target.addImgTip = null;
    target.dailySupportNumLay = null;
    target.propsListView = null;
    target.etSetAttrPrice = null;
    target.tvNameLimit = null;
    target.tvInfoLimit = null;
    target.scrollView = null;
    target.etDishNo = null;
    target.unitLay = null;
    target.categoryLay = null;
    target.setPropPriceLay = null;
    target.addGarnishLay = null;
    target.etDishClass = null;
    target.setDishClassLay = null;
    target.bottomDivider = null;
    target.ll_suppore_weight = null;
    target.iv_suppore_weight = null;
    target.tv_suppore_weight = null;
    target.garnishLayout = null;
    target.dishNameTv = null;
    target.tvSide = null;
    target.tvDishClassNotice = null;
    target.et_dish_daily_support_num = null;

    // The anonymous listeners capture target, so removing them breaks the link from each view back
    // to the activity. Nulling the field then drops the view itself.
    view2131624230.setOnClickListener(null);
    view2131624230 = null;
    view2131624233.setOnClickListener(null);
    view2131624233 = null;
    view2131624239.setOnClickListener(null);
    view2131624239 = null;
    view2131624242.setOnClickListener(null);
    view2131624242 = null;
    view2131623133.setOnClickListener(null);
    view2131623133 = null;
    view2131624360.setOnClickListener(null);
    view2131624360 = null;
    view2131624367.setOnClickListener(null);
    view2131624367 = null;
    view2131624369.setOnClickListener(null);
    view2131624369 = null;
    view2131624248.setOnClickListener(null);
    view2131624248 = null;
    view2131624251.setOnClickListener(null);
    view2131624251 = null;
    view2131624255.setOnClickListener(null);
    view2131624255 = null;
    view2131624259.setOnClickListener(null);
    view2131624259 = null;
    view2131624260.setOnClickListener(null);
    view2131624260 = null;
  }
}
