/*
 * Binds the footer's name and phone inputs, the btn_1 radio button and the address-choose text
 * into FooterView fields, and sends clicks on the address-choose and address-scan views to
 * onViewClicked(View). Unlike the activity bindings, there is only the two-argument constructor,
 * so the caller must pass the inflated footer view as the source. unbind() nulls the four fields
 * and the two listeners, and throws if it is repeated.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of DishCart_HospitalActivity.FooterView into its fields and routes its listeners
 * to the annotated methods. unbind() reverses it.
 */
public class DishCart_HospitalActivity$FooterView_ViewBinding implements Unbinder {
  /**
   * FooterView is a nested type of DishCart_HospitalActivity, and this binding holds that object,
   * not the activity.
   */
  private DishCart_HospitalActivity.FooterView target;

  private View tvAddressChooseView;

  private View tvAddressScanView;

  @UiThread
  public DishCart_HospitalActivity$FooterView_ViewBinding(final DishCart_HospitalActivity.FooterView target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_address_choose, "field 'tvAddressChoose' and method 'onViewClicked'");
    target.tvAddressChoose = Utils.castView(view, R.id.tv_address_choose, "field 'tvAddressChoose'", TextView.class);
    tvAddressChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_address_scan has no field, so its view is reachable only through tvAddressScanView.
    view = Utils.findRequiredView(source, R.id.tv_address_scan, "method 'onViewClicked'");
    tvAddressScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DishCart_HospitalActivity.FooterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.btn1 = null;
    target.tvAddressChoose = null;

    tvAddressChooseView.setOnClickListener(null);
    tvAddressChooseView = null;
    tvAddressScanView.setOnClickListener(null);
    tvAddressScanView = null;
  }
}
