/*
 * Binds BossIndexActivity's network-error views. The constructor looks up the TextView and
 * RelativeLayout by id under the given root, stores them in the activity's fields, and makes taps
 * on the layout call onViewClicked. unbind reverses this and may run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class BossIndexActivity_ViewBinding implements Unbinder {
  private BossIndexActivity target;

  private View view2131298237;

  @UiThread
  public BossIndexActivity_ViewBinding(BossIndexActivity target) {
    // With no explicit root, the lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BossIndexActivity_ViewBinding(final BossIndexActivity target, View source) {
    this.target = target;

    View view;
    target.txtNetworkErro = Utils.findRequiredViewAsType(source, R.id.txt_network_erro, "field 'txtNetworkErro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_network_erro, "field 'rlNetworkErro' and method 'onViewClicked'");
    target.rlNetworkErro = Utils.castView(view, R.id.rl_network_erro, "field 'rlNetworkErro'", RelativeLayout.class);
    view2131298237 = view;
    // The debouncing listener drops taps that come in quick succession, so one double tap doesn't
    // call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BossIndexActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNetworkErro = null;
    target.rlNetworkErro = null;

    // Removing the listener also drops its reference to target.
    view2131298237.setOnClickListener(null);
    view2131298237 = null;
  }
}
