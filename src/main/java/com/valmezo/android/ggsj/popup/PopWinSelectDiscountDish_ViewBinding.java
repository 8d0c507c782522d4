/*
 * Wires the popup's fields and click handlers to views of the inflated layout when
 * ButterKnife.bind runs. Each required view is looked up by id and cast, and img_close and
 * btn_sure both forward to the popup's onClick through DebouncingOnClickListener. unbind releases
 * these references once, and a second call throws.
 */
package com.valmezo.android.ggsj.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PopWinSelectDiscountDish_ViewBinding implements Unbinder {
  private PopWinSelectDiscountDish target;

  private View imgCloseView;
  private View btnSureView;

  @UiThread
  public PopWinSelectDiscountDish_ViewBinding(PopWinSelectDiscountDish target, View source) {
    this.target = target;

    View view;
    target.dishName = Utils.findRequiredViewAsType(source, R.id.dish_name, "field 'dishName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClick'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    // The debouncing wrapper drops a click that follows another before the next frame, so a double
    // tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llProps = Utils.findRequiredViewAsType(source, R.id.ll_props, "field 'llProps'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopWinSelectDiscountDish target = this.target;
    // target doubles as the bound flag, so calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dishName = null;
    target.imgClose = null;
    target.llProps = null;
    target.btnSure = null;
    target.rlBottom = null;

    // The listeners are cleared as well as the fields, so the views stop holding the popup.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
