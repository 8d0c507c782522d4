/*
 * Connects UsbConnectionActivity's view fields to the views found under a root view, and sends
 * clicks on tv_reference to onReferenceClicked through a DebouncingOnClickListener.
 * findRequiredViewAsType throws if an id is missing or has the wrong type. unbind clears every
 * bound field and the click listener, and throws if it is called a second time.
 */
package com.valmezo.android.ggsj.print.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;

public class UsbConnectionActivity_ViewBinding implements Unbinder {
  private UsbConnectionActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View view7f090a6b;

  @UiThread
  public UsbConnectionActivity_ViewBinding(UsbConnectionActivity target) {
    // The single-argument constructor binds against the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsbConnectionActivity_ViewBinding(final UsbConnectionActivity target, View source) {
    this.target = target;

    View view;
    target.sv_data = Utils.findRequiredViewAsType(source, R.id.sv_data, "field 'sv_data'", ScrollView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.recognitionDevicesLay = Utils.findRequiredViewAsType(source, R.id.ll_recognition_devices, "field 'recognitionDevicesLay'", LinearLayout.class);
    target.recognitionDevicesLv = Utils.findRequiredViewAsType(source, R.id.lv_recognition_devices, "field 'recognitionDevicesLv'", NoScrollListView.class);
    target.unrecognizedDevicesLay = Utils.findRequiredViewAsType(source, R.id.ll_unrecognized_devices, "field 'unrecognizedDevicesLay'", LinearLayout.class);
    target.unrecognizedDevicesLv = Utils.findRequiredViewAsType(source, R.id.lv_unrecognized_devices, "field 'unrecognizedDevicesLv'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.tv_reference, "method 'onReferenceClicked'");
    view7f090a6b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReferenceClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UsbConnectionActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_data = null;
    target.ll_no_data = null;
    target.recognitionDevicesLay = null;
    target.recognitionDevicesLv = null;
    target.unrecognizedDevicesLay = null;
    target.unrecognizedDevicesLv = null;

    view7f090a6b.setOnClickListener(null);
    view7f090a6b = null;
  }
}
