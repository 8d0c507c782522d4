/*
 * Butter Knife binder for ReletDialog. It binds the notice text, the RecyclerView and the confirm
 * button into fields. Clicks from the confirm button and the cancel button both go to
 * onViewClicked(View). The cancel button has no dialog field; this binder keeps both button views
 * to clear their listeners in unbind. unbind nulls the three fields once and throws on a repeat.
 */
package com.valmezo.android.ggsj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of ReletDialog into its fields and routes its listeners to the annotated
 * methods. unbind() reverses it.
 */
public class ReletDialog_ViewBinding implements Unbinder {
  private ReletDialog target;

  private View tvSureView;

  private View tvCancelView;

  @UiThread
  public ReletDialog_ViewBinding(ReletDialog target) {
    // Searches from the dialog's window decor view, which requires the content to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReletDialog_ViewBinding(final ReletDialog target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws at bind time if its id is missing or the view has another type.
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // tv_sure is bound twice: as the tvSure field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed so onViewClicked can tell confirm from cancel by id.
        target.onViewClicked(p0);
      }
    });
    // tv_cancel is a click source only, so the dialog holds no reference to it.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReletDialog target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotice = null;
    target.mRecyclerView = null;
    target.tvSure = null;

    // Both listeners are detached, so neither button calls into the dialog after unbind.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
