/*
 * Binds MainFragment's network-error panel and its text view when constructed with the fragment
 * and its root view, and forwards taps on the panel to onViewClicked(). unbind() later nulls both
 * fields and removes the panel's listener.
 */
package com.valmezo.android.ggsj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of MainFragment into its fields and routes its listeners to the annotated
 * methods. unbind() reverses it.
 */
public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Holds the panel view so its listener can be detached in unbind() even after the target field
   * is cleared.
   */
  private View rlNetworkErroView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the layout lacks this id, so a missing or renamed id
    // fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.rl_network_erro, "field 'rlNetworkErro' and method 'onViewClicked'");
    target.rlNetworkErro = Utils.castView(view, R.id.rl_network_erro, "field 'rlNetworkErro'", RelativeLayout.class);
    rlNetworkErroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txtNetworkErro = Utils.findRequiredViewAsType(source, R.id.txt_network_erro, "field 'txtNetworkErro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNetworkErro = null;
    target.txtNetworkErro = null;

    rlNetworkErroView.setOnClickListener(null);
    rlNetworkErroView = null;
  }
}
