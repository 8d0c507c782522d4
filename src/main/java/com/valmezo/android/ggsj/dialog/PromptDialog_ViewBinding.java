/*
 * Butter Knife binder for PromptDialog. It binds the title and content texts plus the confirm
 * button, and sends the confirm click to the dialog's argument-free onViewClicked. The button view
 * is also kept here so unbind can remove its listener. unbind then nulls the three dialog fields
 * and throws if called again.
 */
package com.valmezo.android.ggsj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of PromptDialog into its fields and routes its listeners to the annotated
 * methods. unbind() reverses it.
 */
public class PromptDialog_ViewBinding implements Unbinder {
  private PromptDialog target;

  private View tvSureView;

  @UiThread
  public PromptDialog_ViewBinding(PromptDialog target) {
    // Searches from the dialog's decor view, so the content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromptDialog_ViewBinding(final PromptDialog target, View source) {
    this.target = target;

    View view;
    // Throws if tv_title is missing or is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // tv_sure is both the tvSure field and the only click source in this dialog.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, since there is only one clickable button.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PromptDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvSure = null;

    // Detaching the listener drops the anonymous class that captures the dialog.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
