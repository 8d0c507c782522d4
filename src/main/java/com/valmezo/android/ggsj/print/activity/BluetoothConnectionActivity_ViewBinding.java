/*
 * Wires BluetoothConnectionActivity's layout to its fields. The constructor looks up the
 * bound-device layout, the two device lists and the scan button in the given root view, and sets
 * the button to call onScanClicked. unbind clears those fields and the listener. The one-argument
 * constructor uses the window's decor view as the root, so it must run after the content view is
 * set.
 */
package com.valmezo.android.ggsj.print.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;

public class BluetoothConnectionActivity_ViewBinding implements Unbinder {
  private BluetoothConnectionActivity target;

  /**
   * Kept only so unbind can detach the click listener from the scan button.
   */
  private View view2131296525;

  @UiThread
  public BluetoothConnectionActivity_ViewBinding(BluetoothConnectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BluetoothConnectionActivity_ViewBinding(final BluetoothConnectionActivity target,
      View source) {
    this.target = target;

    View view;
    target.boundDevicesLay = Utils.findRequiredViewAsType(source, R.id.bound_devices, "field 'boundDevicesLay'", LinearLayout.class);
    target.pairedDevicesLv = Utils.findRequiredViewAsType(source, R.id.paired_devices, "field 'pairedDevicesLv'", NoScrollListView.class);
    target.newDevicesLv = Utils.findRequiredViewAsType(source, R.id.new_devices, "field 'newDevicesLv'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.button_scan, "field 'scanBt' and method 'onScanClicked'");
    target.scanBt = Utils.castView(view, R.id.button_scan, "field 'scanBt'", Button.class);
    view2131296525 = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been handled, so a quick double tap starts one scan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothConnectionActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boundDevicesLay = null;
    target.pairedDevicesLv = null;
    target.newDevicesLv = null;
    target.scanBt = null;

    view2131296525.setOnClickListener(null);
    view2131296525 = null;
  }
}
