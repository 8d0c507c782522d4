/*
 * Connects RollingTextAdActivity's fields and click handler to views in its layout. The
 * constructor looks up each required view and casts it into the matching activity field. For the
 * seven clickable views it also installs a DebouncingOnClickListener that forwards to the
 * activity's single onClick. References to those seven views are kept so unbind can detach the
 * listeners and null every field it set; unbind may run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class RollingTextAdActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind sees null and throws.
   */
  private RollingTextAdActivity target;

  /**
   * Held only so unbind can remove the click listener installed on this view.
   */
  private View adCbxView;
  private View welcomeBtnView;
  private View recommendDishBtnView;
  private View recommendSetBtnView;
  private View privilegeBtnView;
  private View generateFailedTxtView;
  private View textAdDiscountDishBtnView;

  @UiThread
  public RollingTextAdActivity_ViewBinding(RollingTextAdActivity target) {
    // With no explicit root, views are looked up in the activity window's decor view, so
    // setContentView must already have run, as it does in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RollingTextAdActivity_ViewBinding(final RollingTextAdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent from the layout,
    // instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.moving_text_ad_cbx, "field 'adCbx' and method 'onClick'");
    target.adCbx = Utils.castView(view, R.id.moving_text_ad_cbx, "field 'adCbx'", CheckBox.class);
    adCbxView = view;
    // The debouncing wrapper drops repeat clicks arriving in quick succession. Every bound view
    // funnels into the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_ad_welcome_btn, "field 'welcomeBtn' and method 'onClick'");
    target.welcomeBtn = Utils.castView(view, R.id.text_ad_welcome_btn, "field 'welcomeBtn'", Button.class);
    welcomeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_ad_recommend_dish_btn, "field 'recommendDishBtn' and method 'onClick'");
    target.recommendDishBtn = Utils.castView(view, R.id.text_ad_recommend_dish_btn, "field 'recommendDishBtn'", Button.class);
    recommendDishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_ad_recommend_set_btn, "field 'recommendSetBtn' and method 'onClick'");
    target.recommendSetBtn = Utils.castView(view, R.id.text_ad_recommend_set_btn, "field 'recommendSetBtn'", Button.class);
    recommendSetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_ad_privilege_btn, "field 'privilegeBtn' and method 'onClick'");
    target.privilegeBtn = Utils.castView(view, R.id.text_ad_privilege_btn, "field 'privilegeBtn'", Button.class);
    privilegeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call, and no reference is kept since
    // there is no listener to clear later.
    target.adContentEt = Utils.findRequiredViewAsType(source, R.id.moving_text_ad_content_et, "field 'adContentEt'", EditText.class);
    target.wifiConnectLay = Utils.findRequiredViewAsType(source, R.id.wifi_connect_lay, "field 'wifiConnectLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.generate_failed_txt, "field 'generateFailedTxt' and method 'onClick'");
    target.generateFailedTxt = Utils.castView(view, R.id.generate_failed_txt, "field 'generateFailedTxt'", TextView.class);
    generateFailedTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wifiDisconnectLay = Utils.findRequiredViewAsType(source, R.id.wifi_disconnect_lay, "field 'wifiDisconnectLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_ad_discount_dish_btn, "field 'textAdDiscountDishBtn' and method 'onClick'");
    target.textAdDiscountDishBtn = Utils.castView(view, R.id.text_ad_discount_dish_btn, "field 'textAdDiscountDishBtn'", Button.class);
    textAdDiscountDishBtnView = view;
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
    RollingTextAdActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adCbx = null;
    target.welcomeBtn = null;
    target.recommendDishBtn = null;
    target.recommendSetBtn = null;
    target.privilegeBtn = null;
    target.adContentEt = null;
    target.wifiConnectLay = null;
    target.generateFailedTxt = null;
    target.wifiDisconnectLay = null;
    target.textAdDiscountDishBtn = null;

    // Clearing the listeners stops a late click from reaching the activity through this binding
    // after its fields are gone.
    adCbxView.setOnClickListener(null);
    adCbxView = null;
    welcomeBtnView.setOnClickListener(null);
    welcomeBtnView = null;
    recommendDishBtnView.setOnClickListener(null);
    recommendDishBtnView = null;
    recommendSetBtnView.setOnClickListener(null);
    recommendSetBtnView = null;
    privilegeBtnView.setOnClickListener(null);
    privilegeBtnView = null;
    generateFailedTxtView.setOnClickListener(null);
    generateFailedTxtView = null;
    textAdDiscountDishBtnView.setOnClickListener(null);
    textAdDiscountDishBtnView = null;
  }
}
