/*
 * Wires a DatePop to its layout. The constructor finds each required view and assigns the typed
 * fields. Clicks on the previous, next, cancel, sure and outside views all go to the single
 * onViewClicked(View), which receives the clicked view so it can tell them apart. Five listener
 * views are stored in this binding because cancel, sure and tv_outside have no field on the
 * target, and unbind could not reach them otherwise. unbind nulls every target field, detaches all
 * five listeners, and may be called only once.
 */
package com.valmezo.android.ggsj.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of DatePop into its fields and routes its listeners to the annotated methods.
 * unbind() reverses it.
 */
public class DatePop_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private DatePop target;

  /**
   * This reference and the four that follow exist only so that unbind can clear their click
   * listeners.
   */
  private View imgbtnPreView;

  private View imgbtnNextView;

  private View btnCancelView;

  private View btnSureView;

  private View tvOutsideView;

  @UiThread
  public DatePop_ViewBinding(final DatePop target, View source) {
    this.target = target;

    View view;
    // Each listener forwards the clicked view p0, so the one handler can branch on which view
    // fired.
    view = Utils.findRequiredView(source, R.id.imgbtn_pre, "field 'imgbtnPre' and method 'onViewClicked'");
    target.imgbtnPre = Utils.castView(view, R.id.imgbtn_pre, "field 'imgbtnPre'", ImageButton.class);
    imgbtnPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgbtn_next, "field 'imgbtnNext' and method 'onViewClicked'");
    target.imgbtnNext = Utils.castView(view, R.id.imgbtn_next, "field 'imgbtnNext'", ImageButton.class);
    imgbtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llYearormonth = Utils.findRequiredViewAsType(source, R.id.ll_yearormonth, "field 'llYearormonth'", LinearLayout.class);
    target.llDay = Utils.findRequiredViewAsType(source, R.id.ll_day, "field 'llDay'", LinearLayout.class);
    target.btn_layout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btn_layout'", LinearLayout.class);
    // Bound for its click only: no DatePop field receives this view, so the reference stored here
    // is the only handle on it.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_outside, "method 'onViewClicked'");
    tvOutsideView = view;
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
    DatePop target = this.target;
    // Guards against a second unbind, which would otherwise reach the already-nulled listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgbtnPre = null;
    target.tvYear = null;
    target.imgbtnNext = null;
    target.mRecyclerView = null;
    target.llYearormonth = null;
    target.llDay = null;
    target.btn_layout = null;

    // The listeners hold the target through the captured variable, so clearing them releases the
    // popup from these views.
    imgbtnPreView.setOnClickListener(null);
    imgbtnPreView = null;
    imgbtnNextView.setOnClickListener(null);
    imgbtnNextView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    tvOutsideView.setOnClickListener(null);
    tvOutsideView = null;
  }
}
