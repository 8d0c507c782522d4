/*
 * Wires the activity's three option rows to its click handlers and later releases them. Each row
 * is looked up as required, so a layout without one of these ids fails while binding. Listeners
 * are debounced, so closely repeated taps are dropped. unbind clears the target and all listeners,
 * and a second call throws.
 */
package com.valmezo.android.ggsj.print.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class AddPrinterActivity_ViewBinding implements Unbinder {

  private AddPrinterActivity target;

  private View blueView;
  private View netView;
  private View usbView;

  @UiThread
  public AddPrinterActivity_ViewBinding(AddPrinterActivity target) {
    // Binds against the window's decor view, so the activity must already have set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPrinterActivity_ViewBinding(final AddPrinterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_blue, "method 'onAddBlueClicked'");
    blueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBlueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_net, "method 'onAddNetClicked'");
    netView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_usb, "method 'onAddUsbClicked'");
    usbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddUsbClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound flag, and null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    blueView.setOnClickListener(null);
    blueView = null;
    netView.setOnClickListener(null);
    netView = null;
    usbView.setOnClickListener(null);
    usbView = null;
  }
}
