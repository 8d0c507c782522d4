/*
 * Links HospitalOrderListActivity's annotated fields and click handler to its layout. The
 * constructor looks up each id under the root view, assigns the eight fields and puts a debouncing
 * click listener on four views that all forward to target.onClick. unbind reverses this once,
 * clearing the fields and detaching the listeners; a second call throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.ControlScrollViewPager;

public class HospitalOrderListActivity_ViewBinding implements Unbinder {
  private HospitalOrderListActivity target;

  /**
   * The four view fields keep the clickable views so that unbind can detach their listeners;
   * title_txt and title_right_img have no activity field of their own.
   */
  private View view2131297631;

  private View view2131297523;

  private View view2131298585;

  private View view2131298582;

  @UiThread
  public HospitalOrderListActivity_ViewBinding(HospitalOrderListActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HospitalOrderListActivity_ViewBinding(final HospitalOrderListActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups fail at once if an id is missing from the layout, rather than leaving a
    // null field.
    target.viewOrderItem = Utils.findRequiredView(source, R.id.view_order_item, "field 'viewOrderItem'");
    view = Utils.findRequiredView(source, R.id.ll_order_list_title, "field 'llOrderListTitle' and method 'onClick'");
    target.llOrderListTitle = Utils.castView(view, R.id.ll_order_list_title, "field 'llOrderListTitle'", LinearLayout.class);
    view2131297631 = view;
    // The debouncing listener drops a second click that arrives too soon after the first before
    // forwarding to the activity's onClick, where the view id picks the case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBookItem = Utils.findRequiredViewAsType(source, R.id.tv_book_item, "field 'tvBookItem'", TextView.class);
    target.viewBookItem = Utils.findRequiredView(source, R.id.view_book_item, "field 'viewBookItem'");
    view = Utils.findRequiredView(source, R.id.ll_book_list_item, "field 'llBookListItem' and method 'onClick'");
    target.llBookListItem = Utils.castView(view, R.id.ll_book_list_item, "field 'llBookListItem'", LinearLayout.class);
    view2131297523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vpHospitalOrderList = Utils.findRequiredViewAsType(source, R.id.vp_hospital_order_list, "field 'vpHospitalOrderList'", ControlScrollViewPager.class);
    target.tvOrderItem = Utils.findRequiredViewAsType(source, R.id.tv_order_item, "field 'tvOrderItem'", TextView.class);
    target.llVpTitle = Utils.findRequiredViewAsType(source, R.id.ll_vp_title, "field 'llVpTitle'", LinearLayout.class);
    // Bound only for its click; the activity reads this view through its own title_txt field.
    view = Utils.findRequiredView(source, R.id.title_txt, "method 'onClick'");
    view2131298585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_img, "method 'onClick'");
    view2131298582 = view;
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
    HospitalOrderListActivity target = this.target;
    // Throws on a second call because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewOrderItem = null;
    target.llOrderListTitle = null;
    target.tvBookItem = null;
    target.viewBookItem = null;
    target.llBookListItem = null;
    target.vpHospitalOrderList = null;
    target.tvOrderItem = null;
    target.llVpTitle = null;

    // Detaching the listeners drops their references to the activity held by the anonymous click
    // classes.
    view2131297631.setOnClickListener(null);
    view2131297631 = null;
    view2131297523.setOnClickListener(null);
    view2131297523 = null;
    view2131298585.setOnClickListener(null);
    view2131298585 = null;
    view2131298582.setOnClickListener(null);
    view2131298582 = null;
  }
}
