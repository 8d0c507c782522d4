/*
 * Connects InvoiceRecordsActivity's annotated fields and click handlers to views found under a
 * root view, and undoes that later. The constructor looks up each required view by id, casts it
 * and assigns it. For the four tab labels and the more_img icon, it installs debouncing click
 * listeners that forward to selectTable or searchRecords, and keeps those clickable views in its
 * own fields so unbind can detach the listeners. unbind works once: it clears target first, nulls
 * every bound field, then removes and drops the stored listeners.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class InvoiceRecordsActivity_ViewBinding implements Unbinder {
  private InvoiceRecordsActivity target;

  /**
   * The view fields keep only the views that received click listeners; the underline views and the
   * pager get no listener, so they are not stored.
   */
  private View view2131296733;

  private View view2131296734;

  private View view2131296731;

  private View view2131296735;

  private View view2131297814;

  /**
   * Uses the window's decor view as the search root so the whole content tree is searched; this
   * has to run after setContentView, or the lookups find nothing.
   */
  @UiThread
  public InvoiceRecordsActivity_ViewBinding(InvoiceRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceRecordsActivity_ViewBinding(final InvoiceRecordsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception whose message includes the given description when
    // the id is absent, so a layout missing any tab label stops binding here.
    view = Utils.findRequiredView(source, R.id.current_today, "field 'currentToday' and method 'selectTable'");
    target.currentToday = Utils.castView(view, R.id.current_today, "field 'currentToday'", TextView.class);
    view2131296733 = view;
    // The DebouncingOnClickListener collapses rapid repeat clicks, then passes the clicked view to
    // selectTable, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTable(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.current_weekend, "field 'currentWeekend' and method 'selectTable'");
    target.currentWeekend = Utils.castView(view, R.id.current_weekend, "field 'currentWeekend'", TextView.class);
    view2131296734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTable(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.current_mon, "field 'currentMon' and method 'selectTable'");
    target.currentMon = Utils.castView(view, R.id.current_mon, "field 'currentMon'", TextView.class);
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTable(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.current_year, "field 'currentYear' and method 'selectTable'");
    target.currentYear = Utils.castView(view, R.id.current_year, "field 'currentYear'", TextView.class);
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTable(p0);
      }
    });
    // The underline views are used only for visibility, so they are assigned as plain Views
    // without a cast.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // more_img has no field in the activity, so only its click is bound here, forwarding to
    // searchRecords.
    view = Utils.findRequiredView(source, R.id.more_img, "method 'searchRecords'");
    view2131297814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchRecords();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceRecordsActivity target = this.target;
    // A second unbind call throws here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentToday = null;
    target.currentWeekend = null;
    target.currentMon = null;
    target.currentYear = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.viewpager = null;

    // Detaching the listeners stops these views from calling back into the activity after it is
    // unbound.
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131297814.setOnClickListener(null);
    view2131297814 = null;
  }
}
