/*
 * Binds the HeadView's order-number texts and row, three buttons, top-button row, divider line,
 * time text and warning icon, and sends clicks on btn_2, btn_3 and btn_4 to target.onViewClicked.
 * The button views are also kept in this object, so unbind can detach their listeners after the
 * target's fields are nulled. Every lookup throws when its id is missing or the view has the wrong
 * type.
 */
package com.valmezo.android.ggsj.beach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of BeachOrderDetailActivity.HeadView into its fields and routes its listeners to
 * the annotated methods. unbind() reverses it.
 */
public class BeachOrderDetailActivity$HeadView_ViewBinding implements Unbinder {
  private BeachOrderDetailActivity.HeadView target;

  /**
   * Kept apart from target.btn2 because unbind nulls the target's fields before it removes the
   * listeners.
   */
  private View btn2View;

  private View btn3View;

  private View btn4View;

  @UiThread
  public BeachOrderDetailActivity$HeadView_ViewBinding(final BeachOrderDetailActivity.HeadView target, View source) {
    this.target = target;

    View view;
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tvOrderNo'", TextView.class);
    target.llOrderNo2 = Utils.findRequiredViewAsType(source, R.id.ll_orderNo2, "field 'llOrderNo2'", LinearLayout.class);
    target.tvOrderNo2 = Utils.findRequiredViewAsType(source, R.id.tv_orderNo2, "field 'tvOrderNo2'", TextView.class);
    // The view is found once and then cast, because it serves both as the btn2 field and as the
    // owner of the listener. The text names both, so an error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.btn_2, "field 'btn2'", Button.class);
    btn2View = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread
    // re-enables clicking, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons call the same method, so onViewClicked must tell them apart by the id
        // of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "field 'btn3' and method 'onViewClicked'");
    target.btn3 = Utils.castView(view, R.id.btn_3, "field 'btn3'", Button.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_4, "field 'btn4' and method 'onViewClicked'");
    target.btn4 = Utils.castView(view, R.id.btn_4, "field 'btn4'", Button.class);
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTopButton = Utils.findRequiredViewAsType(source, R.id.ll_top_button, "field 'llTopButton'", LinearLayout.class);
    // Bound as a plain View, so no cast or type check is made.
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imvWarning = Utils.findRequiredViewAsType(source, R.id.imv_warning, "field 'imvWarning'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeachOrderDetailActivity.HeadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNo = null;
    target.llOrderNo2 = null;
    target.tvOrderNo2 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.llTopButton = null;
    target.lineTop = null;
    target.tvTime = null;
    target.imvWarning = null;

    // Removing the listeners stops the buttons from holding the anonymous listeners, which keep a
    // reference to target.
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btn4View.setOnClickListener(null);
    btn4View = null;
  }
}
