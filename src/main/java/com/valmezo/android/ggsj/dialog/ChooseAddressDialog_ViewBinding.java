/*
 * Butter Knife binder for ChooseAddressDialog. It finds two RecyclerViews and stores them into the
 * dialog's fields. It also finds two clickable views and sends both of their clicks to the
 * dialog's no-argument onViewClicked. The click views are kept in this binder so unbind can detach
 * their listeners. Construct it once after the dialog's content exists, and call unbind at most
 * once.
 */
package com.valmezo.android.ggsj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of ChooseAddressDialog into its fields and routes its listeners to the annotated
 * methods. unbind() reverses it.
 */
public class ChooseAddressDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. Null means the bindings are already cleared.
   */
  private ChooseAddressDialog target;

  private View llBgView;

  private View tvCloseView;

  @UiThread
  public ChooseAddressDialog_ViewBinding(ChooseAddressDialog target) {
    // Searches from the dialog window's decor view. Each findRequired call throws if its id is
    // missing from that tree, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAddressDialog_ViewBinding(final ChooseAddressDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView1, "field 'mRecyclerView1'", RecyclerView.class);
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView2, "field 'mRecyclerView2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_bg, "method 'onViewClicked'");
    llBgView = view;
    // The debouncing listener ignores a rapid repeat click, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The background and the close button call the same argument-free method, so the dialog cannot
    // tell which one was tapped.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    tvCloseView = view;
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
    ChooseAddressDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView1 = null;
    target.mRecyclerView2 = null;

    // Detaching the listeners drops the anonymous classes that capture the dialog. The stored
    // views are then nulled.
    llBgView.setOnClickListener(null);
    llBgView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
