/*
 * Connects DishClearActivity's annotated fields to views in its layout by id and routes clicks
 * from four views to the activity's onClick. Each click listener is a debouncing one. Those four
 * views are kept in fields so that unbind can remove their listeners. unbind sets every bound
 * field to null and may run once; a second call throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DishClearActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null value marks the bindings as already released.
   */
  private DishClearActivity target;

  /**
   * Views that carry a click listener, kept here only so that unbind can remove the listener.
   */
  private View view2131296875;

  private View view2131297087;

  private View view2131297814;

  private View view2131296873;

  @UiThread
  public DishClearActivity_ViewBinding(DishClearActivity target) {
    // With no source view given, lookups search the whole window, so this must run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DishClearActivity_ViewBinding(final DishClearActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is not in the source hierarchy; the message names the field and the
    // method that needed it. The same view gets both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.dish_clear_btn, "field 'dishClearBtn' and method 'onClick'");
    target.dishClearBtn = Utils.castView(view, R.id.dish_clear_btn, "field 'dishClearBtn'", Button.class);
    view2131296875 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending,
    // rather than queuing it, before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields without a click handler use the typed lookup, which finds and casts in one step and
    // throws on a missing id or a wrong type.
    target.dishClearNoDataLay = Utils.findRequiredViewAsType(source, R.id.dish_clear_no_data_lay, "field 'dishClearNoDataLay'", LinearLayout.class);
    target.dishClearList = Utils.findRequiredViewAsType(source, R.id.dish_clear_list, "field 'dishClearList'", ListView.class);
    target.dishClearHasDataLay = Utils.findRequiredViewAsType(source, R.id.dish_clear_has_data_lay, "field 'dishClearHasDataLay'", LinearLayout.class);
    target.autoRecoveryCbx = Utils.findRequiredViewAsType(source, R.id.auto_recovery_cbx, "field 'autoRecoveryCbx'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.dish_clear_all_recovery_txt, "field 'dishClearAllRecoveryTxt' and method 'onClick'");
    target.dishClearAllRecoveryTxt = Utils.castView(view, R.id.dish_clear_all_recovery_txt, "field 'dishClearAllRecoveryTxt'", TextView.class);
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    target.wifiConnectLay = Utils.findRequiredViewAsType(source, R.id.wifi_connect_lay, "field 'wifiConnectLay'", RelativeLayout.class);
    target.dishClearDescriptionTv = Utils.findRequiredViewAsType(source, R.id.dish_clear_description_tv, "field 'dishClearDescriptionTv'", TextView.class);
    target.dishClearTopLay = Utils.findRequiredViewAsType(source, R.id.dish_clear_top_lay, "field 'dishClearTopLay'", RelativeLayout.class);
    target.tvNoDishClear = Utils.findRequiredViewAsType(source, R.id.tv_noDishClear, "field 'tvNoDishClear'", TextView.class);
    target.tvRecover = Utils.findRequiredViewAsType(source, R.id.tv_recover, "field 'tvRecover'", TextView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    // more_img gets only a click handler and no field; the activity's onClick opens the sell-out record.
    view = Utils.findRequiredView(source, R.id.more_img, "method 'onClick'");
    view2131297814 = view;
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
    // target is cleared before the fields, so any later call stops at the check below instead of
    // clearing again.
    DishClearActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view references so the activity no longer holds its views after unbinding.
    target.dishClearBtn = null;
    target.dishClearNoDataLay = null;
    target.dishClearList = null;
    target.dishClearHasDataLay = null;
    target.autoRecoveryCbx = null;
    target.dishClearAllRecoveryTxt = null;
    target.generateFailedTxt = null;
    target.wifiDisconnectLay = null;
    target.wifiConnectLay = null;
    target.dishClearDescriptionTv = null;
    target.dishClearTopLay = null;
    target.tvNoDishClear = null;
    target.tvRecover = null;
    target.tvClear = null;

    // Listeners are removed through the kept view references, because the activity fields above
    // have already been set to null.
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
    view2131297087.setOnClickListener(null);
    view2131297087 = null;
    view2131297814.setOnClickListener(null);
    view2131297814 = null;
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
  }
}
