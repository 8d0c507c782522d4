/*
 * Looks up the meat_iv and plain_iv image views in a source view, stores them in the activity's
 * meatIv and plainIv fields, and sends clicks on either one to the activity's single
 * onClick(View). The one-argument constructor searches the window's decor view, so it must run
 * after the content view is set. unbind() clears the fields and listeners and may run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of ChoiceOmnivorousActivity into its fields and routes its listeners to the
 * annotated methods. unbind() reverses it.
 */
public class ChoiceOmnivorousActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null to detect and reject a second call.
   */
  private ChoiceOmnivorousActivity target;

  /**
   * Kept apart from target.meatIv so that unbind() can still remove the listener after the
   * activity field has been nulled.
   */
  private View meatIvView;

  private View plainIvView;

  @UiThread
  public ChoiceOmnivorousActivity_ViewBinding(ChoiceOmnivorousActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceOmnivorousActivity_ViewBinding(final ChoiceOmnivorousActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source tree, and this description names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.meat_iv, "field 'meatIv' and method 'onClick'");
    target.meatIv = Utils.castView(view, R.id.meat_iv, "field 'meatIv'", ImageView.class);
    meatIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plain_iv, "field 'plainIv' and method 'onClick'");
    target.plainIv = Utils.castView(view, R.id.plain_iv, "field 'plainIv'", ImageView.class);
    plainIvView = view;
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
    ChoiceOmnivorousActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meatIv = null;
    target.plainIv = null;

    meatIvView.setOnClickListener(null);
    meatIvView = null;
    plainIvView.setOnClickListener(null);
    plainIvView = null;
  }
}
