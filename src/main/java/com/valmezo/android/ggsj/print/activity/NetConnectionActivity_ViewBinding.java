/*
 * Connects NetConnectionActivity to its layout. It finds the IP field, port field and connect
 * button by id, assigns them to the activity's fields, and sends button clicks to onConn_1_Clicked
 * through a debouncing listener. unbind clears those fields and the click listener. A second
 * unbind throws because target is already null.
 */
package com.valmezo.android.ggsj.print.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class NetConnectionActivity_ViewBinding implements Unbinder {
  private NetConnectionActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's button field has been
   * cleared.
   */
  private View connectNetView;

  @UiThread
  public NetConnectionActivity_ViewBinding(NetConnectionActivity target) {
    // With only an activity, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetConnectionActivity_ViewBinding(final NetConnectionActivity target, View source) {
    this.target = target;

    target.inputIpEt = Utils.findRequiredViewAsType(source, R.id.et_ip, "field 'inputIpEt'", EditText.class);
    target.inputPortEt = Utils.findRequiredViewAsType(source, R.id.et_port, "field 'inputPortEt'", EditText.class);
    // Finds the view once and uses it for both the button field and the click handler.
    View view = Utils.findRequiredView(source, R.id.bt_conn_net, "field 'connectNetBT' and method 'onConn_1_Clicked'");
    target.connectNetBT = Utils.castView(view, R.id.bt_conn_net, "field 'connectNetBT'", Button.class);
    connectNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConn_1_Clicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetConnectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputIpEt = null;
    target.inputPortEt = null;
    target.connectNetBT = null;

    // Removing the listener stops a late click from calling into an activity whose bound fields
    // are now null.
    connectNetView.setOnClickListener(null);
    connectNetView = null;
  }
}
