/*
 * Finds the single WebView of MembershipListActivity and stores it in mWebView. unbind only drops
 * that reference, since no listener is attached.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of MembershipListActivity into its fields. unbind() reverses it.
 */
public class MembershipListActivity_ViewBinding implements Unbinder {
  private MembershipListActivity target;

  @UiThread
  public MembershipListActivity_ViewBinding(MembershipListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MembershipListActivity_ViewBinding(MembershipListActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks the webview id or that view is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
