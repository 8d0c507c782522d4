/*
 * Butter Knife binder for SureDeliveryDialog. It binds the content text and the never-warn image
 * into fields. Clicks from the never-warn image and from the left and right buttons all go to the
 * dialog's onClick(View), which must branch on the id. The three click views are kept here so
 * unbind can remove their listeners. unbind nulls both dialog fields and works once only.
 */
package com.valmezo.android.ggsj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of SureDeliveryDialog into its fields and routes its listeners to the annotated
 * methods. unbind() reverses it.
 */
public class SureDeliveryDialog_ViewBinding implements Unbinder {
  private SureDeliveryDialog target;

  private View neverWarnIvView;

  private View leftBtnTvView;

  private View rightBtnTvView;

  @UiThread
  public SureDeliveryDialog_ViewBinding(SureDeliveryDialog target) {
    // Searches from the dialog's window decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SureDeliveryDialog_ViewBinding(final SureDeliveryDialog target, View source) {
    this.target = target;

    View view;
    // Throws if content_tv is missing or is not a TextView.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    // never_warn_iv is both a field, used as an ImageView, and a click source.
    view = Utils.findRequiredView(source, R.id.never_warn_iv, "field 'never_warn_iv' and method 'onClick'");
    // castView throws if the found view is not an ImageView.
    target.never_warn_iv = Utils.castView(view, R.id.never_warn_iv, "field 'never_warn_iv'", ImageView.class);
    neverWarnIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The left and right buttons are click sources only, with no dialog fields.
    view = Utils.findRequiredView(source, R.id.left_btn_tv, "method 'onClick'");
    leftBtnTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn_tv, "method 'onClick'");
    rightBtnTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three click sources share one onClick and are distinguished by the view passed in.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SureDeliveryDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.never_warn_iv = null;

    // The listeners are removed from all three views before the references are dropped.
    neverWarnIvView.setOnClickListener(null);
    neverWarnIvView = null;
    leftBtnTvView.setOnClickListener(null);
    leftBtnTvView = null;
    rightBtnTvView.setOnClickListener(null);
    rightBtnTvView = null;
  }
}
