/*
 * Connects AddDeliveryAddressActivity's address field and save button, and sends both save and
 * left-operation taps to one onViewClicked(View) method, which receives the tapped view. Two raw
 * views are kept so unbind() can remove their listeners.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of AddDeliveryAddressActivity into its fields and routes its listeners to the
 * annotated methods. unbind() reverses it.
 */
public class AddDeliveryAddressActivity_ViewBinding implements Unbinder {
  private AddDeliveryAddressActivity target;

  private View btnSaveView;

  private View mIBActivityLeftOperationView;

  @UiThread
  public AddDeliveryAddressActivity_ViewBinding(AddDeliveryAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeliveryAddressActivity_ViewBinding(final AddDeliveryAddressActivity target, View source) {
    this.target = target;

    View view;
    target.etAddAddress = Utils.findRequiredViewAsType(source, R.id.et_addAddress, "field 'etAddAddress'", EditText.class);
    // One lookup serves both the btnSave field and its click handler.
    view = Utils.findRequiredView(source, R.id.btn_save_deliveryAddress, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save_deliveryAddress, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so the shared handler can tell the save button from the left
        // button by id.
        target.onViewClicked(p0);
      }
    });
    // The left-operation view is found only to attach a listener; the activity gets no field for
    // it.
    view = Utils.findRequiredView(source, R.id.mIBActivityLeftOperation, "method 'onViewClicked'");
    mIBActivityLeftOperationView = view;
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
    AddDeliveryAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two bound fields are set to null on the activity; the left-operation view was never
    // assigned to it.
    target.etAddAddress = null;
    target.btnSave = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    mIBActivityLeftOperationView.setOnClickListener(null);
    mIBActivityLeftOperationView = null;
  }
}
