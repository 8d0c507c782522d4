/*
 * Binds ChoosePropsActivity's view fields and click handlers. The constructor looks up each view
 * by id under the given root (the window's decor view by default), casts it to the field's type
 * and stores it on the target. The six clickable views also get a DebouncingOnClickListener that
 * forwards to target.onClick, and each of these views is kept in a field so unbind can detach its
 * listener. unbind clears every field and listener and may run only once; a second call throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ChoosePropsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null is how a repeated unbind is detected.
   */
  private ChoosePropsActivity target;

  /**
   * Each numbered field keeps one clickable view so unbind can remove the listener installed on
   * it.
   */
  private View view2131298057;

  private View view2131298060;

  private View view2131298058;

  private View view2131298061;

  private View view2131296324;

  private View view2131296323;

  @UiThread
  public ChoosePropsActivity_ViewBinding(ChoosePropsActivity target) {
    // Uses the activity window's decor view as the search root, so any view in the inflated layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePropsActivity_ViewBinding(final ChoosePropsActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails, with the given description in the error, if the id is missing from the
    // layout or the view is of another type.
    target.propsDetailList = Utils.findRequiredViewAsType(source, R.id.props_detail_list, "field 'propsDetailList'", ListView.class);
    // The view is looked up once and reused both for the typed field and for installing the click
    // listener.
    view = Utils.findRequiredView(source, R.id.prop_influence_checkbox, "field 'propInfluenceCheckbox' and method 'onClick'");
    target.propInfluenceCheckbox = Utils.castView(view, R.id.prop_influence_checkbox, "field 'propInfluenceCheckbox'", ImageView.class);
    view2131298057 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick, so a double tap
    // does not, for example, start the add-option screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prop_multi_checkbox, "field 'propMultiCheckbox' and method 'onClick'");
    target.propMultiCheckbox = Utils.castView(view, R.id.prop_multi_checkbox, "field 'propMultiCheckbox'", ImageView.class);
    view2131298060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prop_influence_lay, "field 'propInfluenceLay' and method 'onClick'");
    target.propInfluenceLay = Utils.castView(view, R.id.prop_influence_lay, "field 'propInfluenceLay'", RelativeLayout.class);
    view2131298058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prop_multi_lay, "field 'propMultiLay' and method 'onClick'");
    target.propMultiLay = Utils.castView(view, R.id.prop_multi_lay, "field 'propMultiLay'", RelativeLayout.class);
    view2131298061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only bound to fields; they get no click listener.
    target.tvPropInfluence = Utils.findRequiredViewAsType(source, R.id.tv_prop_influence, "field 'tvPropInfluence'", TextView.class);
    target.tvPropMultiple = Utils.findRequiredViewAsType(source, R.id.tv_prop_multiple, "field 'tvPropMultiple'", TextView.class);
    target.extraSettingLay = Utils.findRequiredViewAsType(source, R.id.extra_setting_lay, "field 'extraSettingLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_add_prop_tv, "field 'activityAddPropTv' and method 'onClick'");
    target.activityAddPropTv = Utils.castView(view, R.id.activity_add_prop_tv, "field 'activityAddPropTv'", TextView.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_add_new_prop, "field 'activityAddNewProp' and method 'onClick'");
    target.activityAddNewProp = Utils.castView(view, R.id.activity_add_new_prop, "field 'activityAddNewProp'", LinearLayout.class);
    view2131296323 = view;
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
    ChoosePropsActivity target = this.target;
    // Guards against a second unbind after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from using views whose bindings have been cleared.
    target.propsDetailList = null;
    target.propInfluenceCheckbox = null;
    target.propMultiCheckbox = null;
    target.propInfluenceLay = null;
    target.propMultiLay = null;
    target.tvPropInfluence = null;
    target.tvPropMultiple = null;
    target.extraSettingLay = null;
    target.activityAddPropTv = null;
    target.activityAddNewProp = null;

    // Removing each listener drops the reference the anonymous listener holds to the activity.
    view2131298057.setOnClickListener(null);
    view2131298057 = null;
    view2131298060.setOnClickListener(null);
    view2131298060 = null;
    view2131298058.setOnClickListener(null);
    view2131298058 = null;
    view2131298061.setOnClickListener(null);
    view2131298061 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
  }
}
